/*
 * Binds the float_view layout: a ConstraintLayout root holding the dismiss and stateTips texts,
 * the playButton image and the playLayout container. inflate creates the tree and forwards its
 * root to bind. bind finds the four children by id in their declared order and builds the binding
 * through the private constructor, or throws naming the first id it could not find.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class FloatViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final TextView stateTips;

  private FloatViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dismiss,
      @NonNull ImageView playButton, @NonNull LinearLayout playLayout,
      @NonNull TextView stateTips) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.playButton = playButton;
    this.playLayout = playLayout;
    this.stateTips = stateTips;
  }

  /**
   * This is the view to add to a container; each child field was found at or below it by
   * findViewById.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the parent is never touched
   * on this path.
   */
  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.dismiss;
      TextView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playLayout;
      LinearLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.stateTips;
      TextView stateTips = rootView.findViewById(id);
      if (stateTips == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout surfaces as
      // ClassCastException only once all four children exist.
      return new FloatViewBinding((ConstraintLayout) rootView, dismiss, playButton, playLayout,
          stateTips);
    }
    // Turns the integer id into its resource name for the message. A layout lacking stateTips, for
    // example, yields a message ending in that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
