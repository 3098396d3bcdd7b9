/*
 * Provides typed access to the fragment_home_audio layout under a ConstraintLayout root. It holds
 * banner and imgScan images, the scanStateTv text, a guideline kept as a plain View, and a
 * TabLayout with a ViewPager2. The field set and lookup order match FragmentHomeFileBinding; only
 * the layout resource differs. Creation goes from inflate to bind to the private constructor, and
 * bind builds no binding while any of the six ids is missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.audioshare.R;

public final class FragmentHomeAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  /**
   * Typed as View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final TextView scanStateTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentHomeAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull View guideline, @NonNull ImageView imgScan, @NonNull TextView scanStateTv,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.banner = banner;
    this.guideline = guideline;
    this.imgScan = imgScan;
    this.scanStateTv = scanStateTv;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.id values are shared across layouts, and these same ids are bound from fragment_home_file
    // too. Removing a view from only this layout therefore still compiles, and bind then throws at
    // runtime.
    View root = inflater.inflate(R.layout.fragment_home_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // The six lookups run in the order banner, guideline, imgScan, scanStateTv, tabLayout,
    // viewPager2. The first null one leaves with id still set to that view's id.
    missingId: {
      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgScan;
      ImageView imgScan = rootView.findViewById(id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.scanStateTv;
      TextView scanStateTv = rootView.findViewById(id);
      if (scanStateTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = rootView.findViewById(id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FragmentHomeAudioBinding((ConstraintLayout) rootView, banner, guideline, imgScan,
          scanStateTv, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
