/*
 * Wraps each incoming slot in a selectable item once, in the constructor, and renders only those
 * wrappers. A row tap changes the wrappers' selected flags and rebinds every row so the checkmarks
 * follow, and only after that does it report the tapped item. getSelectedItems reads the same
 * flags back.
 */
package com.selveno.callatruckkate_u.adapter.TimeSlot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.FastSave;
import com.selveno.callatruckkate_u.model.ModelTimeSlotData;
import com.selveno.callatruckkate_u.model.ModelTimeSlotSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a day's time slots. A tap selects the slot (and, without multiSelect, clears the others),
 * then tells the Context when it is an OnItemSelectedListener.
 */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotViewHolder> {

    private final Context mContext;
    /**
     * Filled from the constructor's list, so later changes to that list are not seen here.
     */
    private final List<ModelTimeSlotSelectItem> items = new ArrayList<>();
    private final boolean multiSelect;
    public FastSave fastSave;

    public TimeSlotAdapter(Context context, List<ModelTimeSlotData> modelTimeSlotData, boolean multiSelect,
                           FastSave fastSave) {
        this.mContext = context;
        this.multiSelect = multiSelect;
        this.fastSave = fastSave;
        for (ModelTimeSlotData data : modelTimeSlotData) {
            items.add(new ModelTimeSlotSelectItem(data.getTime_id(), data.getTime_slot_value()));
        }
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_time_slot, parent, false);
        return new TimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimeSlotViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ModelTimeSlotSelectItem item = items.get(position);
        holder.txtTimeSlot.setText(item.getTime_slot_value());
        holder.txtTimeSlot.setChecked(item.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    // Multi-select toggles, so a second tap on a selected slot deselects it but
                    // still reports it to the listener.
                    item.setSelected(!item.isSelected());
                } else {
                    // Single select compares by reference: with A, B and C shown and B selected,
                    // tapping C leaves only C selected, while tapping B again keeps B selected.
                    for (ModelTimeSlotSelectItem other : items) {
                        other.setSelected(other == item);
                    }
                }
                // Every row is rebound because the tap may have cleared the check on other rows.
                notifyDataSetChanged();
                if (mContext instanceof TimeSlotViewHolder.OnItemSelectedListener) {
                    ((TimeSlotViewHolder.OnItemSelectedListener) mContext).onItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a new list in display order, which is empty when nothing is selected.
     */
    public List<ModelTimeSlotSelectItem> getSelectedItems() {
        List<ModelTimeSlotSelectItem> selected = new ArrayList<>();
        for (ModelTimeSlotSelectItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }
}
