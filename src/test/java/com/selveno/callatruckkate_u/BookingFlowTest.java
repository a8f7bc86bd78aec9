/*
 * Robolectric tests of the booking path, driven screen by screen as a user would. bookNow seeds
 * FastSave with a location and category, opens the provider list and taps its first provider;
 * timeScreen goes on to the time and address screen. pickDate taps a day cell and returns that
 * day's date as dd-MM-yyyy, the form the server uses for booking dates. The tests cover provider
 * details, slot loading and its failure paths, adding an address through an activity result,
 * choosing a default and deleting in the address book, and confirming a booking exactly once.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selveno.callatruckkate_u.activity.AddAddressActivity_;
import com.selveno.callatruckkate_u.activity.AllProviderListing_;
import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.activity.OrderConfirmationActivtiy_;
import com.selveno.callatruckkate_u.activity.TimeDatePickActivity_;
import com.selveno.callatruckkate_u.custom.FastSave;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Provider details, the time and address screen, adding an address, the address book and
 * confirming a booking, walked from the provider list as the app joins the screens.
 */
public class BookingFlowTest extends TestBase {
    /**
     * The signed-in user's default address text in the server data. It is used to wait for the
     * address to load and to check that it was later deleted.
     */
    private static final String HOME = "12, MG Road, Bengaluru 560001";

    /**
     * FastSave is filled before the list opens, and the list then shows two providers for category
     * "1". The click is performed on row 0's llProvider view, not on the row itself, because that
     * view opens the details screen.
     */
    private Activity bookNow() throws Exception {
        FastSave fastSave = FastSave.getInstance();
        fastSave.saveString("com.stringflixcurr_lat", "12.9716");
        fastSave.saveString("com.stringflixcurr_lng", "77.5946");
        fastSave.saveString("com.stringflixselected_cate", "1");
        Activity list = open(AllProviderListing_.class);
        await(() -> rows(list, R.id.rvProvider) == 2);
        row(list.findViewById(R.id.rvProvider), 0).findViewById(R.id.llProvider).performClick();
        return openNext(list);
    }

    /**
     * Goes one step past bookNow: Book Now on the details screen starts the time and address
     * screen, which is returned opened.
     */
    private Activity timeScreen() throws Exception {
        Activity bookNow = bookNow();
        click(bookNow, R.id.txtBookNow);
        return openNext(bookNow);
    }

    /**
     * Calendar.add carries over month and year ends. For example, daysAhead 2 from the 30th of a
     * 31-day month gives the 1st of the next month. The returned string therefore matches the
     * tapped cell as long as cell index i is today plus i days.
     */
    private static String pickDate(Activity time, int daysAhead) {
        // The picker's first child holds one view per day, with today at index 0.
        ViewGroup cells = (ViewGroup) ((ViewGroup) time.findViewById(R.id.day_date_picker)).getChildAt(0);
        cells.getChildAt(daysAhead).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
    }

    @Test
    public void providerRowOpensDetailsThatDialAndBook() throws Exception {
        signedInAsJohn();
        Activity bookNow = bookNow();
        assertEquals("Suresh Reddy", text(bookNow, R.id.txtProviderName));
        assertEquals("Mob No :9845000002", text(bookNow, R.id.txtProviderNumber));
        // The details screen shows distance with two decimals and a capital "Km", unlike the list
        // row's "km" checked in DashboardTest.
        assertEquals("0.70 Km", text(bookNow, R.id.txtDistance));

        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is involved.
        click(bookNow, R.id.imgCall);
        Intent dial = shadowOf(bookNow).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9845000002", dial.getDataString());

        click(bookNow, R.id.txtBookNow);
        // getNextStartedActivity removes intents in order, so the dial intent is already consumed
        // and this is the Book Now intent. It carries the vendor id "2" and name as extras.
        Intent book = shadowOf(bookNow).getNextStartedActivity();
        assertEquals(TimeDatePickActivity_.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("VENDOR_ID"));
        assertEquals("Suresh Reddy", book.getStringExtra("VENDOR_NAME"));
    }

