/*
 * Initializes FastSave with the application context once per process, before Android creates any
 * activity, so every screen can read and write stored values.
 */
package com.selveno.callatruckkate_u;

import android.app.Application;

import com.selveno.callatruckkate_u.custom.FastSave;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
