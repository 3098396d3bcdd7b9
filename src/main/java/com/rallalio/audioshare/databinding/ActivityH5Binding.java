/*
 * Binds the activity_h5 layout. inflate builds the view tree and then hands its root to bind,
 * which looks up four required children by id and keeps them in final fields. If any child is
 * missing, bind throws before a binding is built, so every field of a binding that exists is
 * non-null. bind also casts the root, so the layout's root must be a LinearLayout.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.loading.CustomLoadingView;
import com.rallalio.audioshare.R;

@SuppressWarnings("CanBeFinal")
public final class ActivityH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout appH5FlRoot;

  @NonNull
  public final CustomLoadingView appH5FlRoot2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityH5Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout appH5FlRoot,
      @NonNull CustomLoadingView appH5FlRoot2, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appH5FlRoot = appH5FlRoot;
    this.appH5FlRoot2 = appH5FlRoot2;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params and returns the layout's own
    // root instead of the parent; the root is added to the parent only afterwards, if requested.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5Binding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break the message names that
    // view. For example, if iv_back is absent, id is still R.id.iv_back when the exception is
    // thrown.
    int id;
    missingId: {
      id = R.id.app_h5_fl_root;
      FrameLayout appH5FlRoot = rootView.findViewById(id);
      if (appH5FlRoot == null) {
        break missingId;
      }

      id = R.id.app_h5_fl_root2;
      CustomLoadingView appH5FlRoot2 = rootView.findViewById(id);
      if (appH5FlRoot2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityH5Binding((LinearLayout) rootView, appH5FlRoot, appH5FlRoot2, ivBack,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
