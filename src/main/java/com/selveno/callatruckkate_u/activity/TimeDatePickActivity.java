/*
 * Lets the user pick a day within the next two weeks, one of that day's time slots fetched from
 * the server, and an address, then opens order confirmation with the vendor details it was
 * launched with. init reads the vendor extras, sets the picker range, attaches the date listener,
 * sets up the sideways slot list and loads the user's addresses. Choosing a date saves it, blanks
 * any saved slot and requests that date's slots. Choosing a slot saves its value and id, and the
 * address request sets Address. txtNext checks the saved slot and Address before moving on, and
 * returning from either address screen reloads the addresses.
 */
package com.selveno.callatruckkate_u.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.adapter.TimeSlot.TimeSlotAdapter;
import com.selveno.callatruckkate_u.adapter.TimeSlot.TimeSlotViewHolder;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.custom.calender.DayScrollDatePicker;
import com.selveno.callatruckkate_u.custom.calender.OnDateSelectedListener;
import com.selveno.callatruckkate_u.model.ModelDate;
import com.selveno.callatruckkate_u.model.ModelGetAddress;
import com.selveno.callatruckkate_u.model.ModelTimeSlot;
import com.selveno.callatruckkate_u.model.ModelTimeSlotData;
import com.selveno.callatruckkate_u.model.ModelTimeSlotSelectItem;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the slot row selection callback; onItemSelected reads the adapter's current selection
 * each time it fires.
 */
@EActivity(R.layout.activity_datetime_pick)
public class TimeDatePickActivity extends BaseActivity implements  TimeSlotViewHolder.OnItemSelectedListener {
    /**
     * These fields are assigned by the subclass with the trailing underscore before init runs, so
     * they are null until then.
     */
    @ViewById(R.id.day_date_picker) DayScrollDatePicker day_date_picker;
    @ViewById(R.id.toolbar) Toolbar toolbar;
    @ViewById(R.id.txtTitle) CustomBoldTextView txtTitle;
    @ViewById(R.id.imgBack) ImageView imgBack;
    @ViewById(R.id.rvTimeSlot) RecyclerView rvTimeSlot;
    @ViewById(R.id.txtAddAddress) CustomBoldTextView txtAddAddress;
    @ViewById(R.id.txtAddressData) CustomTextView txtAddressData;
    @ViewById(R.id.txtAddressBook) CustomBoldTextView txtAddressBook;
    @ViewById(R.id.llAddAddress) LinearLayout llAddAddress;
    @ViewById(R.id.llWithAddress) LinearLayout llWithAddress;
    @ViewById(R.id.txtNext) CustomBoldTextView txtNext;
    @ViewById(R.id.txtAddress) CustomBoldTextView txtAddress;
    @ViewById(R.id.rlAddress) RelativeLayout rlAddress;

    private RecyclerView.LayoutManager layoutManager;
    private TimeSlotAdapter timeSlotAdapter;
    /**
     * Backs the slot list. It is cleared on every date change and refilled from each successful
     * response, and the adapter is handed this same list.
     */
    private List<ModelTimeSlotData> modelTimeSlotDataList = new ArrayList<>();
    private ModelTimeSlotData modelTimeSlotData;

    private Date startDate;
    private Date endDate;
    private Date currentDate;

    private List<ModelDate> modelDates = new ArrayList<>();

    /**
     * Vendor details are read from the launching intent in init and passed on unchanged when
     * moving forward.
     */
    private String vendorId, vendorName, vendorPhone, vendorImg, vendorDistance, vendorRate,
            vendorAddress, vendorSummary, vendorOtherService, vendorStar;

