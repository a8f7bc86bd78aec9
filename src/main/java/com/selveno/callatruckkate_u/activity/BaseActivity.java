/*
 * Shared base for the app's activities. onCreate creates the validation, preference, message,
 * storage and GPS helpers that subclasses use, records the current location as strings, and builds
 * a receiver for local broadcasts. While the activity is resumed, that receiver handles
 * registration and push-notification intents, copying payment details into fields and opening a
 * payment dialog or a status message. The payment dialog leads to pay, whose success opens
 * feedbackDialog, whose OK button calls feedback, and all three read the booking, vendor and
 * amount fields stored by the last broadcast. onStartCount chooses which slide animation plays
 * when the activity starts.
 */
package com.selveno.callatruckkate_u.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.FastSave;
import com.selveno.callatruckkate_u.custom.GPSTracker;
import com.selveno.callatruckkate_u.model.ModelPayment;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.MessageUtil;
import com.selveno.callatruckkate_u.utills.NotificationUtils;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VPreferences;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseActivity extends AppCompatActivity {
    public AwesomeValidation mAwesomeValidation;
    public ProgressDialog mDialog;
    public FastSave fastSave;
    public MessageUtil messageUtil;
    public VPreferences preferences;
    /**
     * String forms of the GPS position taken at creation, or "0.0" each when tracking is off. This
     * class does not refresh them later.
     */
    public String currentLat, currentLng;
    public GPSTracker gpsTracker;
    /**
     * Set to 1 after a fresh create and to 2 after a restored create or after the first onStart.
     * onStart plays the reverse slide only when the value is above 1.
     */
    public int onStartCount = 0;
    /**
     * Set from each received broadcast and read later by paymentDialog, pay and feedback. A newer
     * broadcast overwrites them even while a dialog is open.
     */
    String description, bookingID, payment_amount, vendor_name, vendor_id;
    /**
     * Captured from the feedback dialog just before feedback() sends them.
     */
    private String rating, feedback;
    private RatingBar rateBarService;
    private TextView txtServiceName, txtAmount, txtVendorName;
    private EditText edtFeedback;
    // broadcast receiver to get notification
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        preferences = new VPreferences(BaseActivity.this);
        messageUtil = new MessageUtil(BaseActivity.this);
        fastSave = FastSave.getInstance();
        gpsTracker = new GPSTracker(BaseActivity.this);
        // When tracking is unavailable, both coordinates fall back to the string "0.0" and the
        // settings alert is shown.
        if (gpsTracker.getIsGPSTrackingEnabled()) {
            currentLat = String.valueOf(gpsTracker.getLatitude());
            currentLng = String.valueOf(gpsTracker.getLongitude());
        } else {
            currentLat = "0.0";
            currentLng = "0.0";
            gpsTracker.showSettingsAlert();
        }

        // A fresh start plays the left slide and leaves the count at 1. A restore skips that
        // animation and sets 2, so the first onStart already plays the right slide.
        onStartCount = 1;
        if (savedInstanceState == null) // 1st time
        {
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        } else // already created so reverse animation
        {
            onStartCount = 2;
        }

        // The receiver is created here but registered only between onResume and onPause, so
        // broadcasts sent while paused are not received.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Actions are matched exactly. The receiver is registered only for these two
                // actions, so one branch applies to each delivered intent.
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    Utility.displayFirebaseRegId(BaseActivity.this);

                    try {

                        intent.getStringExtra("message");
                        String type = intent.getStringExtra("type");
                        payment_amount = intent.getStringExtra("payment_amount");
                        description = intent.getStringExtra("description");
                        bookingID = intent.getStringExtra("booking_id");
                        vendor_name = intent.getStringExtra("vendor_name");
                        vendor_id = intent.getStringExtra("vendor_id");

                        try {
                            // This comparison is case-sensitive, unlike the push branch. A null
                            // type throws a NullPointerException, which the inner catch prints.
                            if (type.equals("payment")) {
                                paymentDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                    }

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    String type = intent.getStringExtra("type");
                    payment_amount = intent.getStringExtra("payment_amount");
                    description = intent.getStringExtra("description");
                    bookingID = intent.getStringExtra("booking_id");
                    vendor_name = intent.getStringExtra("vendor_name");
                    vendor_id = intent.getStringExtra("vendor_id");

                    try {

                        // Matching is case-insensitive and unknown types are ignored. A null type
                        // ends in the catch below.
                        if (type.equalsIgnoreCase("payment")) {
                            paymentDialog();
                        } else if (type.equalsIgnoreCase("cancelled")) {
                            messageUtil.showMessageDialog("Cancelled", message);
                        } else if (type.equalsIgnoreCase("confirmed")) {
                            messageUtil.showMessageDialog("confirmed", message);
                        } else if (type.equalsIgnoreCase("completed")) {
                            messageUtil.showMessageDialog("completed", message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Runs on every create as well as on each registration broadcast.
        Utility.displayFirebaseRegId(BaseActivity.this);
    }

    /**
     * Shows the stored description, amount and vendor name. Touching outside does not close the
     * dialog, and in this code only txtPay dismisses it.
     */
    public void paymentDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(BaseActivity.this)
                .customView(R.layout.dialog_payment, true)
                .canceledOnTouchOutside(false)
                .show();
        TextView txtPay = (TextView) dialog.getCustomView().findViewById(R.id.txtPay);
        txtServiceName = (TextView) dialog.getCustomView().findViewById(R.id.txtServiceName);
        txtAmount = (TextView) dialog.getCustomView().findViewById(R.id.txtAmount);
        txtVendorName = (TextView) dialog.getCustomView().findViewById(R.id.txtVendorName);

        txtServiceName.setText(description);
        // For example, a payment_amount of "25" shows "$ 25", and a null amount shows "$ null".
        txtAmount.setText("$ " + payment_amount);
        txtVendorName.setText(vendor_name);

        txtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay();
            }
        });
    }

    /**
     * Sends the user and booking ids to CompletePayment. The "" + prefix turns a null bookingID
     * into the text "null" rather than a null map value.
     */
    public void pay() {
        Map<String, String> map = new HashMap();
        map.put("user_id", "" + fastSave.getString("com.stringflixuser_id"));
        map.put("booking_id", "" + bookingID);
        messageUtil.showProgressDialog(BaseActivity.this);
        RetrofitClient.getInstance().getmRestClient().CompletePayment(map, new Callback<ModelPayment>() {
            @Override
            public void success(ModelPayment modelPayment, Response response) {
                // Only the fail and success branches hide the progress dialog, so any other status
                // leaves it showing.
                if (modelPayment.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(modelPayment.getMessage());
                } else if (modelPayment.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.hideProgressDialog();
                    // Feedback is requested only after a successful payment.
                    feedbackDialog();
                    messageUtil.showInformationToast(modelPayment.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                messageUtil.hideProgressDialog();
                messageUtil.showErrorToast("Something went wrong");
            }
        });
    }

    /**
     * Keeps its views in fields so the OK handler can read them. Later closes the dialog without
     * sending anything.
     */
    public void feedbackDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(BaseActivity.this)
                .customView(R.layout.dialog_feedback, true)
                .canceledOnTouchOutside(false)
                .show();
        TextView txtOk = (TextView) dialog.getCustomView().findViewById(R.id.txtOk);
        TextView txtLater = (TextView) dialog.getCustomView().findViewById(R.id.txtLater);
        edtFeedback = (EditText) dialog.getCustomView().findViewById(R.id.edtFeedback);
        rateBarService = (RatingBar) dialog.getCustomView().findViewById(R.id.rateBarService);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                feedback = edtFeedback.getText().toString();
                // getRating returns a float, so four stars is sent as "4.0".
                rating = String.valueOf(rateBarService.getRating());
                feedback();
            }
        });

        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    public void feedback() {
        // Empty feedback text stops here with a toast and no request, and the dialog has already
        // been dismissed by then.
        if (feedback.equalsIgnoreCase("")) {
            messageUtil.showErrorToast("Enter Feedback");
        } else {
            Map<String, String> map = new HashMap();
            map.put("user_id", fastSave.getString("com.stringflixuser_id"));
            // vendor_id and booking_id come from the last broadcast, not from the payment
            // response.
            map.put("vendor_id", vendor_id);
            map.put("rating", rating);
            map.put("feedback", feedback);
            map.put("booking_id", bookingID);
            messageUtil.showProgressDialog(BaseActivity.this);
            RetrofitClient.getInstance().getmRestClient().RatingVendor(map, new Callback<ModelPayment>() {
                @Override
                public void success(ModelPayment modelPayment, Response response) {
                    if (modelPayment.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelPayment.getMessage());
                    } else if (modelPayment.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showInformationToast(modelPayment.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Both filters registered the same receiver, so this single call removes both
        // registrations.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For example, after a fresh create the count is 1, and the first onStart raises it to 2
        // without another animation. Every later onStart, such as returning from another activity,
        // plays the right slide.
        if (onStartCount > 1) {
            this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        } else if (onStartCount == 1) {
            onStartCount++;
        }
    }
}
