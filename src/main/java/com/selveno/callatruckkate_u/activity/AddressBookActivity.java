/*
 * Fetches the user's saved addresses and shows them in a vertical list. init() sets up the toolbar
 * and layout manager and then calls getAddress(). getAddress() posts the stored user id, and its
 * success callback refills the single addressList. It then hands that list to a new
 * AdressBookAdapter, together with fastSave and messageUtil, so the adapter can act on rows
 * itself.
 */
package com.selveno.callatruckkate_u.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.adapter.AdressBookAdapter;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.model.ModelGetAddress;
import com.selveno.callatruckkate_u.model.ModelGetAddressData;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the user's addresses. Setting a default or deleting one is done by AdressBookAdapter,
 * which then finishes this screen.
 */
@EActivity(R.layout.activity_address_book)
public class AddressBookActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.rvAddress)
    RecyclerView rvAddress;

    /**
     * One list instance lives as long as the activity and is cleared and refilled on each
     * response, so every adapter created here holds this same object.
     */
    private List<ModelGetAddressData> addressList = new ArrayList<>();

    @AfterViews
    public void init() {
        setupToolbar("Address Book");
        // The layout manager is set before any adapter so the RecyclerView can lay out rows as
        // soon as the first response arrives.
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        getAddress();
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

    /**
     * Each call shows a progress dialog and replaces the list's contents when the success callback
     * runs. Calling it again refreshes the rows.
     */
    public void getAddress() {
        VLogger.infoLog("-->GET USER ADDRESS<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", fastSave.getString("com.stringflixuser_id"));
            RetrofitClient.getInstance().getmRestClient().GetUserAddress(map, new Callback<ModelGetAddress>() {
                @Override
                public void success(ModelGetAddress modelGetAddress, Response response) {
                    messageUtil.hideProgressDialog();
                    // The list is cleared before the status is checked. A "fail" status, or
                    // "success" with null data, therefore shows an empty list instead of stale
                    // rows.
                    addressList.clear();
                    if (modelGetAddress.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(modelGetAddress.getMessage());
                    } else if (modelGetAddress.getStatus().equalsIgnoreCase("success")
                            && modelGetAddress.getData() != null) {
                        addressList.addAll(modelGetAddress.getData());
                    }
                    // A new adapter is set for every response that reaches success(), whatever its
                    // status. For example, a "fail" with three old rows leaves zero rows on
                    // screen.
                    rvAddress.setAdapter(new AdressBookAdapter(AddressBookActivity.this, addressList,
                            fastSave, messageUtil));
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // On a network error, addressList and the current adapter are left unchanged.
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            // When offline, no request is made and the list keeps what it last showed, which is
            // nothing on first open.
            Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
