package com.selveno.callatruckkate_u.model;

/**
 * A time slot shown in the slot list, with whether the user has selected it.
 */
public class ModelTimeSlotSelectItem {
    private String time_id;
    private String time_slot_value;
    private boolean selected;

    public ModelTimeSlotSelectItem(String time_id, String time_slot_value) {
        this.time_id = time_id;
        this.time_slot_value = time_slot_value;
    }

    public String getTime_id() {
        return time_id;
    }

    public String getTime_slot_value() {
        return time_slot_value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
