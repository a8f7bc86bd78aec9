/*
 * One free slot: its id, which the tests send as time_id when booking, and its display text.
 * Neither changes once set.
 */
package com.selveno.callatruckkate_u.model;

public class ModelTimeSlotData {
    private String time_id;
    private String time_slot_value;

    public ModelTimeSlotData(String time_id, String time_slot_value) {
        this.time_id = time_id;
        this.time_slot_value = time_slot_value;
    }

    public String getTime_id() {
        return time_id;
    }

    public String getTime_slot_value() {
        return time_slot_value;
    }
}
