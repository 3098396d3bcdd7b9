package com.rallalio.mylibrary.net;

/**
 * The backend's reply envelope: code 200 is success, otherwise message says what failed.
 */
public class BaseResponse<T> {

    /**
     * This is the envelope's own status, separate from the HTTP status.
     */
    private int code;
    private String message;
    /**
     * This can be null; BaseObserver passes it on unchecked, even with code 200.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