    @Test
    public void timeScreenShowsFreeSlotsAndDefaultAddress() throws Exception {
        signedInAsJohn();
        Activity time = timeScreen();
        await(() -> HOME.equals(text(time, R.id.txtAddressData)));
        pickDate(time, 1);
        // The server data has four free slots for tomorrow, starting with the nine o'clock hour.
        await(() -> rows(time, R.id.rvTimeSlot) == 4);
        RecyclerView slots = time.findViewById(R.id.rvTimeSlot);
        assertEquals("09:00 AM - 10:00 AM", text(row(slots, 0), R.id.txtTimeSlot));

        // Next with no slot selected is refused with a toast and starts no screen.
        click(time, R.id.txtNext);
        assertEquals("Select atleast one time slot", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(time).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utility.checkInternetConnection returns false. The next date
        // pick then ends at the "No Internet!!" toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pickDate(time, 1);
        assertEquals("No Internet!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSlotRequestForAnotherDateLeavesNoOldSlotToPick() throws Exception {
        signedInAsJohn();
        Activity time = timeScreen();
        pickDate(time, 1);
        await(() -> rows(time, R.id.rvTimeSlot) == 4);
        // An unknown vendor id in FastSave makes the next slot request fail, which shows that the
        // screen reads the vendor id from FastSave for each request.
        FastSave.getInstance().saveString("com.stringflixvendor_id", "99");
        pickDate(time, 2);
        awaitToast("Vendor not found");
        // After a failed request for another date, the slot list and the Next button are hidden,
        // so slots loaded for the earlier date cannot be booked under the new date.
        assertEquals(View.GONE, time.findViewById(R.id.rvTimeSlot).getVisibility());
        assertEquals(View.GONE, time.findViewById(R.id.txtNext).getVisibility());
    }

    @Test
    public void newAddressIsSavedAndShownOnTheTimeScreen() throws Exception {
        // Only user id 2 is stored, with no full sign-in. That user has no saved address, so the
        // screen shows the add-address block and a "No Address Found" toast.
        FastSave.getInstance().saveString("com.stringflixuser_id", "2");
        Activity time = timeScreen();
        await(() -> time.findViewById(R.id.llAddAddress).getVisibility() == View.VISIBLE);
        assertEquals("No Address Found", ShadowToast.getTextOfLatestToast());

        click(time, R.id.txtAddAddress);
        // The add screen is started for a result. Robolectric does not launch it, so the test
        // opens it from the same intent.
        Intent request = shadowOf(time).getNextStartedActivityForResult().intent;
        assertEquals(AddAddressActivity_.class.getName(), request.getComponent().getClassName());
        Activity add = open(AddAddressActivity_.class, request);
        // Saving an empty address sets the field's error text and keeps the screen open.
        click(add, R.id.txtSave);
        assertEquals(add.getString(R.string.address_required),
                String.valueOf(((EditText) add.findViewById(R.id.edtAddress)).getError()));
        assertFalse(add.isFinishing());

        type(add, R.id.edtAddress, "7, Church Street, Bengaluru 560001");
        click(add, R.id.txtSave);
        // The screen finishes later rather than during the click, hence the wait before the result
        // code is read.
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not pass results between activities by itself, so the result is
        // delivered by hand. The time screen then reloads and shows the new address.
        shadowOf(time).receiveResult(request, Activity.RESULT_OK, null);
        await(() -> "7, Church Street, Bengaluru 560001".equals(text(time, R.id.txtAddressData)));
        assertEquals(View.VISIBLE, time.findViewById(R.id.llWithAddress).getVisibility());
    }

    @Test
    public void addressBookSetsDefaultAndDeletes() throws Exception {
        signedInAsJohn();
        Activity time = timeScreen();
        click(time, R.id.txtAddressBook);
        Activity book = openNext(time);
        await(() -> rows(book, R.id.rvAddress) == 2);
        // Ticking the default box on the second address finishes the address book with result code
        // 1. That is not RESULT_OK, whose value is -1.
        row(book.findViewById(R.id.rvAddress), 1).findViewById(R.id.chDefault).performClick();
        await(book::isFinishing);
        assertEquals(1, shadowOf(book).getResultCode());
        // The server is queried directly to confirm that address 2 is now the default one.
        assertTrue(post("getUserAddress", "user_id=1").contains(
                "\"address_id\":\"2\",\"user_address\":\"45, 100 Feet Road, Indiranagar, Bengaluru 560038\",\"is_default\":\"1\""));

        click(time, R.id.txtAddressBook);
        Activity again = openNext(time);
        await(() -> rows(again, R.id.rvAddress) == 2);
        // Row 0 is the former default address. Deleting it opens a custom MaterialDialog, and the
        // delete happens only after its txtOk1 view is clicked.
        row(again.findViewById(R.id.rvAddress), 0).findViewById(R.id.txtDelete).performClick();
        idle();
        ((MaterialDialog) latestDialog()).getCustomView().findViewById(R.id.txtOk1).performClick();
        await(again::isFinishing);
        String left = post("getUserAddress", "user_id=1");
        // Passing the reply as the assert message prints it whenever the check fails.
        assertFalse(left, left.contains(HOME));
        assertTrue(left, left.contains("45, 100 Feet Road"));
    }

    @Test
    public void confirmingBooksTheSlotOnce() throws Exception {
        signedInAsJohn();
        Activity time = timeScreen();
        await(() -> HOME.equals(text(time, R.id.txtAddressData)));
        String date = pickDate(time, 1);
        await(() -> rows(time, R.id.rvTimeSlot) == 4);
        // Row 1 is the ten o'clock slot, which the confirmation screen must then show.
        row(time.findViewById(R.id.rvTimeSlot), 1).performClick();
        idle();
        click(time, R.id.txtNext);
        Activity confirm = openNext(time);
        assertEquals("Suresh Reddy", text(confirm, R.id.txtVendorName));
        assertEquals(date, text(confirm, R.id.txtDate));
        assertEquals("10:00 AM - 11:00 AM", text(confirm, R.id.txtTime));
        assertEquals(HOME, text(confirm, R.id.txtAddress));

        // Confirming books the slot, finishes this screen and starts the dashboard.
        click(confirm, R.id.txtConfirm);
        await(confirm::isFinishing);
        assertEquals(DashboardActivity_.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        String history = post("getBookingHistory", "user_id=1");
        // The pending section is cut from the history JSON as the text between the "pending" and
        // "confirmed" keys, so this check depends on that key order in the reply.
        String pending = history.substring(history.indexOf("\"pending\""), history.indexOf("\"confirmed\""));
        assertTrue(history, pending.contains("\"vendor_name\":\"Suresh Reddy\"") && pending.contains(date));
        // The booked slot disappears from that date's free slots, while the other slots stay free.
        String free = post("getTimeSlotByDate", "user_id=1&vendor_id=2&selected_date=" + date);
        assertFalse(free, free.contains("10:00 AM - 11:00 AM"));
        assertTrue(free, free.contains("09:00 AM - 10:00 AM"));

        // Reopening confirmation with the same intent repeats the identical booking. The server
        // refuses it, and the screen stays open showing the toast.
        Activity twice = open(OrderConfirmationActivtiy_.class, confirm.getIntent());
        click(twice, R.id.txtConfirm);
        awaitToast("Slot already booked");
        assertFalse(twice.isFinishing());
    }
}
