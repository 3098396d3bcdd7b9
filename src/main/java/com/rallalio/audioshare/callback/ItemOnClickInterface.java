package com.rallalio.audioshare.callback;

/**
 * Row callbacks of the share and forward buttons, each with the row's file path.
 */
public interface ItemOnClickInterface {
    void share(String path);
    void forward(String path);
}
