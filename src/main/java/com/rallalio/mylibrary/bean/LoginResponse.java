package com.rallalio.mylibrary.bean;

/**
 * Login result: the session token and the signed-in client. Also posted on EventBus as the
 * login event (an empty one after a phone login).
 */
public class LoginResponse {

    private String access_token;
    /**
     * This is null when the reply lacks client. AppTestSupport.login reads it without a check.
     */
    private ClientBean client;

    public String getAccess_token() {
        return access_token;
    }

    public ClientBean getClient() {
        return client;
    }

    public static class ClientBean {
        private int id;
        /**
         * SPUtils.setVip stores this unchanged at login.
         */
        private int is_vip;

        public int getId() {
            return id;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}
