/*
 * Holds the row's checkable text view and declares the callback TimeSlotAdapter uses to report a
 * tapped slot.
 */
package com.selveno.callatruckkate_u.adapter.TimeSlot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldCheckedTextView;
import com.selveno.callatruckkate_u.model.ModelTimeSlotSelectItem;

/**
 * One time slot row: the slot text, checked while the slot is selected.
 */
public class TimeSlotViewHolder extends RecyclerView.ViewHolder {

    /**
     * Implemented by the Context given to TimeSlotAdapter; the adapter calls it only when that
     * Context implements it.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(ModelTimeSlotSelectItem item);
    }

    CustomBoldCheckedTextView txtTimeSlot;

    public TimeSlotViewHolder(View view) {
        super(view);
        txtTimeSlot = (CustomBoldCheckedTextView) view.findViewById(R.id.txtTimeSlot);
    }
}
