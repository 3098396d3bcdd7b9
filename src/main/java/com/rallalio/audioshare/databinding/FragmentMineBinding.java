/*
 * Collects typed references to the twenty-one required children of the fragment_mine layout: ten
 * ConstraintLayout containers, seven TextViews, three ImageViews and one ShapeableImageView.
 * Callers get it through inflate, which builds the tree and calls bind, or through bind on an
 * existing tree. bind looks up every child in alphabetical field order and stops at the first
 * missing one, throwing an exception that names it. Otherwise it passes them all, with the cast
 * root, to the private constructor.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.audioshare.R;

/**
 * Final, and built only through the private constructor, so no instance can exist with unchecked
 * or null views.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private because getRoot is its access point; it is the view bind received, not a looked-up
   * child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adRemoveLayout;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final ConstraintLayout customerLayout;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final ShapeableImageView imgUserIcon;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final ConstraintLayout tuiJianLayout;

  @NonNull
  public final ImageView tuiJianSlide;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ConstraintLayout userAgreementLayout;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ImageView vipArrow;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout zhuxiaozhanghao;

  /**
   * Parameters follow the same alphabetical order as the fields and lookups. Many share a type, so
   * swapping two ConstraintLayout or TextView arguments would still compile but bind the wrong
   * views.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adRemoveLayout, @NonNull TextView baNumber,
      @NonNull ConstraintLayout customerLayout, @NonNull ImageView imgSlide,
      @NonNull ShapeableImageView imgUserIcon, @NonNull ConstraintLayout linkLayout,
      @NonNull TextView linkTv, @NonNull ConstraintLayout loginLayout,
      @NonNull TextView mTvExpiredTime, @NonNull ConstraintLayout privacyLayout,
      @NonNull ConstraintLayout tuiJianLayout, @NonNull ImageView tuiJianSlide,
      @NonNull TextView tvCustomerService, @NonNull TextView tvLoginOut,
      @NonNull TextView tvLoginState, @NonNull TextView tvVersion,
      @NonNull ConstraintLayout userAgreementLayout, @NonNull ConstraintLayout versionLayout,
      @NonNull ImageView vipArrow, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout zhuxiaozhanghao) {
    this.rootView = rootView;
    this.adRemoveLayout = adRemoveLayout;
    this.baNumber = baNumber;
    this.customerLayout = customerLayout;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginLayout = loginLayout;
    this.mTvExpiredTime = mTvExpiredTime;
    this.privacyLayout = privacyLayout;
    this.tuiJianLayout = tuiJianLayout;
    this.tuiJianSlide = tuiJianSlide;
    this.tvCustomerService = tvCustomerService;
    this.tvLoginOut = tvLoginOut;
    this.tvLoginState = tvLoginState;
    this.tvVersion = tvVersion;
    this.userAgreementLayout = userAgreementLayout;
    this.versionLayout = versionLayout;
    this.vipArrow = vipArrow;
    this.vipLayout = vipLayout;
    this.zhuxiaozhanghao = zhuxiaozhanghao;
  }

  /**
   * Returns the view passed to bind, typed as ConstraintLayout through the covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container from which to build layout params for the
   * root.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the root's layout params while the addView below
    // handles attachment, so attachToParent true adds the root exactly once.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Twenty-one lookups follow, and each leaves the block on null. For example, if both linkTv
    // and vipArrow are absent, linkTv is checked first, so id holds R.id.linkTv when control
    // reaches the throw.
    missingId: {
      id = R.id.adRemoveLayout;
      ConstraintLayout adRemoveLayout = rootView.findViewById(id);
      if (adRemoveLayout == null) {
        break missingId;
      }

      id = R.id.baNumber;
      TextView baNumber = rootView.findViewById(id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      ConstraintLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      // A view under this id that is not a ShapeableImageView fails the implicit cast with
      // ClassCastException, not with the missing-view exception below.
      id = R.id.imgUserIcon;
      ShapeableImageView imgUserIcon = rootView.findViewById(id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = rootView.findViewById(id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      ConstraintLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianLayout;
      ConstraintLayout tuiJianLayout = rootView.findViewById(id);
      if (tuiJianLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianSlide;
      ImageView tuiJianSlide = rootView.findViewById(id);
      if (tuiJianSlide == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = rootView.findViewById(id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvLoginState;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      ConstraintLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.vipArrow;
      ImageView vipArrow = rootView.findViewById(id);
      if (vipArrow == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-one children were
      // found.
      id = R.id.zhuxiaozhanghao;
      ConstraintLayout zhuxiaozhanghao = rootView.findViewById(id);
      if (zhuxiaozhanghao == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout raises
      // ClassCastException after every child check has passed.
      return new FragmentMineBinding((ConstraintLayout) rootView, adRemoveLayout, baNumber,
          customerLayout, imgSlide, imgUserIcon, linkLayout, linkTv, loginLayout, mTvExpiredTime,
          privacyLayout, tuiJianLayout, tuiJianSlide, tvCustomerService, tvLoginOut, tvLoginState,
          tvVersion, userAgreementLayout, versionLayout, vipArrow, vipLayout, zhuxiaozhanghao);
    }
    // The message carries the full resource name, so the failing child can be identified among
    // this many lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
