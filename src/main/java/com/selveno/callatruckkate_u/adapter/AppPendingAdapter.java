/*
 * Lists pending bookings in a RecyclerView using the shared history row layout, one row per
 * Pending item. RecyclerView inflates a row and caches its four text views in ViewHolder, then
 * onBindViewHolder fills them from the item at that position. The list is the caller's own object,
 * so clearData empties it for the caller too.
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
import com.selveno.callatruckkate_u.model.ModelGetHistory.Pending;

import java.util.List;

public class AppPendingAdapter extends RecyclerView.Adapter<AppPendingAdapter.ViewHolder> {
    private final Context mContext;
    private final List<Pending> pendingList;

    public AppPendingAdapter(Context mContext, List<Pending> pendingList) {
        this.mContext = mContext;
        this.pendingList = pendingList;
    }

    @Override
    public AppPendingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history, parent, false);
        return new AppPendingAdapter.ViewHolder(view1);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(AppPendingAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Unlike the three fields below, the date is passed without the "" prefix, so it goes to
        // whichever setText overload matches its getter's return type.
        holder.txtDate.setText(pendingList.get(position).getBookingDate());
        // The "" prefix turns the value into a String, so a null value displays as "null"; the
        // booking status lands in txtPaymentType.
        holder.txtPaymentType.setText("" + pendingList.get(position).getBookingStatus());
        holder.txtProviderName.setText("" + pendingList.get(position).getVendorName());
        holder.txtServices.setText("" + pendingList.get(position).getService());
    }

    @Override
    public int getItemCount() {
        return pendingList.size();
    }

    /**
     * Removes the head element once per item counted beforehand, then notifies a single removed
     * range. For example, 4 items give notifyItemRangeRemoved(0, 4); an empty list is left without
     * any notification.
     */
    public void clearData() {
        int size = pendingList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                pendingList.remove(0);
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
