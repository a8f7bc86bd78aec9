/*
 * Shows the signed-in user's booking history in two tabs on one screen: a Booked tab listing
 * pending bookings and a Schedule tab listing confirmed ones. init sets up the toolbar and both
 * RecyclerViews, then loads the Booked tab. Clicking txtBooked or txtSchedule swaps which list is
 * visible, recolours the two tab labels and fetches again. Both fetches send the same user_id
 * request to getBookingHistory. They differ only in which part of the reply they read (pending or
 * confirmed) and which list, adapter and RecyclerView they fill. txtNoItem is shared by both tabs
 * and becomes visible only when the active tab's part of the reply is empty.
 */
package com.selveno.callatruckkate_u.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.adapter.AppConfirmedAdapter;
import com.selveno.callatruckkate_u.adapter.AppPendingAdapter;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.model.ModelGetHistory.Confirmed;
import com.selveno.callatruckkate_u.model.ModelGetHistory.GetHistory;
import com.selveno.callatruckkate_u.model.ModelGetHistory.Pending;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fields and click handlers here are bound by the BookAppointmentActivity_ subclass. That
 * subclass is the one to start, and every view field stays null until its onViewChanged runs.
 */
@EActivity(R.layout.activity_book_appointment)
public class BookAppointmentActivity extends BaseActivity {

    @ViewById(R.id.rvBookedHistory)
    RecyclerView rvBookedHistory;

    @ViewById(R.id.rvScheduleHistory)
    RecyclerView rvScheduleHistory;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;

    @ViewById(R.id.txtBooked)
    CustomBoldTextView txtBooked;

    @ViewById(R.id.txtSchedule)
    CustomBoldTextView txtSchedule;

    /**
     * Empty-state label shared by both tabs. Each tab switch hides it, and the result of the fetch
     * that follows decides whether it comes back.
     */
    @ViewById(R.id.txtNoItem)
    CustomBoldTextView txtNoItem;

    //------Adapter-Classes----//

    private AppPendingAdapter appPendingAdapter;

    /**
     * Both adapters are rebuilt from scratch on each successful fetch rather than updated in
     * place.
     */
    private AppConfirmedAdapter appConfirmedAdapter;

    //--------List--classes--//

    private List<Confirmed> confirmedList = new ArrayList<>();

    /**
     * Backs the pending adapter. It is cleared and refilled on each successful Booked fetch. A
     * fail status or a failed call leaves it untouched, so the rows already shown stay on screen.
     */
    private List<Pending> pendingList = new ArrayList<>();

    //-------Model-classes--//

    private Confirmed confirmed;

    /**
     * Scratch holders reused while copying rows; after a fetch they hold only the last row copied.
     */
    private Pending pending;

    /**
     * Reassigned inside init, so after init returns it refers to the Schedule list's manager. A
     * RecyclerView needs its own manager instance, which is why a second one is created for
     * rvScheduleHistory.
     */
    private RecyclerView.LayoutManager layoutManager;

    @AfterViews
    public void init() {
        setupToolbar("Book Appointments");

        // Hidden up front so the label appears only once a fetch reports an empty list.
        txtNoItem.setVisibility(View.GONE);

        //------implement---Booked-Adapter-------//

        getBookedHistory();
        // Booked is the default tab: green marks the active label and black the other. The fetch
        // has already been started above, but its callback runs later, so the adapter is attached
        // after the layout manager below is in place.
        txtBooked.setBackgroundResource(R.color.app_green_logo);
        txtSchedule.setBackgroundResource(R.color.app_black);
        rvBookedHistory.setVisibility(View.VISIBLE);

        // The number of rows changes with each fetch, so a fixed size is not assumed.
        rvBookedHistory.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(this);

        // Draws a divider line between rows of the vertical list.
        rvBookedHistory.addItemDecoration(new DividerItemDecoration(BookAppointmentActivity.this,
                DividerItemDecoration.VERTICAL));
        rvBookedHistory.setLayoutManager(layoutManager);

        //------implement---Schedule-Adapter-------//

        rvScheduleHistory.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(this);

        rvScheduleHistory.addItemDecoration(new DividerItemDecoration(BookAppointmentActivity.this,
                DividerItemDecoration.VERTICAL));
        rvScheduleHistory.setLayoutManager(layoutManager);

    }


    /**
     * Bound to the click of the txtSchedule view. It switches to the Schedule tab and fetches
     * confirmed bookings on every click, even when that tab is already showing.
     */
    @Click
    public void txtSchedule() {
        rvScheduleHistory.setVisibility(View.VISIBLE);
        rvBookedHistory.setVisibility(View.GONE);
        txtBooked.setBackgroundResource(R.color.app_black);
        txtSchedule.setBackgroundResource(R.color.app_green_logo);
        txtNoItem.setVisibility(View.GONE);

        getScheduleHistory();
    }

    /**
     * Mirror of txtSchedule: shows the Booked list, colours its label and fetches pending bookings
     * again.
     */
    @Click
    public void txtBooked() {
        rvBookedHistory.setVisibility(View.VISIBLE);
        rvScheduleHistory.setVisibility(View.GONE);
        txtBooked.setBackgroundResource(R.color.app_green_logo);
        txtSchedule.setBackgroundResource(R.color.app_black);
        txtNoItem.setVisibility(View.GONE);


        getBookedHistory();
    }

