package com.selveno.callatruckkate_u.utills;

import android.content.Context;

/**
 * Created by every screen; the app keeps its values in FastSave, so only the constructor is used.
 */
public class VPreferences {

    private final Context mContext;

    public VPreferences(Context context) {
        mContext = context;
    }
}
