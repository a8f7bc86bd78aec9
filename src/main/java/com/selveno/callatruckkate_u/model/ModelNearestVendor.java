/*
 * Nearest-vendor reply: a status string and the vendor list, both set only by JSON parsing.
 */
package com.selveno.callatruckkate_u.model;

import java.util.List;

public class ModelNearestVendor {
    private String status;
    private List<ModelNearestVendorData> data;

    public String getStatus() {
        return status;
    }

    public List<ModelNearestVendorData> getData() {
        return data;
    }
}
