/*
 * Runs the VIP page from initData. Plans come from getPayConfig into a two-column grid, and the
 * first plan is picked for the user. The pay type starts on WeChat. The stored VIP flag is shown
 * first, and for a logged-in user getUserInfo then refreshes it from the server. selectPlan,
 * selectPayType and pay share selectedPlan and payByWechat, so a payment always uses the plan and
 * channel chosen last. A paid answer writes VIP into SPUtils at once, which also lets leave()
 * finish without asking.
 */
package com.rallalio.audioshare;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.rallalio.audioshare.adapter.VipDetailAdapter;
import com.rallalio.audioshare.databinding.ActivityVipCenterBinding;
import com.rallalio.audioshare.dialog.NoVipTipsDialog;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.PayConfigResponse;
import com.rallalio.mylibrary.bean.PayResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.observer.MyObserver;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.List;

/**
 * VIP plans from the backend, the choice of WeChat or Alipay, and the payment. Leaving as a
 * non-VIP asks once more through NoVipTipsDialog.
 */
public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding> {

    private VipDetailAdapter adapter;
    /**
     * Null until a plan is picked, and pay() refuses to start while it is null. It stays null when
     * the plan request fails or returns no plans.
     */
    private PayConfigResponse.InfoBean selectedPlan;
    /**
     * WeChat is the default way to pay.
     */
    private boolean payByWechat = true;

    @Override
    protected void initData() {
        adapter = new VipDetailAdapter();
        binding.recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> selectPlan(position));

        binding.wechatLayout.setOnClickListener(v -> selectPayType(true));
        binding.aliLayout.setOnClickListener(v -> selectPayType(false));
        // Brings the two indicator views in line with the payByWechat default before any tap.
        selectPayType(true);

        binding.tvPay.setOnClickListener(v -> pay());
        binding.imgBack.setOnClickListener(v -> leave());

        // The stored state fills the page before any network answer. A guest never calls
        // getUserInfo, so the stored state is all a guest sees.
        showVipState();
        getPayConfig();
        if (SPUtils.isLogin(this)) {
            getUserInfo();
        }
    }

    private void getPayConfig() {
        HttpEngine.getPayConfig(new MyObserver<PayConfigResponse>(this) {
            @Override
            public void onSuccess(PayConfigResponse response) {
                List<PayConfigResponse.InfoBean> plans = response.getInfo();
                adapter.setList(plans);
                // setList runs even for a null or empty list. A default choice is made only when
                // there is at least one plan, because selectPlan reads that position from the
                // list.
                if (plans != null && !plans.isEmpty()) {
                    selectPlan(0);
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Marks only the tapped plan as selected and redraws the whole grid. For example, tapping
     * position 1 of three plans sets the flags false, true, false. Both price labels show the
     * chosen plan's WeChat and Alipay amounts, whichever pay type is active.
     */
    private void selectPlan(int position) {
        List<PayConfigResponse.InfoBean> plans = adapter.getData();
        for (int i = 0; i < plans.size(); i++) {
            plans.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        selectedPlan = plans.get(position);
        binding.tvWechatAmount.setText(selectedPlan.getWechat_amount());
        binding.tvAliAmount.setText(selectedPlan.getAlipay_amount());
    }

    private void selectPayType(boolean wechat) {
        payByWechat = wechat;
        binding.wechatSelected.setSelected(wechat);
        binding.aliSelected.setSelected(!wechat);
    }

    /**
     * Shows the stored VIP state. The expiry line stays hidden until getUserInfo brings a VIP's
     * due date.
     */
    private void showVipState() {
        binding.tvVipLevel.setText(SPUtils.isVip(this) ? "VIP会员" : "普通用户");
        binding.mTvExpiredTime.setVisibility(View.GONE);
    }

    private void getUserInfo() {
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                // The server's is_vip value replaces the stored one, and showVipState hides the
                // expiry line again. The line is then shown only for a VIP (any non-zero is_vip)
                // whose due-date text is not empty.
                SPUtils.setVip(VipCenterActivity.this, response.getIs_vip());
                showVipState();
                if (response.getIs_vip() != 0 && !TextUtils.isEmpty(response.getVip_due_time_text())) {
                    binding.mTvExpiredTime.setVisibility(View.VISIBLE);
                    binding.mTvExpiredTime.setText(response.getVip_due_time_text() + "到期");
                }
            }

            // A failure is ignored, and the stored state stays on screen.
            @Override
            public void onFail(String message) {
            }
        });
    }

    private void pay() {
        if (!SPUtils.isLogin(this)) {
            ToastUtils.show("请先登录");
            return;
        }
        if (selectedPlan == null) {
            ToastUtils.show("请选择套餐");
            return;
        }
        // The plan is sent by its name and the channel as "wechat" or "alipay".
        HttpEngine.pay(selectedPlan.getName(), payByWechat ? "wechat" : "alipay",
                new MyObserver<PayResponse>(this) {
                    @Override
                    public void onSuccess(PayResponse response) {
                        if (response.isPaid()) {
                            ToastUtils.show("支付成功");
                            // VIP is set locally right away so that leave() no longer asks.
                            // getUserInfo then overwrites it with the server's value and may show
                            // the expiry date.
                            SPUtils.setVip(VipCenterActivity.this, 1);
                            showVipState();
                            getUserInfo();
                        } else {
                            // The payment stand-in always answers unpaid: the user stays non-VIP.
                            ToastUtils.show("支付未完成");
                            binding.tvRechargeLevel.setText("支付未完成，当前仍为普通用户");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same check as the back icon, so a non-VIP sees the dialog
        // instead of the page closing.
        leave();
    }

    /**
     * A VIP leaves at once; anyone else is asked to stay ("继续开通") or leave ("确认离开").
     */
    private void leave() {
        if (SPUtils.isVip(this)) {
            finish();
            return;
        }
        NoVipTipsDialog dialog = new NoVipTipsDialog();
        dialog.setCancelText("确认离开");
        dialog.setSureText("继续开通");
        dialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                finish();
            }

            @Override
            public void sureIsClick() {
                // Stays on the page; the dialog dismisses itself.
            }
        });
        dialog.show(getSupportFragmentManager(), "noVipTips");
    }
}
