/*
 * Holds direct references to the views of the audio_item_view layout so callers can reach them
 * without repeated lookups. Either inflate the layout through one of the inflate overloads, which
 * end in bind, or pass an already inflated root to bind. bind resolves thirteen child views by ID
 * in a fixed order and builds the object only when all of them are found. Otherwise it throws,
 * naming the first ID that was absent. All fields are final and set once by the private
 * constructor, so a binding never changes after creation.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

public final class AudioItemViewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which ViewBinding requires; it is the same object
   * that was handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final TextView dotView;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final TextView forwardImage;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView shareImg;

  @NonNull
  public final TextView sizeAndTimeTv;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout topView;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private AudioItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomView, @NonNull TextView dotView, @NonNull TextView endTimeTv,
      @NonNull TextView forwardImage, @NonNull ImageView imgAudio, @NonNull ImageView playButton,
      @NonNull ProgressBar progress, @NonNull TextView shareImg, @NonNull TextView sizeAndTimeTv,
      @NonNull TextView startTimeTv, @NonNull LinearLayout textLayout, @NonNull TextView titleTv,
      @NonNull ConstraintLayout topView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.dotView = dotView;
    this.endTimeTv = endTimeTv;
    this.forwardImage = forwardImage;
    this.imgAudio = imgAudio;
    this.playButton = playButton;
    this.progress = progress;
    this.shareImg = shareImg;
    this.sizeAndTimeTv = sizeAndTimeTv;
    this.startTimeTv = startTimeTv;
    this.textLayout = textLayout;
    this.titleTv = titleTv;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so parent only supplies layout params. Passing
    // true would make inflate return the parent rather than the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.audio_item_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks out past the return to the throw below, and id still
    // holds the ID just tried. For example, if every view exists except playButton, the lookups of
    // bottomView through imgAudio succeed. id is then set to R.id.playButton, findViewById returns
    // null, and the exception message ends with that ID's resource name.
    missingId: {
      id = R.id.bottomView;
      // findViewById searches rootView and its descendants. If two views share an ID, only the
      // first one found is bound, and a view of another class than the declared type throws
      // ClassCastException on assignment.
      ConstraintLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.dotView;
      TextView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = rootView.findViewById(id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.forwardImage;
      TextView forwardImage = rootView.findViewById(id);
      if (forwardImage == null) {
        break missingId;
      }

      id = R.id.imgAudio;
      ImageView imgAudio = rootView.findViewById(id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.shareImg;
      TextView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.sizeAndTimeTv;
      TextView sizeAndTimeTv = rootView.findViewById(id);
      if (sizeAndTimeTv == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root class throws ClassCastException
      // here even when every child was found.
      return new AudioItemViewBinding((ConstraintLayout) rootView, bottomView, dotView, endTimeTv,
          forwardImage, imgAudio, playButton, progress, shareImg, sizeAndTimeTv, startTimeTv,
          textLayout, titleTv, topView);
    }
    // Turns the integer ID into its package:type/entry name, so the error shows a readable ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