    @SuppressLint("ResourceAsColor")
    @AfterViews
    public void init() {

        // Sets the picker's range before the selection listener is attached below.
        initViews();
        vendorId         = getIntent().getStringExtra("VENDOR_ID" );
        vendorName       = getIntent().getStringExtra("VENDOR_NAME");
        vendorPhone      = getIntent().getStringExtra("VENDOR_MOB" );
        vendorImg        = getIntent().getStringExtra("VENDOR_IMG" );
        vendorDistance   = getIntent().getStringExtra("VENDOR_DIS" );
        vendorRate       = getIntent().getStringExtra("VENDOR_PRICE");
        vendorAddress    = getIntent().getStringExtra("VENDOR_ADDRESS");
        vendorSummary    = getIntent().getStringExtra("VENDOR_SUMMARY");
        vendorOtherService = getIntent().getStringExtra("VENDOR_OTHER");
        // Slot requests are made only from the listener this registers.
        getValue();

        setupToolbar("Time & Address");

        rvTimeSlot.setHasFixedSize(false);
        // Horizontal and not reversed, so the slots scroll sideways.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvTimeSlot.setLayoutManager(layoutManager);
        // Loads the addresses right away, so Address can be set before txtNext is pressed.
        getAddress();

    }

    private void initViews() {
        setUpPicker();
    }

    /*
    * setup option for calender
    * */
    private void setUpPicker() {
        // Each part of today and of the end date is read by formatting and then parsing, so months
        // come out 1 to 12, unlike Calendar's 0-based MONTH.
        SimpleDateFormat years = new SimpleDateFormat("yyyy");
        SimpleDateFormat month = new SimpleDateFormat("MM");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        int startYear = Integer.parseInt(years.format(new Date()));
        int startMonth = Integer.parseInt(month.format(new Date()));
        int startDayNo = Integer.parseInt(day.format(new Date()));
        Log.d("====>",startDayNo+" }} "+startMonth+"}}"+startYear);
        Date start = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        // Calendar.add rolls over into the next month and year, so a start on day 20 of a 31-day
        // month ends on day 3 of the next month.
        c.add(Calendar.DATE, 14);
        Date end = c.getTime();
        int endYear = Integer.parseInt(years.format(end));
        int endMonth = Integer.parseInt(month.format(end));
        int endDayNo = Integer.parseInt(day.format(end));
        // The picker takes day, month and year in that order.
        day_date_picker.setStartDate(startDayNo,startMonth,startYear);
        day_date_picker.setEndDate(endDayNo,endMonth,endYear);
    }

    /*  get  date value*/
    private void getValue() {
        day_date_picker.getSelectedDate(new OnDateSelectedListener() {
            @Override public void onDateSelected(@Nullable Date date) {
                if(date != null){
                    // Formats with zero padding as day-month-year, so day 5 of month 3 becomes
                    // 05-03 followed by the four-digit year; the same string is both saved and
                    // sent as selected_date.
                    DateFormat dateFormat =  new SimpleDateFormat("dd-MM-yyyy");
                    dateStr = dateFormat.format(date); // Convert Date to String
                    System.out.println("Converted date is : " + dateStr);
                    fastSave.saveString("com.stringflixslot_date", dateStr);
                    // Blanking the saved slot and its id makes txtNext refuse to continue until a
                    // slot for the new date is picked.
                    fastSave.saveString("com.stringflixslot_time","");
                    fastSave.saveString("com.stringflixslot_time_id","");
                    // The earlier date's slots are dropped too, so none of them can be picked for
                    // this date if the request below fails.
                    modelTimeSlotDataList.clear();
                    // Both stay hidden until the new request succeeds with at least one slot.
                    rvTimeSlot.setVisibility(View.GONE);
                    txtNext.setVisibility(View.GONE);
                    getTimeSlot(dateStr);
                }
            }
        });
    }

