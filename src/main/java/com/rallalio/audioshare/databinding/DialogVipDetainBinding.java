/*
 * Binds the dialog_vip_detain layout's six required children, four text views, a Guideline and an
 * icon ImageView, to final fields under a ConstraintLayout root. The inflate overloads build the
 * layout and delegate to bind. bind searches the root for each ID in order and builds the binding
 * only when all are found. The first missing ID is reported by name in a NullPointerException.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class DialogVipDetainBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot; it is the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgVipDetainIcon;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind with all six children checked non-null.
   */
  private DialogVipDetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull Guideline guideline,
      @NonNull ImageView imgVipDetainIcon, @NonNull TextView sureButton,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.imgVipDetainIcon = imgVipDetainIcon;
    this.sureButton = sureButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_vip_detain, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipDetainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, leaving id on that ID. If imgVipDetainIcon were absent,
    // cancelButton and guideline would be found, and the message would then name imgVipDetainIcon.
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

      id = R.id.imgVipDetainIcon;
      // A view with this ID that is not an ImageView throws ClassCastException on assignment.
      ImageView imgVipDetainIcon = rootView.findViewById(id);
      if (imgVipDetainIcon == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogVipDetainBinding((ConstraintLayout) rootView, cancelButton, guideline,
          imgVipDetainIcon, sureButton, tvContent, tvTitle);
    }
    // Converts the failing integer ID to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
