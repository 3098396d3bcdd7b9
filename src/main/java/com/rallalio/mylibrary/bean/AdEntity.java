package com.rallalio.mylibrary.bean;

/**
 * The ad as shown: chosen image, type (1 link, 2 market package) and its url.
 */
public class AdEntity {

    /**
     * One of AdvertingResponse's images.
     */
    public String image;
    /**
     * 1 opens url as a link; 2 treats url as a market package.
     */
    public int type;
    public String url;
}
