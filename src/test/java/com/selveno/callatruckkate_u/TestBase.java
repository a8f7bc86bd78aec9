/*
 * Base for every Robolectric test here. Before each test it starts a fresh ApiServer from the seed
 * file, on the port named by the api.url property, and gives GPS a last known location. After each
 * test it shuts down every activity it opened and stops the server. The helpers drive screens the
 * way a user does (open, click, type) and read them back (text, rows, row), while idle and await
 * run queued main-thread work. Retrofit answers on its own thread, so anything that follows a
 * request must be waited for with await or awaitToast, not asserted right after click.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selveno.callatruckkate_u.custom.FastSave;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh stand-in server (stubs/server) for each test on one free port, which api.url names
 * for the whole run, and puts the phone at the seed's point with GPS on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    /**
     * This is the seeded user's id; signedInAsJohn stores it and the tests compare against it.
     */
    protected static final String JOHN_ID = "1";
    private ApiServer server;
    /**
     * Every controller that open builds is kept here, so stopServer can shut down each activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServerAndGps() throws Exception {
        // The port is chosen once per JVM: the first test takes a free port and sets api.url, and
        // later tests reuse it. This matters because RetrofitClient builds its RestClient only
        // once from api.url.
        if (System.getProperty("api.url") == null) {
            // Port 0 asks the OS for a free port; the socket is closed again before the server
            // binds that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("api.url", "http://localhost:" + socket.getLocalPort() + "/");
            }
        }
        // A new server is loaded from the seed file for each test, so every test starts from the
        // same data.
        server = ApiServer.start(URI.create(System.getProperty("api.url")).getPort(), "stubs/server/seed.txt");
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled with a fixed last known location, the same coordinates the nearest-vendor
        // query in the tests posts.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.9716);
        location.setLongitude(77.5946);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void stopServer() {
        // An activity the test has already finished or paused may reject these lifecycle steps;
        // the exception is swallowed so the remaining activities still close and the server still
        // stops.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or paused by the test
            }
        }
        server.stop();
    }

    /** Stores the seeded user John as the login screen does after a successful login. */
    protected void signedInAsJohn() {
        // These are the keys that login writes, as the login test's user id check shows.
        FastSave fastSave = FastSave.getInstance();
        fastSave.saveString("com.stringflixuser_id", JOHN_ID);
        fastSave.saveString("com.stringflixuser_f_name", "John");
        fastSave.saveString("com.stringflixuser_l_name", "Doe");
        fastSave.saveString("com.stringflixuser_email", "john@example.com");
        fastSave.saveString("com.stringflixuser_mobile", "9876543210");
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so the screen is laid out and can be
        // clicked straight away.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Runs work that the activity posted to the main thread during setup.
        idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the activity that the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected Activity openNext(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // started intent, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named by the intent is opened with that same intent, so its extras are
        // present.
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static String nextClass(Activity from) {
        // This also takes the intent off the queue; null means nothing was started, or the started
        // intents were already taken.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: Retrofit answers on its own thread. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds; the 20 ms sleep between checks gives the network thread time
        // to reply.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a later toast hides an earlier one that would have
        // matched.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Activity activity, int id) {
        // Idles so that work the click posted runs; server replies still need await.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The row at a position once the list has been laid out. */
    protected static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 by 4000 pixels so the RecyclerView binds
        // its rows; a position that is not bound gives a null holder here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns -1 for a list with no adapter, which tells it apart from an empty list with 0
        // rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Asks the stand-in server directly, as the app would, to read what it now holds. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.url")
                + path).openConnection();
        // setDoOutput makes the request a POST once the form body is written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies the reply in 4096-byte chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
