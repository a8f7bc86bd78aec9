/*
 * Shows one provider's details, passed in as string extras, and lets the user dial the provider or
 * move on to choosing a time. init clears any previously picked slot, stores the vendor id and
 * fills the views. imgCall opens the dialer, and txtBookNow forwards the same extras to
 * TimeDatePickActivity_. The values read in init are kept in fields so both click handlers can
 * reuse them.
 */
package com.selveno.callatruckkate_u.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldCheckedTextView;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.actiivty_booknow)
public class BookNowActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;

    @ViewById(R.id.txtBookNow)
    CustomBoldTextView txtBookNow;

    @ViewById(R.id.txtProviderName)
    CustomBoldTextView txtProviderName;

    @ViewById(R.id.imgProvider)
    ImageView imgProvider;

    @ViewById(R.id.txtProviderNumber)
    CustomTextView txtProviderNumber;

    @ViewById(R.id.imgCall)
    ImageView imgCall;

    @ViewById(R.id.txtDistance)
    CustomTextView txtDistance;

    @ViewById(R.id.txtStar)
    CustomTextView txtStar;

    @ViewById(R.id.txtPrice)
    CustomTextView txtPrice;

    @ViewById(R.id.txtAmount)
    CustomBoldCheckedTextView txtAmount;

    @ViewById(R.id.txtAddress)
    CustomTextView txtAddress;

    @ViewById(R.id.txtSummary)
    CustomTextView txtSummary;

    @ViewById(R.id.txtOtherService)
    CustomTextView txtOtherService;

    /**
     * The extras read in init are stored here so the click handlers can pass them on. Any of them
     * is null if the caller left that extra out.
     */
    private String vendorId, vendorName, vendorPhone, vendorImg, vendorDistance,
            vendorRate, vendorAddress, vendorSummary, vendorOtherService, vendorRating, vendorStar;

    @SuppressLint("SetTextI18n")
    @AfterViews
    public void init() {
        // Resets the stored slot id and time to empty, so no slot kept from an earlier visit stays
        // stored as a new booking starts.
        fastSave.saveString("com.stringflixslot_time_id", "");
        fastSave.saveString("com.stringflixslot_time", "");
        setupToolbar("Provider details");

        //----get-Value--from-Intent--//

        vendorId = getIntent().getStringExtra("VENDOR_ID");
        // Persisted as well as kept in the field, so the id outlives this activity.
        fastSave.saveString("com.stringflixvendor_id", vendorId);
        vendorName = getIntent().getStringExtra("VENDOR_NAME");
        vendorPhone = getIntent().getStringExtra("VENDOR_MOB");
        vendorImg = getIntent().getStringExtra("VENDOR_IMG");
        vendorDistance = getIntent().getStringExtra("VENDOR_DIS");
        vendorRate = getIntent().getStringExtra("VENDOR_PRICE");
        vendorAddress = getIntent().getStringExtra("VENDOR_ADDRESS");
        vendorSummary = getIntent().getStringExtra("VENDOR_SUMMARY");
        vendorOtherService = getIntent().getStringExtra("VENDOR_OTHER");
        vendorRating = getIntent().getStringExtra("VENDOR_RATING");

        // Corners rounded by 10dp rather than a full oval, with a transparent 2dp border.
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(Color.TRANSPARENT)
                .borderWidthDp(2)
                .cornerRadiusDp(10)
                .oval(false)
                .build();

        // Loaded asynchronously: the placeholder shows until the image arrives, and fit() scales
        // it to the ImageView's bounds.
        Picasso.with(this).load(vendorImg)
                .fit()
                .transform(transformation)
                .placeholder(R.drawable.ic_user_placeholder)
                .into(imgProvider);

        txtProviderName.setText(vendorName);
        // Labels are prefixed or suffixed to the raw strings. Example: a distance extra of 3.5
        // shows as 3.5 Km.
        txtProviderNumber.setText("Mob No :" + vendorPhone);
        txtDistance.setText(vendorDistance + " Km");
        txtStar.setText(vendorRating);
        txtPrice.setText(vendorRate);
        // Price and amount both show the same rate string.
        txtAmount.setText(vendorRate);
        // The address is parsed as HTML, so tags in it are rendered rather than shown as text.
        txtAddress.setText(Html.fromHtml(vendorAddress));
        txtSummary.setText(vendorSummary);

        // Each comma becomes a line break, so Towing,Repair shows as two lines. This extra must be
        // present, since replace is called on it directly.
        String nText = vendorOtherService.replace(",", "\n");
        txtOtherService.setText(nText);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    @SuppressLint("MissingPermission")
    @Click
    public void imgCall() {
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + vendorPhone));
        startActivity(intent);
    }

    /**
     * Forwards the provider extras under the same keys, so the next screen can read them the way
     * this one did. The rating is not passed on.
     */
    @Click
    public void txtBookNow() {
        final Intent loginIntent = new Intent(this, TimeDatePickActivity_.class);
        loginIntent.putExtra("VENDOR_NAME", vendorName);
        loginIntent.putExtra("VENDOR_ID", vendorId);
        loginIntent.putExtra("VENDOR_MOB", vendorPhone);
        loginIntent.putExtra("VENDOR_IMG", vendorImg);
        loginIntent.putExtra("VENDOR_DIS", vendorDistance);
        loginIntent.putExtra("VENDOR_PRICE", vendorRate);
        loginIntent.putExtra("VENDOR_ADDRESS", vendorAddress);
        loginIntent.putExtra("VENDOR_SUMMARY", vendorSummary);
        loginIntent.putExtra("VENDOR_OTHER", vendorOtherService);
        startActivity(loginIntent);
    }

    /**
     * Same setup as on the appointments screen: the toolbar becomes the action bar with its own
     * title and home arrow blanked, and imgBack acts as back.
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

}
