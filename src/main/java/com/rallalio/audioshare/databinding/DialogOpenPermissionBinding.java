/*
 * Binds the dialog_open_permission layout's seven required child views, five text views and two
 * plain views, to final fields under a ConstraintLayout root. inflate creates the layout and hands
 * its root to bind. bind looks each child up by ID in a fixed order and constructs the binding
 * only after all seven are found. A missing ID stops the sequence and is reported by name in a
 * NullPointerException.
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

public final class DialogOpenPermissionBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; it is the exact view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private DialogOpenPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button1, @NonNull TextView cancelButton, @NonNull TextView sureButton,
      @NonNull TextView tips, @NonNull TextView title, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.cancelButton = cancelButton;
    this.sureButton = sureButton;
    this.tips = tips;
    this.title = title;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so inflate returns the layout root; passing true would return
    // parent and break the lookups in bind.
    View root = inflater.inflate(R.layout.dialog_open_permission, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order button1, cancelButton, sureButton, tips, title, view1, view2. The
    // first null breaks out with id on that ID; for example, a layout lacking view2 passes six
    // checks and then fails on view2.
    missingId: {
      id = R.id.button1;
      TextView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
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

      id = R.id.view1;
      // Declared as View, so the lookup accepts any view class with this ID.
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new DialogOpenPermissionBinding((ConstraintLayout) rootView, button1, cancelButton,
          sureButton, tips, title, view1, view2);
    }
    // getResourceName gives the package:type/entry name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
