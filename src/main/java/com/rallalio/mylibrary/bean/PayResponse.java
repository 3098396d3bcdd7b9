package com.rallalio.mylibrary.bean;

/**
 * A placed order and whether it is paid.
 */
public class PayResponse {

    private String order_no;
    /**
     * This is false when the reply lacks the key, as Gson keeps the default.
     */
    private boolean paid;

    public String getOrder_no() {
        return order_no;
    }

    public boolean isPaid() {
        return paid;
    }
}
