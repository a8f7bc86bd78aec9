/*
 * Lists confirmed bookings in a RecyclerView using the shared history row layout, one row per
 * Confirmed item. RecyclerView inflates a row and caches its four text views in ViewHolder, then
 * onBindViewHolder fills them from the item at that position. The adapter holds the caller's own
 * list object, so clearData empties it for the caller as well.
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
import com.selveno.callatruckkate_u.model.ModelGetHistory.Confirmed;

import java.util.List;

public class AppConfirmedAdapter extends RecyclerView.Adapter<AppConfirmedAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Confirmed> confirmedList;

    public AppConfirmedAdapter(Context mContext, List<Confirmed> confirmedList) {
        this.mContext = mContext;
        this.confirmedList = confirmedList;
    }

    @Override
    public AppConfirmedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history, parent, false);
        return new AppConfirmedAdapter.ViewHolder(view1);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(AppConfirmedAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Each value is prefixed with "" to turn it into a String for setText; a null getter
        // result therefore displays as the text "null" rather than failing.
        holder.txtDate.setText("" + confirmedList.get(position).getBookingDate());
        // Booking status is shown in the view named txtPaymentType.
        holder.txtPaymentType.setText("" + confirmedList.get(position).getBookingStatus());
        holder.txtProviderName.setText("" + confirmedList.get(position).getVendorName());
        holder.txtServices.setText("" + confirmedList.get(position).getService());
    }

    @Override
    public int getItemCount() {
        return confirmedList.size();
    }

    /**
     * Removes from index 0 as many times as the size read beforehand, then sends one range
     * notification. For example, 2 items give notifyItemRangeRemoved(0, 2); nothing is notified
     * when the list is already empty.
     */
    public void clearData() {
        int size = confirmedList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                confirmedList.remove(0);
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
