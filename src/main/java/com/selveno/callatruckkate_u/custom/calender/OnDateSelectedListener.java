/*
 * Callback for a tapped day; its annotation lets implementations receive null.
 */
package com.selveno.callatruckkate_u.custom.calender;

import android.support.annotation.Nullable;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(@Nullable Date date);
}
