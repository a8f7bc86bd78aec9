/*
 * Feeds data messages straight into the app's messaging service and checks the dialogs that the
 * resumed dashboard shows for them. A payment push opens a payment dialog. Paying moves the
 * booking into the finished group on the server and replaces that dialog with a feedback dialog,
 * whose submission changes the vendor's rating. Server state is read directly with post, so the
 * rating and the finished list can be compared before and after. A second test covers a plain
 * notice push and a new push token.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.custom.FastSave;
import com.selveno.callatruckkate_u.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pushes delivered to the app's messaging service reach the resumed screen: payment, feedback, notices.
 */
public class PushTest extends TestBase {

    /**
     * setupService creates the service and calls onCreate, so onMessageReceived and onNewToken can
     * be called directly, as the messaging library would call them.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    private Activity dashboard() {
        signedInAsJohn();
        return open(DashboardActivity_.class);
    }

    /**
     * Every push carries the same amount, description and vendor fields; only the type, the
     * booking id and the message change. Idling afterwards runs any work posted to the main thread
     * before the test looks for a dialog.
     */
    private void push(String type, String bookingId, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("payment_amount", "40");
        data.put("description", "Carrier Truck");
        data.put("booking_id", bookingId);
        data.put("vendor_name", "Ravi Kumar");
        data.put("vendor_id", "1");
        data.put("message", message);
        service.onMessageReceived(new RemoteMessage(data));
        idle();
    }

    /**
     * Returns the custom view of the latest MaterialDialog only when that dialog is showing and
     * contains the given id, and null otherwise, so await can poll until the right dialog has
     * replaced the previous one.
     */
    private static View dialogWith(int id) {
        Dialog dialog = latestDialog();
        if (!(dialog instanceof MaterialDialog) || !dialog.isShowing()) return null;
        View custom = ((MaterialDialog) dialog).getCustomView();
        return custom != null && custom.findViewById(id) != null ? custom : null;
    }

    /**
     * Clicks Pay in the payment dialog, then waits until the feedback dialog is the latest one
     * showing, because the pay request is answered off the main thread.
     */
    private static View payAndAwaitFeedback() {
        dialogWith(R.id.txtPay).findViewById(R.id.txtPay).performClick();
        await(() -> dialogWith(R.id.edtFeedback) != null);
        return dialogWith(R.id.edtFeedback);
    }

    private static String vendorOneRating() throws Exception {
        String body = post("getNearestVendor", "user_id=1&latitude=12.9716&longitude=77.5946&category_id=");
        // The lazy .*? stops at the first rating that follows the vendor_id 1 entry in the raw
        // JSON.
        Matcher m = Pattern.compile("\"vendor_id\":\"1\".*?\"rating\":\"([^\"]*)\"").matcher(body);
        assertTrue(body, m.find());
        return m.group(1);
    }

    private static String finished() throws Exception {
        String body = post("getBookingHistory", "user_id=1");
        // Cuts the reply at the finished key, so contains only sees the text from there to the
        // end.
        return body.substring(body.indexOf("\"finished\""));
    }

    @Test
    public void paymentPushPaysTheBookingAndRatesTheVendor() throws Exception {
        dashboard();
        // This is vendor 1's seeded rating, before any feedback is given.
        assertEquals("4.5", vendorOneRating());
        push("payment", "1", "Please pay");
        View payment = dialogWith(R.id.txtAmount);
        // The pushed amount 40 is shown as a dollar sign and a space followed by the amount.
        assertEquals("$ 40", text(payment, R.id.txtAmount));
        assertEquals("Ravi Kumar", text(payment, R.id.txtVendorName));

        View feedback = payAndAwaitFeedback();
        assertTrue(finished().contains("\"booking_id\":\"1\""));
        ((EditText) feedback.findViewById(R.id.edtFeedback)).setText("On time");
        ((RatingBar) feedback.findViewById(R.id.rateBarService)).setRating(1);
        // Submitting the text with a 1-star rating is expected to move the server's rating for
        // vendor 1 from 4.5 to 3.3.
        feedback.findViewById(R.id.txtOk).performClick();
        awaitToast("Thank you for your feedback");
        assertEquals("3.3", vendorOneRating());

        // Books a new appointment directly on the server; the next push refers to booking 3, so
        // this new booking is expected to receive that id.
        assertTrue(post("bookAppointment", "user_id=1&vendor_id=1&booking_date=15-01-2027&time_id=1&address_id=1")
                .contains("\"success\""));
        push("payment", "3", "Please pay");
        feedback = payAndAwaitFeedback();
        assertTrue(finished().contains("\"booking_id\":\"3\""));
        ((RatingBar) feedback.findViewById(R.id.rateBarService)).setRating(5);
        feedback.findViewById(R.id.txtOk).performClick();
        // With a rating but no feedback text, the dialog refuses with this toast, and the vendor's
        // rating stays at 3.3.
        awaitToast("Enter Feedback");
        assertEquals("3.3", vendorOneRating());
    }

    @Test
    public void confirmedPushShowsItsMessageAndNewTokenIsStored() {
        dashboard();
        push("confirmed", "1", "Your booking is confirmed");
        // A confirmed push shows a plain MaterialDialog whose content text is the push message.
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your booking is confirmed", dialog.getContentView().getText().toString());

        List<Intent> sent = new ArrayList<>();
        // The receiver is registered before onNewToken is called so it catches the broadcast;
        // LocalBroadcastManager delivers on the main looper, which is why idle follows the call.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
        service.onNewToken("token-42");
        idle();
        // The token is saved under the same FastSave key that Utility.displayFirebaseRegId reads.
        assertEquals("token-42", FastSave.getInstance().getString("com.stringflixregId"));
        assertEquals(1, sent.size());
        assertEquals("token-42", sent.get(0).getStringExtra("token"));
    }
}
