/*
 * Shows the logged-in user's name and sends taps to other screens. init() writes the full name
 * from fastSave into txtUserName and copies the current coordinates into fastSave. Each category
 * tile calls openProviders(), which stores a category id before starting AllProviderListing_, so
 * the provider list reads its filter from fastSave rather than from the Intent. Logout empties the
 * stored user id and starts LoginActivity_ in a fresh task.
 */
package com.selveno.callatruckkate_u.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Home screen: category tiles open the provider list for that category, and the sliding panel
 * holds the menu (appointments, profile, history, about us).
 */
@EActivity(R.layout.activity_dashboard)
public class DashboardActivity extends BaseActivity {

    @ViewById(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;
    @ViewById(R.id.tvBookApointment)
    CustomTextView tvBookApointment;
    @ViewById(R.id.tvProfile)
    CustomTextView tvProfile;
    @ViewById(R.id.tvHistory)
    CustomTextView tvHistory;
    @ViewById(R.id.tvAboutUs)
    CustomTextView tvAboutUs;
    @ViewById(R.id.llCarrierTruck)
    LinearLayout llCarrierTruck;
    @ViewById(R.id.llConcrete)
    LinearLayout llConcrete;
    @ViewById(R.id.llLogCarrier)
    LinearLayout llLogCarrier;
    @ViewById(R.id.llMobileCrane)
    LinearLayout llMobileCrane;
    @ViewById(R.id.llRefrigeratorTruck)
    LinearLayout llRefrigeratorTruck;
    @ViewById(R.id.llTankTruck)
    LinearLayout llTankTruck;
    @ViewById(R.id.llTractorUnit)
    LinearLayout llTractorUnit;
    @ViewById(R.id.llGarbage)
    LinearLayout llGarbage;
    @ViewById(R.id.ic_panel_arrow)
    ImageView ic_panel_arrow;
    @ViewById(R.id.imgAllProvider)
    ImageView imgAllProvider;
    @ViewById(R.id.imgLogout)
    ImageView imgLogout;
    @ViewById(R.id.txtUserName)
    CustomBoldTextView txtUserName;

    @AfterViews
    public void init() {
        // The first and last names are joined with one space; for example, "Ann" and "Lee" give
        // "Ann Lee".
        txtUserName.setText(fastSave.getString("com.stringflixuser_f_name") + " "
                + fastSave.getString("com.stringflixuser_l_name"));
        // The provider list searches around these coordinates, read by BaseActivity at creation.
        fastSave.saveString("com.stringflixcurr_lat", currentLat);
        fastSave.saveString("com.stringflixcurr_lng", currentLng);
    }

    /**
     * Stores the category id ("" means every category) and opens the provider list.
     */
    private void openProviders(String categoryId) {
        // Every tile writes to this one key, so the most recent tap replaces any earlier choice.
        fastSave.saveString("com.stringflixselected_cate", categoryId);
        startActivity(new Intent(this, AllProviderListing_.class));
    }

    /**
     * The tiles map in order to the ids "1" through "8", from llCarrierTruck to llGarbage. Each id
     * is stored as a string.
     */
    @Click
    public void llCarrierTruck() {
        openProviders("1");
    }

    @Click
    public void llConcrete() {
        openProviders("2");
    }

    @Click
    public void llLogCarrier() {
        openProviders("3");
    }

    @Click
    public void llMobileCrane() {
        openProviders("4");
    }

    @Click
    public void llRefrigeratorTruck() {
        openProviders("5");
    }

    @Click
    public void llTankTruck() {
        openProviders("6");
    }

    @Click
    public void llTractorUnit() {
        openProviders("7");
    }

    @Click
    public void llGarbage() {
        openProviders("8");
    }

    @Click
    public void imgAllProvider() {
        openProviders("");
    }

    @Click
    public void tvBookApointment() {
        // Menu entries open their screens on top of the dashboard, which stays in the back stack
        // beneath them.
        startActivity(new Intent(this, BookAppointmentActivity_.class));
    }

    @Click
    public void tvProfile() {
        startActivity(new Intent(this, UserProfileActivity_.class));
    }

    @Click
    public void tvHistory() {
        startActivity(new Intent(this, HistoryActivity_.class));
    }

    @Click
    public void tvAboutUs() {
        // The About Us text is shown in a dialog through messageUtil; no other screen is opened.
        messageUtil.showMessageDialog("About Us", "Call A Truck finds the nearest truck providers"
                + " and books them for a date, time slot and address.");
    }

    @Click
    public void imgLogout() {
        // The user id is overwritten with an empty string. The stored names, coordinates and
        // selected category are left in place.
        fastSave.saveString("com.stringflixuser_id", "");
        Intent intent = new Intent(this, LoginActivity_.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from the login screen cannot return to the dashboard or any screen opened from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish() also ends this instance, although CLEAR_TASK already takes it out of the task.
        finish();
    }
}
