package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * The VIP plans on offer.
 */
public class PayConfigResponse {

    /**
     * This is null when the reply has no info key. Otherwise it holds one entry per plan, in reply
     * order.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One plan; selected is kept on the client only, show marks the plan's VIP badge.
     */
    public static class InfoBean {
        private String name;
        /**
         * Both amounts stay strings as sent; nothing here parses them.
         */
        private String wechat_amount;
        private String alipay_amount;
        /**
         * This is false unless the JSON carries it. setSelected changes only this object.
         */
        private boolean selected;
        private boolean show;

        public String getName() {
            return name;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShow() {
            return show;
        }
    }
}
