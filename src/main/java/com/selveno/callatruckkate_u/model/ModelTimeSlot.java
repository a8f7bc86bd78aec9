/*
 * Free-slot reply: a status, a message and the slot list, set by JSON parsing. A missing list
 * stays null.
 */
package com.selveno.callatruckkate_u.model;

import java.util.List;

public class ModelTimeSlot {
    private String status;
    private String message;
    private List<ModelTimeSlotData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelTimeSlotData> getData() {
        return data;
    }
}
