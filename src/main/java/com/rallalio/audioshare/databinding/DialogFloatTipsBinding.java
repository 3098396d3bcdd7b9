/*
 * Binds the three text views of the dialog_float_tips layout to final fields behind a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up knownTv, tips and title in that order, returning a binding only when all three exist
 * and throwing with the missing ID's name otherwise.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class DialogFloatTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView knownTv;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private DialogFloatTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView knownTv,
      @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.knownTv = knownTv;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true it is dereferenced by addView.
   */
  @NonNull
  public static DialogFloatTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.dialog_float_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first absent ID ends the block. For example, if tips is missing, knownTv is found, id
    // becomes R.id.tips, and the throw below reports that resource name.
    missingId: {
      id = R.id.knownTv;
      TextView knownTv = rootView.findViewById(id);
      if (knownTv == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogFloatTipsBinding((ConstraintLayout) rootView, knownTv, tips, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
