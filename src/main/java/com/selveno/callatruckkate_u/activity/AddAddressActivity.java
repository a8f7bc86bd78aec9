/*
 * Lets the user type one address and posts it to the server. init() sets up the toolbar and adds a
 * non-empty rule for the address field. txtSave() checks that rule and then connectivity, shows a
 * progress dialog, and sends the stored user id together with the typed text. The callback hides
 * the dialog and shows the server's message. A "success" status sets RESULT_OK and closes the
 * screen.
 */
package com.selveno.callatruckkate_u.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;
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
 * Saves a new address for the user and returns RESULT_OK to the caller.
 */
@EActivity(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.edtAddress)
    CustomEditText edtAddress;
    @ViewById(R.id.txtSave)
    CustomBoldTextView txtSave;

    @AfterViews
    public void init() {
        setupToolbar("Add Address");
        // The rule rejects only an empty string, so an address made only of spaces passes and is
        // sent as typed.
        mAwesomeValidation.addValidation(this, R.id.edtAddress, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                return input.length() != 0;
            }
        }, R.string.address_required);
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
        // The toolbar's own txtTitle and imgBack replace the platform title and up button, so both
        // are turned off here.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click
    public void txtSave() {
        VLogger.infoLog("-->Add Address<--");
        // When the rule fails, validate() returns false, so no request is sent and no dialog
        // opens.
        if (mAwesomeValidation.validate()) {
            if (Utility.checkInternetConnection(this)) {
                messageUtil.showProgressDialog(this);
                Map<String, String> map = new HashMap<>();
                // This is the same key that DashboardActivity empties on logout, so after logout
                // an empty id would be sent.
                map.put("user_id", fastSave.getString("com.stringflixuser_id"));
                map.put("user_address", edtAddress.getText().toString());
                // The request runs in the background. Retrofit delivers the callbacks on the main
                // thread, where the toasts and finish() can safely touch the UI.
                RetrofitClient.getInstance().getmRestClient().AddUserAddress(map, new Callback<ModelPayment>() {
                    @Override
                    public void success(ModelPayment modelPayment, Response response) {
                        // Status strings are compared without regard to case, so "FAIL" or
                        // "Success" also match.
                        if (modelPayment.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(modelPayment.getMessage());
                        } else if (modelPayment.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showSuccessToast(modelPayment.getMessage());
                            // RESULT_OK is set before finish() so that a caller that started this
                            // screen for a result receives it. Leaving with Back instead returns
                            // the default RESULT_CANCELED.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and parsing errors both end here with one generic message, and
                        // the typed address stays in the field.
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Something went wrong");
                    }
                });
            } else {
                // When offline, no request is made and no progress dialog is shown.
                Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
