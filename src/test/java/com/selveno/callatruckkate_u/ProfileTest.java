/*
 * Exercises the profile screen, opened from the dashboard, and the change-password screen, opened
 * from the profile, with the user already stored in FastSave by signedInAsJohn. Each edit is
 * checked three ways: the validation error on the field, the screen staying open when the edit is
 * refused, and what the server and FastSave hold after success. The login helper posts directly to
 * the server, so a test can see stored values without going through another screen.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.selveno.callatruckkate_u.activity.ChangePassowordActivity_;
import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.activity.UserProfileActivity_;
import com.selveno.callatruckkate_u.custom.FastSave;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen (show, edit, save) and the change-password screen it opens.
 */
public class ProfileTest extends TestBase {

    /**
     * Stores the signed-in user before the dashboard opens; the profile fields are expected to
     * show exactly those stored values.
     */
    private Activity profile() throws Exception {
        signedInAsJohn();
        Activity dashboard = open(DashboardActivity_.class);
        click(dashboard, R.id.tvProfile);
        Activity screen = openNext(dashboard);
        assertTrue(screen instanceof UserProfileActivity_);
        return screen;
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Posts the login form for the seeded email and returns the raw JSON reply, which callers
     * search for fields or for the success or fail marker.
     */
    private static String login(String password) throws Exception {
        return post("login", "email=john@example.com&password=" + password);
    }

    @Test
    public void profileShowsStoredValuesAndSavesEdits() throws Exception {
        Activity screen = profile();
        assertEquals("John", text(screen, R.id.edtFanme));
        assertEquals("Doe", text(screen, R.id.edtLanme));
        assertEquals("john@example.com", text(screen, R.id.edtMail));
        assertEquals("9876543210", text(screen, R.id.edtMobile));

        // An empty first name and a nine-digit phone number both fail, and both errors are
        // expected together because each field keeps its own error.
        type(screen, R.id.edtFanme, "");
        type(screen, R.id.edtMobile, "987654321");
        click(screen, R.id.txtUpdate);
        assertEquals(screen.getString(R.string.f_name_required), error(screen, R.id.edtFanme));
        assertEquals(screen.getString(R.string.phone_invalid_required), error(screen, R.id.edtMobile));

        type(screen, R.id.edtFanme, "Johnny");
        type(screen, R.id.edtMobile, "9000000001");
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no network, the save stops before any request is made: a toast appears and the
        // screen stays open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(screen, R.id.txtUpdate);
        assertEquals("No Internet!!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(screen, R.id.txtUpdate);
        // Saving finishes the screen after the server replies; the new values are then checked
        // both on the server, through a fresh login reply, and in FastSave.
        await(screen::isFinishing);
        String user = login("secret123");
        // The reply is used as the assertion message, so a failure prints what the server
        // returned.
        assertTrue(user, user.contains("\"first_name\":\"Johnny\"") && user.contains("\"phone\":\"9000000001\""));
        assertEquals("Johnny", FastSave.getInstance().getString("com.stringflixuser_f_name"));
        assertEquals("9000000001", FastSave.getInstance().getString("com.stringflixuser_mobile"));
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheConfirmation() throws Exception {
        Activity profile = profile();
        click(profile, R.id.txtChangePass);
        Activity screen = openNext(profile);
        assertTrue(screen instanceof ChangePassowordActivity_);

        // A new password and a confirmation that differ are refused locally, before the old
        // password is ever sent.
        type(screen, R.id.edtOldPassword, "wrong-one");
        type(screen, R.id.edtNewPassword, "newpass77");
        type(screen, R.id.edtConfirmPassword, "newpass78");
        click(screen, R.id.txtChange);
        assertEquals(screen.getString(R.string.password_not_match), error(screen, R.id.edtConfirmPassword));

        type(screen, R.id.edtConfirmPassword, "newpass77");
        click(screen, R.id.txtChange);
        // Once the confirmation matches, the wrong old password goes to the server, which answers
        // with this message.
        awaitToast("Old password is incorrect");
        assertFalse(screen.isFinishing());

        type(screen, R.id.edtOldPassword, "secret123");
        click(screen, R.id.txtChange);
        await(screen::isFinishing);
        // After the change, the new password logs in and the old one gets a fail reply, which
        // shows the server stored the new one.
        assertTrue(login("newpass77").contains("\"success\""));
        assertTrue(login("secret123").contains("\"fail\""));
    }
}
