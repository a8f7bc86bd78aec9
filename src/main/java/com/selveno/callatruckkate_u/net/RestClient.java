/*
 * Declares the server endpoints as asynchronous Retrofit 1 calls. The caller builds a string map
 * of form fields, and the JSON reply is converted into the model named in the callback's type.
 * RetrofitClient sets no converter, so Retrofit's default Gson converter does this. Methods return
 * nothing; the parsed reply arrives later in Callback.success, and network or HTTP errors arrive
 * in Callback.failure as a RetrofitError. Five calls share ModelPayment, which carries only a
 * status and a message: adding an address, booking, changing the password, completing payment and
 * rating.
 */
package com.selveno.callatruckkate_u.net;

import com.selveno.callatruckkate_u.model.ModelDeleteAddress;
import com.selveno.callatruckkate_u.model.ModelForgot;
import com.selveno.callatruckkate_u.model.ModelGetAddress;
import com.selveno.callatruckkate_u.model.ModelGetHistory.GetHistory;
import com.selveno.callatruckkate_u.model.ModelLogin;
import com.selveno.callatruckkate_u.model.ModelNearestVendor;
import com.selveno.callatruckkate_u.model.ModelPayment;
import com.selveno.callatruckkate_u.model.ModelProfileUpdate;
import com.selveno.callatruckkate_u.model.ModelSetDefaultAddress;
import com.selveno.callatruckkate_u.model.ModelTimeSlot;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The app's REST calls: each posts the map as form fields and answers on the callback.
 */
public interface RestClient {

    @FormUrlEncoded
    @POST("/login")
    void Login(@FieldMap Map<String, String> map, Callback<ModelLogin> callback);

    @FormUrlEncoded
    @POST("/forgotPassword")
    void ForgotPassword(@FieldMap Map<String, String> map, Callback<ModelForgot> callback);

    @FormUrlEncoded
    @POST("/getNearestVendor")
    void GetNearestVendor(@FieldMap Map<String, String> map, Callback<ModelNearestVendor> callback);

    /**
     * The tests post user_id, vendor_id and selected_date, with the date as dd-MM-yyyy. The reply
     * lists only the slots still free on that date.
     */
    @FormUrlEncoded
    @POST("/getTimeSlotByDate")
    void GetTimeSlotByDate(@FieldMap Map<String, String> map, Callback<ModelTimeSlot> callback);

    @FormUrlEncoded
    @POST("/getUserAddress")
    void GetUserAddress(@FieldMap Map<String, String> map, Callback<ModelGetAddress> callback);

    /**
     * The reply is parsed as ModelPayment, so only its status and message reach the caller.
     */
    @FormUrlEncoded
    @POST("/addUserAddress")
    void AddUserAddress(@FieldMap Map<String, String> map, Callback<ModelPayment> callback);

    @FormUrlEncoded
    @POST("/setDefaultAddress")
    void setDefaultAddress(@FieldMap Map<String, String> map, Callback<ModelSetDefaultAddress> callback);

    @FormUrlEncoded
    @POST("/deleteUserAddress")
    void deleteUserAddress(@FieldMap Map<String, String> map, Callback<ModelDeleteAddress> callback);

    /**
     * The tests post user_id, vendor_id, booking_date (dd-MM-yyyy), time_id and address_id.
     * Booking an already taken slot is answered with a "Slot already booked" message, not a
     * failure callback.
     */
    @FormUrlEncoded
    @POST("/bookAppointment")
    void BookAppointment(@FieldMap Map<String, String> map, Callback<ModelPayment> callback);

    /**
     * The reply groups bookings under "pending" and "confirmed" keys, as BookingFlowTest relies
     * on.
     */
    @FormUrlEncoded
    @POST("/getBookingHistory")
    void getBookingHistory(@FieldMap Map<String, String> map, Callback<GetHistory> callback);

    @FormUrlEncoded
    @POST("/profileUpdate")
    void profileUpdate(@FieldMap Map<String, String> map, Callback<ModelProfileUpdate> callback);

    @FormUrlEncoded
    @POST("/changePassword")
    void ChangePassword(@FieldMap Map<String, String> map, Callback<ModelPayment> callback);

    @FormUrlEncoded
    @POST("/completePayment")
    void CompletePayment(@FieldMap Map<String, String> map, Callback<ModelPayment> callback);

    @FormUrlEncoded
    @POST("/ratingVendor")
    void RatingVendor(@FieldMap Map<String, String> map, Callback<ModelPayment> callback);
}
