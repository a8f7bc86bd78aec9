/*
 * Six read-only strings describing one booking, set through the constructor or read from JSON,
 * with the annotations giving Gson each key name.
 */
package com.selveno.callatruckkate_u.model.ModelGetHistory;

import com.google.gson.annotations.SerializedName;

/**
 * One booking of the history; Pending, Confirmed and Finished share these fields.
 */
public class HistoryItem {
    /**
     * Gson maps these fields to the snake_case keys given here, so the Java field names can change
     * freely, but the annotation values must match the JSON.
     */
    @SerializedName("payment_amount")
    private String paymentAmount;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("service")
    private String service;
    @SerializedName("booking_date")
    private String bookingDate;
    @SerializedName("booking_status")
    private String bookingStatus;

    /**
     * Confirmed and Finished forward their six arguments in this same order, and every value,
     * amount and date included, stays an unparsed string.
     */
    public HistoryItem(String paymentAmount, String paymentType, String vendorName, String service,
                       String bookingDate, String bookingStatus) {
        this.paymentAmount = paymentAmount;
        this.paymentType = paymentType;
        this.vendorName = vendorName;
        this.service = service;
        this.bookingDate = bookingDate;
        this.bookingStatus = bookingStatus;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getService() {
        return service;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }
}
