/*
 * Lists saved addresses in a RecyclerView and lets the user pick a default or delete one through
 * server calls. Each row shows the address from its ModelGetAddressData plus the name and mobile
 * read from FastSave, so every row shows the same name and number. Checking or unchecking a row's
 * box calls setDefaultAddress, and confirming the delete dialog calls deleteAddress. On a success
 * status both calls set result 1 on the hosting Activity and finish it, so the constructor's
 * context must be an Activity.
 */
package com.selveno.callatruckkate_u.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.custom.FastSave;
import com.selveno.callatruckkate_u.model.ModelDeleteAddress;
import com.selveno.callatruckkate_u.model.ModelGetAddressData;
import com.selveno.callatruckkate_u.model.ModelSetDefaultAddress;
import com.selveno.callatruckkate_u.net.RetrofitClient;
import com.selveno.callatruckkate_u.utills.MessageUtil;
import com.selveno.callatruckkate_u.utills.Utility;
import com.selveno.callatruckkate_u.utills.VLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdressBookAdapter extends RecyclerView.Adapter<AdressBookAdapter.ViewHolder> {


    private final Context mContext;
    /**
     * Holds the caller's list by reference, so clearData also removes items from the list the
     * caller passed in.
     */
    private final List<ModelGetAddressData> modelGetAddressData;
    /**
     * Replaced with FastSave.getInstance() each time a holder is created, so the constructor
     * argument is used only until the first row is built.
     */
    public FastSave fastSave;
    private MessageUtil messageUtil;

    public AdressBookAdapter(Context context, List<ModelGetAddressData> modelGetAddressData, FastSave
            fastSave, MessageUtil messageUtil) {
        this.mContext = context;
        this.modelGetAddressData = modelGetAddressData;
        this.messageUtil = messageUtil;
        this.fastSave = fastSave;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_address_book, parent, false);
        fastSave = FastSave.getInstance();
        return new ViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // position is the index at bind time; the listeners below capture it and read the row from
        // the list when clicked.
        holder.txtAddress.setText(modelGetAddressData.get(position).getUser_address());
        String fName=fastSave.getString("com.stringflixuser_f_name");
        String lName=fastSave.getString("com.stringflixuser_l_name");
        holder.txtUsername.setText(fName+" "+lName);
        holder.txtMobNo.setText(fastSave.getString("com.stringflixuser_mobile"));
        // Drop the listener of a recycled holder so that setChecked does not fire it
        holder.chDefault.setOnCheckedChangeListener(null);
        // is_default "1" checks the box; any other value, such as "0", leaves it unchecked.
        if (modelGetAddressData.get(position).getIs_default().equalsIgnoreCase("1")){
            holder.chDefault.setChecked(true);
        }
        else {
            holder.chDefault.setChecked(false);
        }

        // Attached after setChecked so only user changes reach it. Unchecking also sends this
        // row's address as the default, since the flag b is not read.
        holder.chDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setDefaultAddress(modelGetAddressData.get(position).getAddress_id());
            }
        });
        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touching outside does not close the dialog; Cancel and OK both dismiss it.
                final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                        .customView(R.layout.dialog_confirm, true)
                        .canceledOnTouchOutside(false)
                        .show();
                final CustomTextView txtMessage = (CustomTextView) dialog.getCustomView().findViewById(R.id.txtMessage);
                final CustomBoldTextView txtCancel = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtCancel);
                final CustomBoldTextView txtOk = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtOk1);
                txtMessage.setText("Are you sure you want to delete this address?");
                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, and the delete request then runs with its own
                        // progress dialog.
                        dialog.dismiss();
                        deleteAddress(modelGetAddressData.get(position).getAddress_id());
                    }
                });

            }
        });

    }


    @Override
    public int getItemCount() {
        return modelGetAddressData.size();
    }

    /**
     * Removing index 0 size times empties the list. For three items it removes three and then
     * sends one range notification of (0, 3); an empty list sends none.
     */
    public void clearData() {
        int size = this.modelGetAddressData.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.modelGetAddressData.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Looks up the row views once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox chDefault;
        private CustomBoldTextView txtUsername= null,txtMobNo= null;
        private CustomTextView txtDelete = null,txtAddress= null;

        private ViewHolder(View view) {
            super(view);
            chDefault = (CheckBox) view.findViewById(R.id.chDefault);
            txtDelete =  (CustomTextView) view.findViewById(R.id.txtDelete);
            txtAddress =  (CustomTextView) view.findViewById(R.id.txtAddress);
            txtUsername =  (CustomBoldTextView) view.findViewById(R.id.txtUsername);
            txtMobNo =  (CustomBoldTextView) view.findViewById(R.id.txtMobNo);

        }
    }
    /**
     * Sends user_id from the store and the chosen address_id. A progress dialog opens before the
     * call, and fail, success and Retrofit failure each hide it. A fail status shows the server
     * message and keeps the screen open. Without a connection only a toast appears and nothing is
     * sent.
     */
    public void setDefaultAddress(String address_id) {
        VLogger.infoLog("-->GET ADDRESS BOOK<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id",fastSave.getString("com.stringflixuser_id"));
            hashMap.put("address_id",address_id);
            RetrofitClient.getInstance().getmRestClient().setDefaultAddress(hashMap, new Callback<ModelSetDefaultAddress>() {
                @Override
                public void success(ModelSetDefaultAddress modelSetDefaultAddress, Response response) {
                    if
                            (modelSetDefaultAddress.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelSetDefaultAddress.getMessage());
                    }  else if (modelSetDefaultAddress.getStatus().equalsIgnoreCase("success")) {
                        // On success the server message is shown and the context is cast to
                        // Activity to set result 1 and finish; a non-Activity context throws
                        // ClassCastException at that cast.
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(modelSetDefaultAddress.getMessage());
                        ((Activity)mContext).setResult(1);
                        ((Activity)mContext).finish();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            Toast.makeText(mContext, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same request shape and outcome handling as setDefaultAddress, sent to deleteUserAddress. The
     * row is not removed from this adapter, because success closes the host screen instead.
     */
    public void deleteAddress(String address_id) {
        VLogger.infoLog("-->GET ADDRESS BOOK<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("user_id", fastSave.getString("com.stringflixuser_id"));
            hashMap.put("address_id",address_id);
            RetrofitClient.getInstance().getmRestClient().deleteUserAddress(hashMap, new Callback<ModelDeleteAddress>() {
                @Override
                public void success(ModelDeleteAddress modelDeleteAddress, Response response) {
                    if
                            (modelDeleteAddress.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(modelDeleteAddress.getMessage());
                    }  else if (modelDeleteAddress.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(modelDeleteAddress.getMessage());
                        ((Activity)mContext).setResult(1);
                        ((Activity)mContext).finish();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Something went wrong");
                }
            });
        } else {
            Toast.makeText(mContext, "No Internet!!", Toast.LENGTH_SHORT).show();
        }
    }


}
