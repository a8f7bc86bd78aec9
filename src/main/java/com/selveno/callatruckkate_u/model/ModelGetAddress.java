/*
 * A reply carrying status, message and a list of ModelGetAddressData entries; the list is null,
 * not empty, until populated.
 */
package com.selveno.callatruckkate_u.model;

import java.util.List;

public class ModelGetAddress {
    private String status;
    private String message;
    private List<ModelGetAddressData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelGetAddressData> getData() {
        return data;
    }
}
