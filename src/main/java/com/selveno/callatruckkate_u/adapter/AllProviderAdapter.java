/*
 * Shows nearby vendors in a RecyclerView, one row per ModelNearestVendorData item, and opens a
 * booking screen when a row is tapped. RecyclerView calls onCreateViewHolder to inflate a row and
 * cache its child views in ViewHolder. It then calls onBindViewHolder to fill those views from the
 * item at that position, loading the vendor photo through Picasso with rounded corners. The
 * constructor keeps the caller's list object itself, so getItemCount and clearData act on that
 * same list.
 */
package com.selveno.callatruckkate_u.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.activity.BookNowActivity_;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.model.ModelNearestVendorData;

import java.util.List;

public class AllProviderAdapter extends RecyclerView.Adapter<AllProviderAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Same list object the caller passed in: rows are read from it by position, and clearData
     * removes from it, so the caller sees those removals.
     */
    private final List<ModelNearestVendorData> modelNearestVendorDataList;

    public AllProviderAdapter(Context mContext, List<ModelNearestVendorData> modelNearestVendorDataList) {
        this.mContext = mContext;
        this.modelNearestVendorDataList = modelNearestVendorDataList;
    }

    @Override
    public AllProviderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row gets the parent's layout params, with
        // attachToRoot false because RecyclerView attaches the view itself.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_provider, parent, false);
        return new AllProviderAdapter.ViewHolder(view1);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Full name is the first name, a space, then the last name; it is kept in a local so the
        // click listener below passes exactly the displayed string.
        String name = modelNearestVendorDataList.get(position).getFirstname() + " " + modelNearestVendorDataList.get(position).getLastname();
        holder.txtProviderName.setText(name);
        holder.txtProviderNumber.setText("Mob No :" + modelNearestVendorDataList.get(position).getPhone_number());
        holder.txtProviderDistance.setText(modelNearestVendorDataList.get(position).getDistance() + " km");
        // Rating arrives as text and is parsed to a float; a non-numeric value throws
        // NumberFormatException and a null one throws NullPointerException, so the bind fails.
        holder.rbProvider.setRating(Float.parseFloat(modelNearestVendorDataList.get(position).getRating()));
        // Rounded rectangle rather than an oval: 10dp corners with a 2dp border whose color is 0,
        // built anew on every bind.
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(0)
                .borderWidthDp(2)
                .cornerRadiusDp(10)
                .oval(false)
                .build();



        // fit() waits until imgProvider is measured and scales the image to its size; the
        // placeholder shows while the load is in progress.
        Picasso.with(mContext)
                .load(modelNearestVendorDataList.get(position).getVendor_photo())
                .fit()
                .transform(transformation)
                .placeholder(R.drawable.ic_user_placeholder)
                .into(holder.imgProvider);

        holder.llProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a row opens BookNowActivity_ with the vendor's details as string-keyed
                // extras, which the receiving screen must read under these same keys.
                Intent i = new Intent(mContext, BookNowActivity_.class);
                i.putExtra("VENDOR_NAME", name);
                i.putExtra("VENDOR_ID", modelNearestVendorDataList.get(position).getVendor_id());
                i.putExtra("VENDOR_MOB", modelNearestVendorDataList.get(position).getPhone_number());
                i.putExtra("VENDOR_IMG", modelNearestVendorDataList.get(position).getVendor_photo());
                i.putExtra("VENDOR_DIS", modelNearestVendorDataList.get(position).getDistance());
                // Price is sent preformatted, e.g. a price of 25 becomes "$ 25/Hr".
                i.putExtra("VENDOR_PRICE", "$ " + modelNearestVendorDataList.get(position).getPrice_per_hour() + "/Hr");
                i.putExtra("VENDOR_ADDRESS", modelNearestVendorDataList.get(position).getAddress_line_1());
                i.putExtra("VENDOR_SUMMARY", modelNearestVendorDataList.get(position).getSummary());
                i.putExtra("VENDOR_OTHER", modelNearestVendorDataList.get(position).getOther_services());
                i.putExtra("VENDOR_RATING", modelNearestVendorDataList.get(position).getRating());
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelNearestVendorDataList.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is created so each later bind
     * reuses them instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgProvider = null;
        private CustomBoldTextView txtProviderName = null;
        private CustomTextView txtProviderNumber = null;
        private CustomTextView txtProviderDistance = null;
        private AppCompatRatingBar rbProvider  = null;
        private LinearLayout llProvider = null;

        private ViewHolder(View itemView) {
            super(itemView);
            imgProvider = itemView.findViewById(R.id.imgProvider);
            txtProviderName = itemView.findViewById(R.id.txtProviderName);
            txtProviderNumber = itemView.findViewById(R.id.txtProviderNumber);
            txtProviderDistance = itemView.findViewById(R.id.txtProviderDistance);
            rbProvider = itemView.findViewById(R.id.rbProvider);
            llProvider = itemView.findViewById(R.id.llProvider);
        }
    }

    /**
     * Reads the size first, then removes the head element that many times and reports a single
     * range removal. For example, 3 items give three remove(0) calls and then
     * notifyItemRangeRemoved(0, 3); an empty list sends no notification.
     */
    public void clearData() {
        int size = modelNearestVendorDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                modelNearestVendorDataList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }
}
