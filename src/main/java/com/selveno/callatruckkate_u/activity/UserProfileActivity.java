/*
 * Shows the stored user's profile for editing and sends first name, last name and phone to the
 * server. init fills the fields from the inherited fastSave store and adds rules to the inherited
 * mAwesomeValidation. txtUpdate checks those rules and posts the form. On a success status it
 * writes the same values back under the keys init read, then closes the screen. Email is shown
 * read-only and is never sent, and txtChangePass opens the password screen.
 */
package com.selveno.callatruckkate_u.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.utility.custom.SimpleCustomValidation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;
import com.selveno.callatruckkate_u.model.ModelProfileUpdate;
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

@EActivity(R.layout.activity_user_profile)
public class UserProfileActivity extends BaseActivity {
    @ViewById(R.id.edtFanme)
    CustomEditText edtFanme;
    @ViewById(R.id.edtLanme)
    CustomEditText edtLanme;
    @ViewById(R.id.edtMail)
    CustomEditText edtMail;
    @ViewById(R.id.edtMobile)
    CustomEditText edtMobile;
    @ViewById(R.id.txtUpdate)
    CustomBoldTextView txtUpdate;
    @ViewById(R.id.txtChangePass)
    CustomBoldTextView txtChangePass;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @AfterViews
    public void init(){
        setupToolbar("User Profile");
        // The email field is locked because the update request carries no email, so the stored
        // value is only displayed.
        edtMail.setEnabled(false);
        edtFanme.setText(fastSave.getString("com.stringflixuser_f_name"));
        edtLanme.setText(fastSave.getString("com.stringflixuser_l_name"));
        edtMail.setText(fastSave.getString("com.stringflixuser_email"));
        edtMobile.setText(fastSave.getString("com.stringflixuser_mobile"));
        // Clearing the field inside onTextChanged fires this watcher again with empty text, which
        // does not start with 0, so it stops after one pass. Pasting "0987654321" therefore
        // empties the field.
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero clears the field
                if (s.toString().startsWith("0")) {
                    edtMobile.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Empty input fails with f_name_required; the pattern rule on the next line is a separate
        // check with its own message resource.
        mAwesomeValidation.addValidation(this, R.id.edtFanme, new SimpleCustomValidation() {

            @Override
            public boolean compare(String input) {
                return input.length() != 0;
            }
        }, R.string.f_name_required);
        mAwesomeValidation.addValidation(this, R.id.edtFanme, "[a-zA-Z]+", R.string.valid_f_name);
        mAwesomeValidation.addValidation(this, R.id.edtLanme, new SimpleCustomValidation() {

            @Override
            public boolean compare(String input) {
                return input.length() != 0;
            }
        }, R.string.l_name_required);
        mAwesomeValidation.addValidation(this, R.id.edtLanme, "[a-zA-Z]+", R.string.valid_l_name);
        //Validation for Phone
        mAwesomeValidation.addValidation(UserProfileActivity.this, R.id.edtMobile, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                // Both conditions come down to a non-empty check, and length is left to the next
                // rule. For "98765" this rule passes but the next fails with
                // phone_invalid_required; "9876543210" passes both.
                return input.length() != 0 && input.length() >= 1;
            }
        }, R.string.phone_required);
        mAwesomeValidation.addValidation(UserProfileActivity.this, R.id.edtMobile, new SimpleCustomValidation() {
            @Override
            public boolean compare(String input) {
                return input.length() >= 10;
            }
        }, R.string.phone_invalid_required);


    }
    /**
     * The bar's own title is blanked and its home/up button turned off, so the title appears only
     * in txtTitle and imgBack is the on-screen back control, routed through onBackPressed.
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
    @Click
    public void txtChangePass(){
       startActivity(new Intent(this, ChangePassowordActivity_.class));
    }
    @Click
    public void txtUpdate(){
        VLogger.infoLog("-->SignUp<--");
        // When any registered rule fails, the method does nothing further and no request is sent.
        if (mAwesomeValidation.validate()) {
            if (Utility.checkInternetConnection(this)) {
                messageUtil.showProgressDialog(this);
                Map<String, String> hashMap = new HashMap<>();
                // user_id comes from the store, not the form; the other values are the raw field
                // text, sent untrimmed.
                hashMap.put("user_id", fastSave.getString("com.stringflixuser_id"));
                hashMap.put("first_name", edtFanme.getText().toString());
                hashMap.put("last_name", edtLanme.getText().toString());
                hashMap.put("phone", edtMobile.getText().toString());
                RetrofitClient.getInstance().getmRestClient().profileUpdate(hashMap, new Callback<ModelProfileUpdate>() {
                    @Override
                    public void success(ModelProfileUpdate modelProfileUpdate, Response response) {
                        // Status is compared without regard to case, so "FAIL" or "Success" also
                        // match; each branch hides the progress dialog itself.
                        if (modelProfileUpdate.getStatus().equalsIgnoreCase("fail")){
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(modelProfileUpdate.getMessage());
                        }
                        else if (modelProfileUpdate.getStatus().equalsIgnoreCase("success")){
                            messageUtil.hideProgressDialog();
                            messageUtil.showSuccessToast(modelProfileUpdate.getMessage());
                            // Saved under the keys init reads, so reopening this screen, and the
                            // address book rows that read the same keys, show the new values.
                            fastSave.saveString("com.stringflixuser_f_name",edtFanme.getText().toString());
                            fastSave.saveString("com.stringflixuser_l_name",edtLanme.getText().toString());
                            fastSave.saveString("com.stringflixuser_mobile",edtMobile.getText().toString());
                            // The screen closes only after the store has been updated.
                            finish();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit network or conversion errors arrive here, and only a fixed text
                        // is shown, not any server message.
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast("Something went wrong");
                    }
                });
            }
            else {
                // No progress dialog was opened on this path, so there is none to hide.
                Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
