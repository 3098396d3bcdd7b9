/*
 * Binds the views of the dialog_customer layout, a ConstraintLayout root with six required
 * children, to final public fields. inflate builds the layout and then delegates to bind, which
 * looks each child up by ID in declaration order. If a child is missing, bind throws and names it;
 * only a complete set of views produces an instance.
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

public final class DialogCustomerBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, so it is attached to a parent only if
   * the caller or inflate attached it.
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
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  private DialogCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull Guideline guideline, @NonNull View line1,
      @NonNull TextView sureButton, @NonNull TextView title, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.line1 = line1;
    this.sureButton = sureButton;
    this.title = title;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the layout root that
    // bind expects; attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_customer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw with id left on the failing ID. If only tvContent were
    // absent, five lookups would pass and the message would name tvContent.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.line1;
      // Typed as plain View, so any view class with this ID satisfies the lookup.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new DialogCustomerBinding((ConstraintLayout) rootView, cancelButton, guideline, line1,
          sureButton, title, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
