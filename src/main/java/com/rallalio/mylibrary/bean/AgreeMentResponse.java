package com.rallalio.mylibrary.bean;

/**
 * Links of the privacy policy and the user agreement pages.
 */
public class AgreeMentResponse {

    /**
     * Gson maps fields by name, so renaming these leaves them null.
     */
    private String privacy_policy;
    private String user_agreement;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getUser_agreement() {
        return user_agreement;
    }
}
