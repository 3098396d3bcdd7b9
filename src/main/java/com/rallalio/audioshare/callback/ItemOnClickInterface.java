package com.rallalio.audioshare.callback;

/**
 * Row callbacks; forward takes a string, not a number.
 */
public interface ItemOnClickInterface {
    void share(String path);
    void forward(String numbers);
}
