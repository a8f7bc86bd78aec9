/*
 * User feedback for one screen: short toasts and an OK-only dialog built on the constructor's
 * context, plus one progress dialog kept in a field so that a later hide call can dismiss it.
 * Callers bracket a request with showProgressDialog and hideProgressDialog. The three toast
 * methods differ only in name.
 */
package com.selveno.callatruckkate_u.utills;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Toasts, message dialogs and one progress dialog for a screen.
 */
public class MessageUtil {

    private final Context mContext;
    private ProgressDialog progressDialog;

    public MessageUtil(Context context) {
        mContext = context;
    }

    /** Shows "Please wait..." unless this util's dialog is already showing. */
    public void showProgressDialog(Context context) {
        // Reusing the dialog that is already showing keeps a single reference. A second dialog
        // would replace the field, and the first could then never be dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Back cannot close it, so callers must call hideProgressDialog on both success and
        // failure.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never shown or is already dismissed.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showErrorToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showInformationToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String title, String message) {
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(message)
                .positiveText("OK")
                .show();
    }
}
