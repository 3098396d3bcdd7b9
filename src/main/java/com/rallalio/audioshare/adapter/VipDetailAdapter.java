/*
 * Fills each vip_item row from one pay-config plan: the plan name, the WeChat and Alipay amounts,
 * a background that marks the selected plan, and a badge shown by the plan's show flag. The two
 * payment-channel flags belong to the adapter, not to a plan, so they hide an amount column in
 * every row at once. Rows already on screen keep their old state until they are bound again.
 */
package com.rallalio.audioshare.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.audioshare.R;
import com.rallalio.mylibrary.bean.PayConfigResponse;

public class VipDetailAdapter extends BaseQuickAdapter<PayConfigResponse.InfoBean, BaseViewHolder> {
    /**
     * Both channels start visible, so an amount column is hidden only after its setter is called
     * with false.
     */
    private boolean hasAli = true;
    private boolean hasWx = true;

    public VipDetailAdapter() {
        super(R.layout.vip_item);
    }

    public boolean isHasAli() {
        return hasAli;
    }

    public void setHasAli(boolean hasAli) {
        this.hasAli = hasAli;
    }

    public boolean isHasWx() {
        return hasWx;
    }

    public void setHasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayConfigResponse.InfoBean infoBean) {
        // Each branch sets visibility both ways because view holders are reused; a row recycled
        // from a hidden state would otherwise stay hidden.
        if (hasWx) {
            baseViewHolder.setGone(R.id.tvWechatAmount,false);
        }else {
            baseViewHolder.setGone(R.id.tvWechatAmount,true);
        }
        if (hasAli) {
            baseViewHolder.setGone(R.id.tvAliAmount,false);
        }else {
            baseViewHolder.setGone(R.id.tvAliAmount,true);
        }
        baseViewHolder.setText(R.id.tvVipLevel, infoBean.getName());
        baseViewHolder.setText(R.id.tvWechatAmount, infoBean.getWechat_amount());
        baseViewHolder.setText(R.id.tvAliAmount, infoBean.getAlipay_amount());
        // Both states set a background explicitly for the same reuse reason: a recycled row would
        // otherwise keep its previous highlight.
        if (infoBean.isSelected()) {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_232df_corners);
        } else {
            baseViewHolder.setBackgroundResource(R.id.itemLayout, R.drawable.bg_f3f3f3_5corners);
        }
        if (infoBean.isShow()) {
            baseViewHolder.setVisible(R.id.imgVip, true);
        } else {
            baseViewHolder.setVisible(R.id.imgVip, false);
        }
    }
}