    @Click
    public void txtNext() {
       // The check uses the saved slot value, which getValue blanks on each date change, rather
       // than the adapter.
       if(fastSave.getString("com.stringflixslot_time").equalsIgnoreCase("")){
           messageUtil.showErrorToast("Select atleast one time slot");

       }else {
           // Address holds the text of the address shown by getAddress. It is blank after a fail
           // status and before any address loads.
           if(Address.equals("") || Address == null){
               messageUtil.showErrorToast("Select address");
           }else {
               // Only vendor details go in the intent; the chosen date, slot and default address
               // are saved under the com.stringflix keys instead.
               Intent intent = new Intent(this, OrderConfirmationActivtiy_.class);
               intent.putExtra("VENDOR_NAME", vendorName);
               intent.putExtra("VENDOR_ID", vendorId);
               intent.putExtra("VENDOR_MOB", vendorPhone);
               intent.putExtra("VENDOR_IMG", vendorImg);
               intent.putExtra("VENDOR_DIS", vendorDistance);
               intent.putExtra("VENDOR_PRICE", vendorRate);
               intent.putExtra("VENDOR_ADDRESS", vendorAddress);
               intent.putExtra("VENDOR_SUMMARY", vendorSummary);
               intent.putExtra("VENDOR_OTHER", vendorOtherService);
               startActivity(intent);

           }

       }

    }

    @Click
    public void txtAddAddress() {
        // Request code 1 makes onActivityResult reload the addresses on return.
        startActivityForResult(new Intent(this, AddAddressActivity_.class),1);
    }

    @Click
    public void txtAddressBook() {
        Intent intent = new Intent(this, AddressBookActivity_.class);
        // Both address screens share request code 1, so either one triggers the same reload.
        intent.putExtra("VENDOR_ID", vendorId);
        startActivityForResult(intent,1);
    }

