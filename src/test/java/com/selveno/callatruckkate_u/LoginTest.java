/*
 * Drives the login and forgot-password screens against the ApiServer that TestBase starts, by
 * typing into fields, clicking, and then checking either the refusal shown or the next screen.
 * Refusals from validation or from the connection check are asserted right after the click,
 * because no request is made. Anything that depends on a server reply is waited for with await or
 * awaitToast, because Retrofit answers on its own thread. The next screen is read from the intent
 * the current activity started, through openNext or nextClass.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.activity.ForgotActivity_;
import com.selveno.callatruckkate_u.activity.LoginActivity_;
import com.selveno.callatruckkate_u.custom.FastSave;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login and forgot password, with their refusals and error paths. */
public class LoginTest extends TestBase {

    @Test
    public void loginOpensDashboardWithTheUsersName() throws Exception {
        Activity login = open(LoginActivity_.class);
        type(login, R.id.edtEmail, "john@example.com");
        type(login, R.id.edtPassword, "secret123");
        // Login finishes its screen only after the server has replied, so the test polls
        // isFinishing instead of asserting at once.
        click(login, R.id.txtLogin);
        await(login::isFinishing);

        // The dashboard is opened with the exact intent that login started, as the system would
        // do.
        Activity dashboard = openNext(login);
        assertEquals(DashboardActivity_.class, dashboard.getClass());
        assertEquals("John Doe", text(dashboard, R.id.txtUserName));
        // Login keeps the user id in FastSave under this key, and signedInAsJohn in TestBase
        // writes the same key so other tests can skip this screen.
        assertEquals(JOHN_ID, FastSave.getInstance().getString("com.stringflixuser_id"));
    }

    @Test
    public void loginRefusesEmptyPasswordAndShowsServerMessageOnWrongOne() {
        Activity login = open(LoginActivity_.class);
        type(login, R.id.edtEmail, "john@example.com");
        // With no password typed, validation puts an error on the password field and nothing else
        // happens: no progress dialog appears and no next screen starts.
        click(login, R.id.txtLogin);
        assertEquals(login.getString(R.string.password_required), error(login, R.id.edtPassword));
        assertNull(latestDialog());
        assertNull(nextClass(login));

        type(login, R.id.edtPassword, "wrong");
        click(login, R.id.txtLogin);
        // A wrong password passes local validation, so this message comes from the server reply;
        // awaitToast polls until it is the latest toast.
        awaitToast("Invalid email or password");
        // Each validate() call clears every field's error first, so the earlier required-password
        // error is gone now.
        assertNull(error(login, R.id.edtPassword));
        assertFalse(login.isFinishing());
        assertNull(nextClass(login));
    }

    @Test
    public void forgotPasswordSendsKnownEmailAndReturnsToLogin() throws Exception {
        Activity login = open(LoginActivity_.class);
        click(login, R.id.txtForgotPassword);
        Activity forgot = openNext(login);
        assertEquals(ForgotActivity_.class, forgot.getClass());

        type(forgot, R.id.edtEmail, "john@example.com");
        click(forgot, R.id.txtForgot);
        await(forgot::isFinishing);
        // The forgot screen starts the login screen itself before finishing, so the test checks
        // that intent rather than a return to the previous screen.
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRefusesBadEmailUnknownEmailAndNoConnection() {
        Activity forgot = open(ForgotActivity_.class);
        ConnectivityManager connectivity = (ConnectivityManager) forgot.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, Utility.checkInternetConnection returns false; the saved
        // NetworkInfo is put back afterwards so the later cases can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(forgot, R.id.edtEmail, "john@example.com");
        click(forgot, R.id.txtForgot);
        // The connection check stops the request before it is sent, so the toast is already there
        // and no progress dialog has been shown.
        assertEquals("No Internet!!", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // An address without an @ is refused by the email rule, and the field shows the app's own
        // error string.
        type(forgot, R.id.edtEmail, "john.example.com");
        click(forgot, R.id.txtForgot);
        assertEquals(forgot.getString(R.string.email_not_valid), error(forgot, R.id.edtEmail));
        assertNull(latestDialog());

        // A well-formed address that the server does not know does reach the server; the failure
        // message is toasted and the screen stays open.
        type(forgot, R.id.edtEmail, "nobody@example.com");
        click(forgot, R.id.txtForgot);
        awaitToast("No account found with this email");
        assertFalse(forgot.isFinishing());
        assertNull(nextClass(forgot));
    }

    /**
     * Returns the field's error as a String, or null when none is set, so it can be compared with
     * resource strings.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
