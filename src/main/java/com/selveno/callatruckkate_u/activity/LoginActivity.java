/*
 * Collects an email and password, checks them against the rules that init() registers, and posts
 * them to the Login endpoint only when the device reports a connection. The reply's status decides
 * what happens next: fail shows the server's message, and success saves five user fields under
 * com.stringflix keys and replaces this screen with DashboardActivity_. A transport error shows a
 * fixed message instead. The progress dialog shown before the request is hidden in each of those
 * three branches.
 */
package com.selveno.callatruckkate_u.activity;

import android.content.Intent;
import android.util.Patterns;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;
import com.selveno.callatruckkate_u.model.ModelLogin;
import com.selveno.callatruckkate_u.model.ModelLoginData;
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
 * Launcher screen. A successful login stores the user's details in fastSave and opens the
 * dashboard.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * These four fields are assigned in LoginActivity_.onViewChanged, which calls init() last, so
     * they are null until then.
     */
    @ViewById(R.id.edtEmail)
    CustomEditText edtEmail;
    @ViewById(R.id.edtPassword)
    CustomEditText edtPassword;
    @ViewById(R.id.txtLogin)
    CustomBoldTextView txtLogin;
    @ViewById(R.id.txtForgotPassword)
    CustomBoldTextView txtForgotPassword;

    @AfterViews
    public void init() {
        // The email field gets two rules, so an empty entry fails this one, while text like "ab"
        // passes it but fails the EMAIL_ADDRESS pattern below.
        mAwesomeValidation.addValidation(this, R.id.edtEmail, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                return input.length() != 0;
            }
        }, R.string.email_required);
        mAwesomeValidation.addValidation(this, R.id.edtEmail, Patterns.EMAIL_ADDRESS, R.string.email_not_valid);
        // The password only has to be non-empty; no length or pattern rule applies.
        mAwesomeValidation.addValidation(this, R.id.edtPassword, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                return input.length() != 0;
            }
        }, R.string.password_required);
    }

    @Click
    public void txtForgotPassword() {
        startActivity(new Intent(this, ForgotActivity_.class));
    }

    @Click
    public void txtLogin() {
        VLogger.infoLog("-->Login<--");
        // validate() runs every rule registered in init(), and any failure ends the tap here with
        // no request sent.
        if (mAwesomeValidation.validate()) {
            if (Utility.checkInternetConnection(this)) {
                messageUtil.showProgressDialog(this);
                Map<String, String> map = new HashMap<>();
                map.put("email", edtEmail.getText().toString().toLowerCase());
                map.put("password", edtPassword.getText().toString());
                RetrofitClient.getInstance().getmRestClient().Login(map, new Callback<ModelLogin>() {
                    @Override
                    public void success(ModelLogin modelLogin, Response response) {
                        // The status is matched case-insensitively, and only fail and success are
                        // acted on.
                        if (modelLogin.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(modelLogin.getMessage());
                        } else if (modelLogin.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                            ModelLoginData data = modelLogin.getData();
                            // OrderConfirmationActivtiy later sends com.stringflixuser_id as the
                            // booking's user_id, so these key names must stay in step with it.
                            fastSave.saveString("com.stringflixuser_id", data.getUser_id());
                            fastSave.saveString("com.stringflixuser_f_name", data.getFirst_name());
                            fastSave.saveString("com.stringflixuser_l_name", data.getLast_name());
                            fastSave.saveString("com.stringflixuser_email", data.getEmail());
                            fastSave.saveString("com.stringflixuser_mobile", data.getPhone());
                            messageUtil.showSuccessToast(modelLogin.getMessage());
                            startActivity(new Intent(LoginActivity.this, DashboardActivity_.class));
                            // finish() takes the login screen off the back stack, so Back from the
                            // dashboard does not return here.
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
}
