/*
 * Asks LocationManager only for cached fixes and never requests updates, so the coordinates stay
 * fixed for the object's lifetime. The constructor records whether either provider is switched on,
 * then takes the GPS fix and falls back to the network fix only when GPS gave none.
 * showSettingsAlert offers a jump to the system location settings.
 */
package com.selveno.callatruckkate_u.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Reads the last known location once, at creation, from GPS or else the network provider.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean isGPSTrackingEnabled;
    private double latitude, longitude;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This is true when either provider is on, even if GPS itself is off.
        isGPSTrackingEnabled = gps || network;
        try {
            // A GPS fix wins whatever its age; the network provider is asked only when that fix is
            // null.
            Location location = gps ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if (location == null && network) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With no cached fix from either provider, latitude and longitude keep their default
            // of 0.0.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // location permission not granted: coordinates stay 0.0
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        // The dialog is built on mContext, so the tracker must be created with an Activity whose
        // theme the support AlertDialog accepts.
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
