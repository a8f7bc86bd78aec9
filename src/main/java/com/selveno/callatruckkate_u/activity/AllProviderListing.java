/*
 * Shows a vertical list of vendors near the user for a selected category. After the views are
 * bound, init sets up the toolbar, starts getVendor with the category id read from fastSave, and
 * configures the RecyclerView's layout manager and divider. getVendor posts the user id, the
 * stored latitude and longitude, and the category to GetNearestVendor. On a success status, the
 * callback copies each returned record into modelNearestVendorDataList and attaches a new
 * AllProviderAdapter over that list. Retrofit delivers the callback on the main thread, so the
 * layout manager set later in init is already in place when the adapter arrives.
 */
package com.selveno.callatruckkate_u.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.adapter.AllProviderAdapter;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.model.ModelNearestVendor;
import com.selveno.callatruckkate_u.model.ModelNearestVendorData;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_allprovider)
public class AllProviderListing extends BaseActivity {
    /**
     * These four fields are assigned from the inflated layout before init is called, and they are
     * null until then.
     */
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.rvProvider)
    RecyclerView rvProvider;
    private RecyclerView.LayoutManager layoutManager;
    private AllProviderAdapter allProviderAdapter;
    /**
     * Collects every vendor from success responses, and the adapter is given this same list
     * instance.
     */
    private List<ModelNearestVendorData> modelNearestVendorDataList = new ArrayList<>();
    /**
     * Holds only the most recently copied record, since each loop iteration replaces it.
     */
    private ModelNearestVendorData modelNearestVendorData;

    /**
     * Runs once the view fields are assigned. The fastSave and messageUtil used here come from
     * BaseActivity.onCreate, which has already finished by then.
     */
    @AfterViews
    public void init() {
        setupToolbar("All Provider");
        // The request starts before the RecyclerView is configured. Its result reaches the view
        // only in the callback, which cannot run on the main thread until init returns.
        getVendor(fastSave.getString("com.stringflixselected_cate"));
        // Declares that adapter changes may change the RecyclerView's own size, so it re-measures
        // itself on updates.
        rvProvider.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(AllProviderListing.this);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        rvProvider.addItemDecoration(itemDecorator);
        rvProvider.setLayoutManager(layoutManager);
    }

    /**
     * Uses the layout's toolbar as the action bar but blanks its title and hides the home/up
     * button. The visible title and the back action therefore come only from txtTitle and imgBack.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * With no connection this only shows a short toast. Otherwise the progress dialog stays up
     * until one of the two callbacks hides it.
     */
    public void getVendor(String category_id) {
        if (Utility.checkInternetConnection(AllProviderListing.this)) {
            messageUtil.showProgressDialog(AllProviderListing.this);
            Map<String, String> map = new HashMap<>();

            // Location comes from values stored in fastSave, not from BaseActivity's currentLat
            // and currentLng.
            map.put("user_id", fastSave.getString("com.stringflixuser_id"));
            map.put("latitude", fastSave.getString("com.stringflixcurr_lat"));
            map.put("longitude", fastSave.getString("com.stringflixcurr_lng"));
            map.put("category_id", category_id);

            RetrofitClient.getInstance().getmRestClient().GetNearestVendor(map, new Callback<ModelNearestVendor>() {
                @Override
                public void success(ModelNearestVendor modelNearestVendor, Response response) {
                    messageUtil.hideProgressDialog();

                    // Status is compared case-insensitively, so "FAIL" or "Success" also match.
                    // Any other status leaves the list and adapter unchanged once the dialog is
                    // hidden.
                    if (modelNearestVendor.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast("No Services Found");
                    } else if (modelNearestVendor.getStatus().equalsIgnoreCase("success")) {

                        for (int i = 0; i < modelNearestVendor.getData().size(); i++) {

                            // Copies the response record field by field into a new
                            // ModelNearestVendorData. The argument order must match that
                            // constructor's parameter order, because a swap of same-typed
                            // arguments would still compile.
                            modelNearestVendorData = new ModelNearestVendorData(modelNearestVendor.getData().get(i).getRating(),
                                    modelNearestVendor.getData().get(i).getSummary(), modelNearestVendor.getData().get(i).getFirstname(),
                                    modelNearestVendor.getData().get(i).getDistance(), modelNearestVendor.getData().get(i).getPrice_per_hour()
                                    , modelNearestVendor.getData().get(i).getLatitude(), modelNearestVendor.getData().get(i).getLastname(),
                                    modelNearestVendor.getData().get(i).getCategory_id(), modelNearestVendor.getData().get(i).getVendor_id(),
                                    modelNearestVendor.getData().get(i).getAddress_line_1(), modelNearestVendor.getData().get(i).getPhone_number(),
                                    modelNearestVendor.getData().get(i).getId(), modelNearestVendor.getData().get(i).getVendor_photo(),
                                    modelNearestVendor.getData().get(i).getCategory(), modelNearestVendor.getData().get(i).getWork_experience(),
                                    modelNearestVendor.getData().get(i).getEmail(), modelNearestVendor.getData().get(i).getLongitude(),
                                    modelNearestVendor.getData().get(i).getOther_services());

                            modelNearestVendorDataList.add(modelNearestVendorData);

                        }


                        // A new adapter is created over the accumulated list each time rather than
                        // notifying an existing one.
                        allProviderAdapter = new AllProviderAdapter(AllProviderListing.this, modelNearestVendorDataList);
                        rvProvider.setAdapter(allProviderAdapter);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Any transport or conversion error lands here and shows a generic toast,
                    // leaving the list as it was.
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
}
