/*
 * Robolectric tests of the appointment screens, checked against the server's booking data.
 * fromMenu signs in, opens the dashboard, taps a menu entry and returns the screen the dashboard
 * started; firstRow reads row 0 of a RecyclerView. The booked tab starts empty and gains a row
 * once a booking is posted straight to the server. The schedule tab and the history screen show
 * bookings already present in the server data.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selveno.callatruckkate_u.activity.BookAppointmentActivity_;
import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.activity.HistoryActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The booked/schedule tabs and the history screen, opened from the dashboard menu.
 */
public class AppointmentsTest extends TestBase {

    private Activity fromMenu(int entry) throws Exception {
        signedInAsJohn();
        Activity dashboard = open(DashboardActivity_.class);
        click(dashboard, entry);
        return openNext(dashboard);
    }

    private static View firstRow(Activity screen, int listId) {
        return row((RecyclerView) screen.findViewById(listId), 0);
    }

    @Test
    public void bookedTabListsPendingAndScheduleTabListsConfirmed() throws Exception {
        Activity screen = fromMenu(R.id.tvBookApointment);
        assertTrue(screen instanceof BookAppointmentActivity_);
        // Waiting rather than asserting at once gives the list time to be filled before it is
        // counted.
        await(() -> rows(screen, R.id.rvBookedHistory) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoItem).getVisibility());

        // The booking goes directly to the server, not through the app, so only the booked tab's
        // handling of a new pending entry is tested here.
        assertTrue(post("bookAppointment", "user_id=1&vendor_id=2&booking_date=15-01-2027&time_id=5&address_id=1")
                .contains("\"success\""));
        // The new row appears only after this tab tap, so tapping the booked tab must reload its
        // list.
        click(screen, R.id.txtBooked);
        await(() -> rows(screen, R.id.rvBookedHistory) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoItem).getVisibility());
        View booked = firstRow(screen, R.id.rvBookedHistory);
        assertEquals("Suresh Reddy", text(booked, R.id.txtProviderName));
        assertEquals("15-01-2027", text(booked, R.id.txtDate));
        // A freshly posted booking shows "pending" in the payment-type field.
        assertEquals("pending", text(booked, R.id.txtPaymentType));

        click(screen, R.id.txtSchedule);
        await(() -> rows(screen, R.id.rvScheduleHistory) == 1);
        // Switching to the schedule tab hides the booked list instead of drawing over it.
        assertEquals(View.GONE, screen.findViewById(R.id.rvBookedHistory).getVisibility());
        View scheduled = firstRow(screen, R.id.rvScheduleHistory);
        assertEquals("Ravi Kumar", text(scheduled, R.id.txtProviderName));
        assertEquals("28-12-2026", text(scheduled, R.id.txtDate));
        assertEquals("Carrier Truck", text(scheduled, R.id.txtServices));
    }

    @Test
    public void historyListsTheFinishedBooking() throws Exception {
        Activity screen = fromMenu(R.id.tvHistory);
        assertTrue(screen instanceof HistoryActivity_);
        await(() -> rows(screen, R.id.rvHistory) == 1);
        View finished = firstRow(screen, R.id.rvHistory);
        assertEquals("Anil Sharma", text(finished, R.id.txtProviderName));
        assertEquals("Concrete", text(finished, R.id.txtServices));
        assertEquals("02-12-2026", text(finished, R.id.txtDate));
    }
}
