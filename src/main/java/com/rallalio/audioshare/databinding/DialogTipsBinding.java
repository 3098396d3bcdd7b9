/*
 * Binds the dialog_tips layout, a ConstraintLayout root with six required children including a
 * Guideline and a plain divider view, to final public fields. Callers inflate through inflate or
 * wrap an existing root with bind. bind resolves the children by ID in order, and the first absent
 * one aborts construction with a NullPointerException naming that ID.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class DialogTipsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView tcContent;

  @NonNull
  public final TextView title;

  private DialogTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull Guideline guideline, @NonNull View line1, @NonNull TextView sureButton,
      @NonNull TextView tcContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.line1 = line1;
    this.sureButton = sureButton;
    this.tcContent = tcContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the result is the layout root and not the parent; the optional
    // attachment happens through addView.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the throw with id on the ID that failed. If tcContent is absent,
    // cancelButton, guideline, line1 and sureButton are found first, and the message then names
    // tcContent.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline is a View subclass, so findViewById can return it like any other child.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tcContent;
      TextView tcContent = rootView.findViewById(id);
      if (tcContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogTipsBinding((ConstraintLayout) rootView, cancelButton, guideline, line1,
          sureButton, tcContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
