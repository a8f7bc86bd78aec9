/*
 * Holds one pending booking: it only passes its six text fields to HistoryItem and adds no state
 * or behaviour.
 */
package com.selveno.callatruckkate_u.model.ModelGetHistory;

public class Pending extends HistoryItem {

    public Pending(String paymentAmount, String paymentType, String vendorName, String service,
            String bookingDate, String bookingStatus) {
        super(paymentAmount, paymentType, vendorName, service, bookingDate, bookingStatus);
    }
}
