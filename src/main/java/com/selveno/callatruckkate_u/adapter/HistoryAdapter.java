/*
 * Lists finished bookings in a RecyclerView using the shared history row layout, one row per
 * Finished item. RecyclerView inflates a row and caches its four text views in ViewHolder, then
 * onBindViewHolder fills them from the item at that position. The adapter keeps the caller's list
 * object, so clearData empties it for the caller as well.
 */
package com.selveno.callatruckkate_u.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.model.ModelGetHistory.Finished;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Finished> finisheds;

    public HistoryAdapter(Context mContext, List<Finished> finisheds) {
        this.mContext = mContext;
        this.finisheds = finisheds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history, parent, false);
        return new ViewHolder(view1);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Values go to setText without the "" prefix used in the pending and confirmed adapters,
        // so each uses the setText overload matching its getter's return type.
        holder.txtDate.setText(finisheds.get(position).getBookingDate());
        holder.txtProviderName.setText(finisheds.get(position).getVendorName());
        holder.txtServices.setText(finisheds.get(position).getService());
        // Booking status is shown in the view named txtPaymentType, as in the other history
        // adapters.
        holder.txtPaymentType.setText(finisheds.get(position).getBookingStatus());
    }

    @Override
    public int getItemCount() {
        return finisheds.size();
    }

    /**
     * Reads the size once, then calls remove(0) that many times and reports one range removal. For
     * example, 3 items give notifyItemRangeRemoved(0, 3); an empty list skips the notification.
     */
    public void clearData() {
        int size = finisheds.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                finisheds.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView txtDate = null;
        private CustomTextView txtServices = null;
        private CustomBoldTextView txtPaymentType = null;
        private CustomBoldTextView txtProviderName = null;


        private ViewHolder(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            txtPaymentType = itemView.findViewById(R.id.txtPaymentType);
            txtProviderName = itemView.findViewById(R.id.txtProviderName);
            txtServices = itemView.findViewById(R.id.txtServices);
        }
    }
}
