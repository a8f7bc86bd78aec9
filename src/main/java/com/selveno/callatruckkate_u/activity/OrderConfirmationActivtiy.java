/*
 * Fills the summary from two intent extras and three stored strings, then on confirm posts five
 * stored ids to BookAppointment. The values flow through fastSave: the user id comes from the
 * login step and the vendor, slot and address keys must be written before this screen opens, or
 * the request carries nulls. The reply's status picks the branch: fail shows the server's message,
 * success returns to the dashboard, and a transport error shows a fixed message.
 */
package com.selveno.callatruckkate_u.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.model.ModelPayment;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VLogger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the chosen vendor, date, time slot and address, and books the appointment. Vendor name
 * and price come as extras; the rest comes from the fastSave keys TimeDatePickActivity wrote.
 */
@EActivity(R.layout.activity_order_confirmation)
public class OrderConfirmationActivtiy extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.txtVendorName)
    CustomTextView txtVendorName;
    @ViewById(R.id.txtPrice)
    CustomTextView txtPrice;
    @ViewById(R.id.txtDate)
    CustomTextView txtDate;
    @ViewById(R.id.txtTime)
    CustomTextView txtTime;
    @ViewById(R.id.txtAddress)
    CustomTextView txtAddress;
    @ViewById(R.id.txtConfirm)
    CustomBoldTextView txtConfirm;

    @AfterViews
    public void init() {
        // The title goes into txtTitle; setupToolbar blanks the action bar's own title so only
        // this one shows.
        setupToolbar("Confirm Booking");
        // getStringExtra gives null for a missing VENDOR_NAME or VENDOR_PRICE, and the price is
        // shown exactly as sent, with no formatting.
        txtVendorName.setText(getIntent().getStringExtra("VENDOR_NAME"));
        txtPrice.setText(getIntent().getStringExtra("VENDOR_PRICE"));
        txtDate.setText(fastSave.getString("com.stringflixslot_date"));
        txtTime.setText(fastSave.getString("com.stringflixslot_time"));
        txtAddress.setText(fastSave.getString("com.stringflixdefault_address"));
    }

    private void setupToolbar(String title) {
        // setSupportActionBar needs the bound toolbar, so this must run after view binding.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        // Back is handled by imgBack calling onBackPressed, which is why the action bar's home and
        // up controls are switched off below.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, hence the check.
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click
    public void txtConfirm() {
        VLogger.infoLog("-->Book Appointment<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // Each value is null when its key was never saved, since FastSave.getString defaults
            // to null; user_id is the one LoginActivity stored.
            map.put("user_id", fastSave.getString("com.stringflixuser_id"));
            map.put("vendor_id", fastSave.getString("com.stringflixvendor_id"));
            map.put("booking_date", fastSave.getString("com.stringflixslot_date"));
            // The slot is sent as its time_id, not as the time text shown in txtTime.
            map.put("time_id", fastSave.getString("com.stringflixslot_time_id"));
            map.put("address_id", fastSave.getString("com.stringflixdefault_address_id"));
            RetrofitClient.getInstance().getmRestClient().BookAppointment(map, new Callback<ModelPayment>() {
                @Override
                public void success(ModelPayment modelPayment, Response response) {
                    // Only the fail and success statuses are acted on, matched case-insensitively.
                    if (modelPayment.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelPayment.getMessage());
                    } else if (modelPayment.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(modelPayment.getMessage());
                        // CLEAR_TOP drops the booking screens above the dashboard.
                        Intent intent = new Intent(OrderConfirmationActivtiy.this, DashboardActivity_.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
