/*
 * Binds the activity_vip_center layout and holds its fourteen required child views, from the
 * Alipay and WeChat option rows and their selection marks to the plan list, amount and pay texts
 * and the expiry label. inflate builds the view tree and passes its root to bind. bind looks up
 * each child in turn and throws, naming the first id it cannot find, so a binding that exists
 * always has every field non-null. The root must be a ConstraintLayout, because bind casts it.
 */
package com.rallalio.audioshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audioshare.R;

@SuppressWarnings("CanBeFinal")
public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout aliLayout;

  @NonNull
  public final ImageView aliSelected;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvAliAmount;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvRechargeLevel;

  @NonNull
  public final TextView tvVipLevel;

  @NonNull
  public final TextView tvWechatAmount;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final RelativeLayout wechatLayout;

  @NonNull
  public final ImageView wechatSelected;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. Several
   * parameters share a type, such as the six TextViews, so arguments passed in the wrong order
   * would still compile and simply wire the wrong views.
   */
  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aliLayout, @NonNull ImageView aliSelected,
      @NonNull ImageView imgBack, @NonNull TextView mTvExpiredTime,
      @NonNull RecyclerView recycleView, @NonNull RelativeLayout toolBar,
      @NonNull TextView tvAliAmount, @NonNull TextView tvPay, @NonNull TextView tvRechargeLevel,
      @NonNull TextView tvVipLevel, @NonNull TextView tvWechatAmount,
      @NonNull LinearLayout vipLayout, @NonNull RelativeLayout wechatLayout,
      @NonNull ImageView wechatSelected) {
    this.rootView = rootView;
    this.aliLayout = aliLayout;
    this.aliSelected = aliSelected;
    this.imgBack = imgBack;
    this.mTvExpiredTime = mTvExpiredTime;
    this.recycleView = recycleView;
    this.toolBar = toolBar;
    this.tvAliAmount = tvAliAmount;
    this.tvPay = tvPay;
    this.tvRechargeLevel = tvRechargeLevel;
    this.tvVipLevel = tvVipLevel;
    this.tvWechatAmount = tvWechatAmount;
    this.vipLayout = vipLayout;
    this.wechatLayout = wechatLayout;
    this.wechatSelected = wechatSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the layout's root is returned and attached
    // separately, and only when attachToParent is true, in which case the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break jumps to the throw, id names the view that was
    // not found.
    int id;
    missingId: {
      // The lookups run one by one and stop at the first missing view; any later views that are
      // also missing are not reported.
      id = R.id.aliLayout;
      RelativeLayout aliLayout = rootView.findViewById(id);
      if (aliLayout == null) {
        break missingId;
      }

      id = R.id.aliSelected;
      ImageView aliSelected = rootView.findViewById(id);
      if (aliSelected == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = rootView.findViewById(id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      // findViewById searches only under this layout's root, so the same id in audio_fragment's
      // layout does not clash with this one.
      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // vip_item rows use the same amount ids. When bind runs from inflate, the RecyclerView has
      // no rows yet, so this lookup can only match this layout's own view.
      id = R.id.tvAliAmount;
      TextView tvAliAmount = rootView.findViewById(id);
      if (tvAliAmount == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvRechargeLevel;
      TextView tvRechargeLevel = rootView.findViewById(id);
      if (tvRechargeLevel == null) {
        break missingId;
      }

      id = R.id.tvVipLevel;
      TextView tvVipLevel = rootView.findViewById(id);
      if (tvVipLevel == null) {
        break missingId;
      }

      id = R.id.tvWechatAmount;
      TextView tvWechatAmount = rootView.findViewById(id);
      if (tvWechatAmount == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.wechatLayout;
      RelativeLayout wechatLayout = rootView.findViewById(id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechatSelected;
      ImageView wechatSelected = rootView.findViewById(id);
      if (wechatSelected == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; the TextViews in
      // particular could be swapped without a compile error.
      return new ActivityVipCenterBinding((ConstraintLayout) rootView, aliLayout, aliSelected,
          imgBack, mTvExpiredTime, recycleView, toolBar, tvAliAmount, tvPay, tvRechargeLevel,
          tvVipLevel, tvWechatAmount, vipLayout, wechatLayout, wechatSelected);
    }
    // getResourceName turns the failed id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
