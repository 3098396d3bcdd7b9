/*
 * The data part of the api/user/info reply, filled by Gson by field name, so the fields keep the
 * backend's snake_case keys.
 */
package com.rallalio.mylibrary.bean;

/**
 * The signed-in user; vip_due_time is in unix seconds.
 */
public class UserInfoResponse {

    private String username;
    private String avatar;
    private int is_vip;
    private long vip_due_time;
    /**
     * Already-formatted text of the due time as sent; nothing here converts vip_due_time.
     */
    private String vip_due_time_text;
    private String customer_service;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public long getVip_due_time() {
        return vip_due_time;
    }

    public String getVip_due_time_text() {
        return vip_due_time_text;
    }

    public String getCustomer_service() {
        return customer_service;
    }
}
