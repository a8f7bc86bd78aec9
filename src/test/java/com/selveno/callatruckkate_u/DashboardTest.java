/*
 * Robolectric tests of the dashboard tiles and menu. providersFrom signs in, taps a tile and
 * checks that the started screen is the provider list, which the category tiles and the
 * all-providers tile share. The tests then compare that list with the server's vendor data, open
 * About Us in a dialog, and check that logout clears the stored user and returns to login.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selveno.callatruckkate_u.activity.AllProviderListing_;
import com.selveno.callatruckkate_u.activity.DashboardActivity_;
import com.selveno.callatruckkate_u.activity.LoginActivity_;
import com.selveno.callatruckkate_u.custom.FastSave;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dashboard: provider lists by category, about us and log out. */
public class DashboardTest extends TestBase {

    @Test
    public void carrierTruckListsCategoryProvidersNearestFirst() throws Exception {
        Activity providers = providersFrom(R.id.llCarrierTruck);
        // Waiting for any non-negative count and asserting the exact number afterwards makes a
        // wrong count fail with a clear message instead of a wait timeout.
        await(() -> rows(providers, R.id.rvProvider) >= 0);
        assertEquals(2, rows(providers, R.id.rvProvider));
        RecyclerView list = providers.findViewById(R.id.rvProvider);
        View first = row(list, 0);
        assertEquals("Suresh Reddy", text(first, R.id.txtProviderName));
        // List rows show distance with a lowercase "km", unlike the details screen's "Km", and the
        // nearer provider comes first.
        assertEquals("0.70 km", text(first, R.id.txtProviderDistance));
        assertEquals("Ravi Kumar", text(row(list, 1), R.id.txtProviderName));
    }

    @Test
    public void allProvidersListsEveryVendorAndEmptyCategoryShowsNoServices() throws Exception {
        Activity all = providersFrom(R.id.imgAllProvider);
        await(() -> rows(all, R.id.rvProvider) >= 0);
        // The all-providers tile ignores category and lists all eight vendors in the server data.
        assertEquals(8, rows(all, R.id.rvProvider));

        Activity tractors = providersFrom(R.id.llTractorUnit);
        awaitToast("No Services Found");
        // A category with no vendors shows the toast, and rows reports -1 rather than 0 for its
        // list.
        assertEquals(-1, rows(tractors, R.id.rvProvider));
    }

    @Test
    public void aboutUsShowsItsTextInADialog() {
        signedInAsJohn();
        Activity dashboard = open(DashboardActivity_.class);
        click(dashboard, R.id.tvAboutUs);
        MaterialDialog dialog = (MaterialDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About Us", dialog.getTitleView().getText().toString());
        // Only the start of the about text is checked, so the rest of the text can change without
        // breaking the test.
        assertTrue(((TextView) dialog.getContentView()).getText().toString().startsWith("Call A Truck"));
    }

    @Test
    public void logoutClearsUserAndStartsLoginOnClearedStack() {
        signedInAsJohn();
        Activity dashboard = open(DashboardActivity_.class);
        click(dashboard, R.id.imgLogout);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK empties the back stack, so pressing Back after logout cannot
        // return to the dashboard.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dashboard.isFinishing());
        String id = FastSave.getInstance().getString("com.stringflixuser_id");
        // Logout may either remove the id or save it as empty; both count as logged out.
        assertTrue(id == null || id.isEmpty());
    }

    /**
     * Each tile under test must open AllProviderListing_, so the class check catches a tile wired
     * to another screen.
     */
    private Activity providersFrom(int tile) throws Exception {
        signedInAsJohn();
        Activity dashboard = open(DashboardActivity_.class);
        click(dashboard, tile);
        Activity providers = openNext(dashboard);
        assertEquals(AllProviderListing_.class, providers.getClass());
        return providers;
    }
}
