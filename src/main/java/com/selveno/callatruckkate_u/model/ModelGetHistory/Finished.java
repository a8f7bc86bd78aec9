/*
 * The element type of HistoryData's finished list, adding no fields or behaviour to HistoryItem.
 */
package com.selveno.callatruckkate_u.model.ModelGetHistory;

public class Finished extends HistoryItem {

    public Finished(String paymentAmount, String paymentType, String vendorName, String service,
            String bookingDate, String bookingStatus) {
        super(paymentAmount, paymentType, vendorName, service, bookingDate, bookingStatus);
    }
}
