/*
 * Binds the activity_splash layout, whose ConstraintLayout root must contain four required
 * children: a logo layout, a skip text view, an ad container and a splash layout. inflate builds
 * the tree and hands its root to bind. bind looks the children up one at a time and throws on the
 * first one that is missing, so a binding that exists always has all five fields non-null.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

@SuppressWarnings("CanBeFinal")
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final RelativeLayout splashContainerAD;

  @NonNull
  public final LinearLayout splashLayout;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout logoLayout, @NonNull TextView skipView,
      @NonNull RelativeLayout splashContainerAD, @NonNull LinearLayout splashLayout) {
    this.rootView = rootView;
    this.logoLayout = logoLayout;
    this.skipView = skipView;
    this.splashContainerAD = splashContainerAD;
    this.splashLayout = splashLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout params; the returned view is the layout's own
    // root, which is added to the parent only if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first missing view, so only that one is reported even if later
      // ones are also absent; for example, if both skip_view and splashLayout are missing, the
      // message names skip_view.
      id = R.id.logoLayout;
      LinearLayout logoLayout = rootView.findViewById(id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = rootView.findViewById(id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.splash_containerAD;
      RelativeLayout splashContainerAD = rootView.findViewById(id);
      if (splashContainerAD == null) {
        break missingId;
      }

      id = R.id.splashLayout;
      LinearLayout splashLayout = rootView.findViewById(id);
      if (splashLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, logoLayout, skipView,
          splashContainerAD, splashLayout);
    }
    // Reached only by a break; id then holds the last id that was tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
