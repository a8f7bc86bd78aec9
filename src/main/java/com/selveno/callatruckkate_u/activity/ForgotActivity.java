/*
 * Password-reset screen. init sets up the toolbar, puts two checks on the email field (non-empty
 * and email pattern), and adds a watcher that clears the field when it contains a space. Tapping
 * txtForgot runs those checks and tests connectivity, then sends the lowercased email through
 * RetrofitClient. A "success" status shows the server message and reopens LoginActivity_ as a
 * fresh task; a "fail" status or a transport error shows an error toast. mAwesomeValidation,
 * messageUtil and the progress dialog are inherited from BaseActivity.
 */
package com.selveno.callatruckkate_u.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;
import com.selveno.callatruckkate_u.model.ModelForgot;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VLogger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_forgot)
public class ForgotActivity extends BaseActivity {

    @ViewById(R.id.txtForgot)
    CustomBoldTextView txtForgot;
    @ViewById(R.id.edtEmail)
    CustomEditText edtEmail;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;

    /**
     * Runs once the view fields are bound, so edtEmail, toolbar, imgBack and txtTitle can be used
     * without null checks.
     */
    @AfterViews
    public void init() {
        setupToolbar("Forgot Password");

        // Both rules sit on the same field and are evaluated by validate() when the user submits;
        // an empty field fails the first rule with the email_required message.
        mAwesomeValidation.addValidation(this, R.id.edtEmail, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                return input.length() != 0; // Validate non-empty input
            }
        }, R.string.email_required);

        mAwesomeValidation.addValidation(this, R.id.edtEmail, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);

        edtEmail.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String number = s.toString();
                String space = number;
                if (number.length() > 0) {
                    if (space.contains(" ")) {
                        edtEmail.setError("Space is not allowed");
                        edtEmail.setText("");
                    }
                }
            }
        });
    }

    /**
     * The custom txtTitle and imgBack provide the title and back action; the action bar's own
     * title and home button are blanked so they do not appear on top of them.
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
     * Bound by method name to the view with id txtForgot.
     */
    @Click
    public void txtForgot() {
        VLogger.infoLog("-->Forgot Password<--");
        // If validation fails, nothing is sent and there is no other feedback from this method.
        if (mAwesomeValidation.validate()) {
            if (Utility.checkInternetConnection(ForgotActivity.this)) {

                messageUtil.showProgressDialog(this);

                Map<String, String> map = new HashMap<>();
                map.put("email", edtEmail.getText().toString().toLowerCase());

                RetrofitClient.getInstance().getmRestClient().ForgotPassword(map, new retrofit.Callback<ModelForgot>() {
                    @Override
                    public void success(ModelForgot modelForgot, Response response) {

                        // Status is compared without regard to case, so "FAIL" and "fail" both
                        // take this branch.
                        if (modelForgot.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(modelForgot.getMessage());

                        } else if (modelForgot.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showSuccessToast(modelForgot.getMessage());
                            Intent activity = new Intent(ForgotActivity.this, LoginActivity_.class);
                            // NEW_TASK together with CLEAR_TASK drops this screen and every
                            // earlier one from the back stack, so Back from login does not return
                            // here.
                            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(activity);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit reports network, HTTP and conversion errors here, and the same
                        // fixed message is shown for all of them.
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Something went wrong");
                    }
                });
            } else
                Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
