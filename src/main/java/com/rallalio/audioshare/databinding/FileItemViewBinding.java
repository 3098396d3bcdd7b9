/*
 * Gives typed access to the views of the file_item_view layout: two images, iconImg and shareImg,
 * and two texts, sizeAndTimeTv and titleTv, under a ConstraintLayout root. Instances come only
 * from bind, reached directly or through inflate. bind checks each of the four ids in turn, so
 * every public field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class FileItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView sizeAndTimeTv;

  @NonNull
  public final TextView titleTv;

  private FileItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImg,
      @NonNull ImageView shareImg, @NonNull TextView sizeAndTimeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.shareImg = shareImg;
    this.sizeAndTimeTv = sizeAndTimeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build the root's layout params from, and
   * attachToParent false keeps the addView branch unreached.
   */
  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root itself. attachToParent decides that
    // below, so a parent can be given just for layout params.
    View root = inflater.inflate(R.layout.file_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null one leaves the block. With both
      // shareImg and titleTv absent, for example, the error names shareImg.
      id = R.id.iconImg;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.sizeAndTimeTv;
      TextView sizeAndTimeTv = rootView.findViewById(id);
      if (sizeAndTimeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new FileItemViewBinding((ConstraintLayout) rootView, iconImg, shareImg, sizeAndTimeTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
