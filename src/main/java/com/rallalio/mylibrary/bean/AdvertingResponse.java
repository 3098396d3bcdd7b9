/*
 * The data part of the ad reply, which Gson fills by field name, so the snake_case fields must
 * match the backend's JSON keys.
 */
package com.rallalio.mylibrary.bean;

/**
 * The floating ad: its images, its type and the link it opens.
 */
public class AdvertingResponse {

    /**
     * Stays null when the reply carries no info object.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String image;
        private String image_banner;
        private String image_home;
        private int type;
        private String url;

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
