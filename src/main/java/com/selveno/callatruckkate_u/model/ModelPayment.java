/*
 * Status-and-message reply shared by several calls; both strings are set only by JSON parsing.
 */
package com.selveno.callatruckkate_u.model;

public class ModelPayment {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