    /*
       * setup custom toolbar
       * */
    private void setupToolbar(String title) {
        // The action bar's own title is blanked below, so only txtTitle shows the heading.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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

    // -------get time slot  by date type api call---------//
    public void getTimeSlot(String selectedDate) {
        // Without a connection only a toast is shown, and the list stays hidden.
        if (Utility.checkInternetConnection(this)) {

            // The dialog is hidden in the fail and success branches and in failure.
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // The user and vendor ids come from saved values, not from the vendorId read from the
            // intent.
            map.put("user_id",fastSave.getString("com.stringflixuser_id"));
            map.put("vendor_id",fastSave.getString("com.stringflixvendor_id"));
            map.put("selected_date",selectedDate);

            // Retrofit 1 delivers these callbacks on the main thread, so the views can be changed
            // directly inside them.
            RetrofitClient.getInstance().getmRestClient().GetTimeSlotByDate(map, new Callback<ModelTimeSlot>() {
                @Override
                public void success(ModelTimeSlot modelTimeSlot, Response response) {
                    if (modelTimeSlot.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelTimeSlot.getMessage());

                    }else if (modelTimeSlot.getStatus().equalsIgnoreCase("success")) {
                        rvTimeSlot.setVisibility(View.VISIBLE);
                        messageUtil.hideProgressDialog();
                        // Clearing here makes each response replace the list's contents instead of
                        // extending them.
                        if (modelTimeSlotDataList.size() != 0)
                            modelTimeSlotDataList.clear();
                        if (modelTimeSlot.getData() != null && !modelTimeSlot.getData().isEmpty()) {

                            for (int i =0; i<modelTimeSlot.getData().size(); i++) {
                                // Each server row is copied into a new ModelTimeSlotData holding
                                // its id and display value; the modelTimeSlotData field ends up
                                // holding the last one.
                                modelTimeSlotData = new ModelTimeSlotData(modelTimeSlot.getData().get(i).getTime_id(), modelTimeSlot.getData().get(i).getTime_slot_value());
                                modelTimeSlotDataList.add(modelTimeSlotData);
                            }
                            // A new adapter is built for each response, and onItemSelected reads
                            // its selection from whichever adapter was set last.
                            timeSlotAdapter = new TimeSlotAdapter(TimeDatePickActivity.this, modelTimeSlotDataList, false,fastSave);
                            rvTimeSlot.setAdapter(timeSlotAdapter);
                            txtNext.setVisibility(View.VISIBLE);
                        } else {
                            // A missing or empty data list hides both the list and txtNext, so no
                            // slot can be chosen for that date.
                            if (modelTimeSlotDataList.size() != 0)
                                modelTimeSlotDataList.clear();
                            rvTimeSlot.setVisibility(View.GONE);
                            txtNext.setVisibility(View.GONE);

                        }
                    }

                }
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });

        } else {
            Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both start blank. dateStr is replaced on each chosen date, and Address stays blank until
     * getAddress shows an address.
     */
    String dateStr = "",Address="";

    // -------get user address api call---------//
    public void getAddress() {
        VLogger.infoLog("-->GET USER ADDRESS<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // Only the user id is sent; the vendor id is not part of this request.
            map.put("user_id", fastSave.getString("com.stringflixuser_id"));

            RetrofitClient.getInstance().getmRestClient().GetUserAddress(map, new Callback<ModelGetAddress>() {
                @Override
                public void success(ModelGetAddress modelGetAddress, Response response) {

                    if (modelGetAddress.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelGetAddress.getMessage());
                        // A fail status switches to the add-address row and blanks Address, so
                        // txtNext asks for an address.
                        llWithAddress.setVisibility(View.GONE);
                        llAddAddress.setVisibility(View.VISIBLE);
                        Address = "";

                    }else  if (modelGetAddress.getStatus().equalsIgnoreCase("success")){
                        messageUtil.hideProgressDialog();

                        if(modelGetAddress.getData() !=null){
                            llWithAddress.setVisibility(View.VISIBLE);
                            llAddAddress.setVisibility(View.GONE);
                            // The first entry whose is_default is 1 wins and stops the loop, and
                            // until one is found entry 0 is shown and saved. With entries
                            // not-default then default, the text is set to entry 0 and then to
                            // entry 1, and the loop breaks. An empty list runs no iterations and
                            // leaves the shown text and Address as they were.
                            for(int i=0;i<modelGetAddress.getData().size();i++){
                                if(modelGetAddress.getData().get(i).getIs_default().equalsIgnoreCase("1")){
                                    txtAddressData.setText(modelGetAddress.getData().get(i).getUser_address());
                                    fastSave.saveString("com.stringflixdefault_address",modelGetAddress.getData().get(i).getUser_address());
                                    fastSave.saveString("com.stringflixdefault_address_id",modelGetAddress.getData().get(i).getAddress_id());
                                    Address = txtAddressData.getText().toString();
                                    break;
                                }else {
                                    txtAddressData.setText(modelGetAddress.getData().get(0).getUser_address());
                                    fastSave.saveString("com.stringflixdefault_address",modelGetAddress.getData().get(0).getUser_address());
                                    fastSave.saveString("com.stringflixdefault_address_id",modelGetAddress.getData().get(0).getAddress_id());
                                    Address = txtAddressData.getText().toString();
                                }

                            }

                        }else {
                            Address = "";
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            Toast.makeText(this, "No Internet!!", Toast.LENGTH_SHORT).show();
        }

    }


    // method for select single item from recyclerview
    @Override
    public void onItemSelected(ModelTimeSlotSelectItem modelTimeSlotSelectItem) {
        // The adapter is asked for its selection instead of using the argument. Entry 0 is taken
        // as the single chosen slot, and its value and id overwrite what getValue blanked.
        List<ModelTimeSlotSelectItem> modelTimeSlotSelectItemList = timeSlotAdapter.getSelectedItems();
        Log.d("====>S",modelTimeSlotSelectItemList.get(0).getTime_slot_value());
        fastSave.saveString("com.stringflixslot_time",modelTimeSlotSelectItemList.get(0).getTime_slot_value());
        fastSave.saveString("com.stringflixslot_time_id",modelTimeSlotSelectItemList.get(0).getTime_id());
        // Re-enables txtNext, though txtNext still checks the saved slot on click.
        txtNext.setClickable(true);
        txtNext.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever the resultCode, so even a cancelled address screen refreshes the
        // address block.
        if(requestCode==1){
            getAddress();
        }
    }
}
