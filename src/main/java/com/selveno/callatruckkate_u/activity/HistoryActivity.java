/*
 * Shows the user's finished bookings. init sets up the toolbar, starts the history request, and
 * gives rvHistory a vertical linear layout with divider lines. getHistory sends the stored user
 * id. On a "success" status it copies each finished entry into finishedList and attaches a new
 * HistoryAdapter, or shows txtNoItem if the list is empty; a "fail" status or a transport error
 * shows a toast instead.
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
import com.selveno.callatruckkate_u.adapter.HistoryAdapter;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.model.ModelGetHistory.Finished;
import com.selveno.callatruckkate_u.model.ModelGetHistory.GetHistory;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_history)
public class HistoryActivity extends BaseActivity {
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtNoItem)
    CustomBoldTextView txtNoItem;
    @ViewById(R.id.rvHistory)
    RecyclerView rvHistory;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;

    /**
     * Kept as a field, although it is only used inside init.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The list handed to HistoryAdapter; getHistory appends to it.
     */
    private List<Finished> finishedList = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    /**
     * Holds the most recently copied entry; it is only used inside the copy loop.
     */
    private Finished finished;

    @AfterViews
    public void init() {
        setupToolbar("History");
        // The request is asynchronous, so the layout manager and divider below are in place before
        // the callback sets the adapter.
        getHistory();
        // false means the RecyclerView's size may change with its content.
        rvHistory.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvHistory.setLayoutManager(layoutManager);
    }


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

    public void getHistory() {
        if (Utility.checkInternetConnection(HistoryActivity.this)) {

            messageUtil.showProgressDialog(this);
            Map<String, String> stringMap = new HashMap<>();
            // The user id is read from fastSave under a fixed key and sent as "user_id".
            stringMap.put("user_id", fastSave.getString("com.stringflixuser_id"));

            RetrofitClient.getInstance().getmRestClient().getBookingHistory(stringMap, new retrofit.Callback<GetHistory>() {
                @Override
                public void success(GetHistory getHistory, Response response) {

                    // The dialog is hidden before the status is checked, so it closes for any
                    // parsed response.
                    messageUtil.hideProgressDialog();

                    if (getHistory.getStatus().equalsIgnoreCase("fail")) {
                        // txtNoItem is not shown on this path; only the toast signals the empty
                        // result.
                        messageUtil.showErrorToast("No Services Found");
                    } else if (getHistory.getStatus().equalsIgnoreCase("success")) {

                        // An empty finished list shows txtNoItem and leaves rvHistory with no
                        // adapter.
                        if (getHistory.getData().getFinished().size() == 0) {
                            txtNoItem.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < getHistory.getData().getFinished().size(); i++) {

                                // Each entry is rebuilt with six fields in constructor order:
                                // amount, payment type, vendor, service, date, status.
                                finished = new Finished
                                        (
                                                getHistory.getData().getFinished().get(i).getPaymentAmount(),
                                                getHistory.getData().getFinished().get(i).getPaymentType(),
                                                getHistory.getData().getFinished().get(i).getVendorName(),
                                                getHistory.getData().getFinished().get(i).getService(),
                                                getHistory.getData().getFinished().get(i).getBookingDate(),
                                                getHistory.getData().getFinished().get(i).getBookingStatus()
                                        );
                                finishedList.add(finished);
                            }

                            // A new adapter is created over the whole list each time the request
                            // succeeds with entries.
                            historyAdapter = new HistoryAdapter(HistoryActivity.this, finishedList);
                            rvHistory.setAdapter(historyAdapter);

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
            // When offline, no request is made and txtNoItem stays hidden.
            Toast.makeText(HistoryActivity.this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }

    }
}