    /**
     * Installs the toolbar as the action bar but blanks its own title and home arrow, so txtTitle
     * and imgBack take their place. imgBack behaves like the system back key.
     */
    private void setupToolbar(String title) {

        setSupportActionBar(toolbar);

        txtTitle.setText(title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Fetches the history for the user id stored under com.stringflixuser_id and fills the Booked
     * list from the reply's pending part. Without a connection it only shows a toast and makes no
     * request. The progress dialog opens before the call and is hidden in both the success and the
     * failure callback.
     */
    public void getBookedHistory() {

        if (Utility.checkInternetConnection(BookAppointmentActivity.this)) {

            messageUtil.showProgressDialog(BookAppointmentActivity.this);

            final Map<String, String> map = new HashMap<>();

            map.put("user_id", fastSave.getString("com.stringflixuser_id"));

            RetrofitClient.getInstance().getmRestClient().getBookingHistory(map, new Callback<GetHistory>() {
                @Override
                public void success(GetHistory getHistory, Response response) {
                    messageUtil.hideProgressDialog();

                    // A status that is neither fail nor success leaves the screen unchanged apart
                    // from closing the dialog.
                    if (getHistory.getStatus().equalsIgnoreCase("fail")) {

                        messageUtil.showErrorToast("No Services Found");

                    } else if (getHistory.getStatus().equalsIgnoreCase("success")) {

                        // Example: two pending rows hide txtNoItem and give a two-row list. Zero
                        // rows show txtNoItem and attach an empty adapter, so rows from an earlier
                        // fetch disappear.
                        if (getHistory.getData().getPending().size() != 0) {
                            txtNoItem.setVisibility(View.GONE);
                            pendingList.clear();
                            for (int i = 0; i < getHistory.getData().getPending().size(); i++) {

                                // Copies six fields of each pending row into a new Pending instead
                                // of keeping the reply's own object.
                                pending = new Pending(getHistory.getData().getPending().get(i).getPaymentAmount(),
                                        getHistory.getData().getPending().get(i).getPaymentType(),
                                        getHistory.getData().getPending().get(i).getVendorName(),
                                        getHistory.getData().getPending().get(i).getService(),
                                        getHistory.getData().getPending().get(i).getBookingDate(),
                                        getHistory.getData().getPending().get(i).getBookingStatus());

                                pendingList.add(pending);
                            }
                            appPendingAdapter = new AppPendingAdapter(BookAppointmentActivity.this, pendingList);
                            rvBookedHistory.setAdapter(appPendingAdapter);
                        } else {
                            txtNoItem.setVisibility(View.VISIBLE);

                            pendingList.clear();
                            appPendingAdapter = new AppPendingAdapter(BookAppointmentActivity.this, pendingList);
                            rvBookedHistory.setAdapter(appPendingAdapter);

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");

                }
            });

        } else {
            Toast.makeText(BookAppointmentActivity.this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same request, connectivity check and dialog handling as getBookedHistory. It reads the
     * confirmed part of the reply into confirmedList for rvScheduleHistory instead.
     */
    public void getScheduleHistory() {

        if (Utility.checkInternetConnection(BookAppointmentActivity.this)) {

            messageUtil.showProgressDialog(BookAppointmentActivity.this);

            final Map<String, String> map = new HashMap<>();

            map.put("user_id", fastSave.getString("com.stringflixuser_id"));

            RetrofitClient.getInstance().getmRestClient().getBookingHistory(map, new Callback<GetHistory>() {
                @Override
                public void success(GetHistory getHistory, Response response) {

                    messageUtil.hideProgressDialog();

                    if (getHistory.getStatus().equalsIgnoreCase("fail")) {

                        messageUtil.showErrorToast("No Services Found");

                    } else if (getHistory.getStatus().equalsIgnoreCase("success")) {

                        // As on the Booked side, an empty confirmed part shows txtNoItem and swaps
                        // in an empty adapter to clear old rows.
                        if (getHistory.getData().getConfirmed().size() != 0) {
                            txtNoItem.setVisibility(View.GONE);
                            confirmedList.clear();
                            for (int i = 0; i < getHistory.getData().getConfirmed().size(); i++) {

                                confirmed = new Confirmed(getHistory.getData().getConfirmed().get(i).getPaymentAmount(),
                                        getHistory.getData().getConfirmed().get(i).getPaymentType(),
                                        getHistory.getData().getConfirmed().get(i).getVendorName(),
                                        getHistory.getData().getConfirmed().get(i).getService(),
                                        getHistory.getData().getConfirmed().get(i).getBookingDate(),
                                        getHistory.getData().getConfirmed().get(i).getBookingStatus());

                                confirmedList.add(confirmed);
                            }
                            appConfirmedAdapter = new AppConfirmedAdapter(BookAppointmentActivity.this, confirmedList);
                            rvScheduleHistory.setAdapter(appConfirmedAdapter);
                        }else {
                            txtNoItem.setVisibility(View.VISIBLE);

                            confirmedList.clear();
                            appConfirmedAdapter = new AppConfirmedAdapter(BookAppointmentActivity.this, confirmedList);
                            rvScheduleHistory.setAdapter(appConfirmedAdapter);

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");

                }
            });

        } else {
            Toast.makeText(BookAppointmentActivity.this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }

    }

}
