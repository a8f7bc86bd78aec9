/*
 * Each setter stores its bound and rebuilds the whole row, so the row stays empty until both
 * bounds are set, and any rebuild drops the current selection. Cells are plain TextViews in one
 * horizontal LinearLayout. A tap recolours every cell before notifying the listener stored by
 * getSelectedDate.
 */
package com.selveno.callatruckkate_u.custom.calender;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.callatruckkate_u.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A horizontal row with one cell per day from the start date to the end date inclusive. A tapped
 * cell becomes the selected one and its day (at 00:00) goes to the listener.
 */
public class DayScrollDatePicker extends HorizontalScrollView {

    private final LinearLayout row;
    private Calendar start, end;
    private OnDateSelectedListener listener;

    public DayScrollDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setStartDate(int day, int month, int year) {
        start = day(day, month, year);
        build();
    }

    public void setEndDate(int day, int month, int year) {
        end = day(day, month, year);
        build();
    }

    public void getSelectedDate(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The month is 1-based here, so month 1 becomes Calendar month 0, and clear() zeroes the time
     * fields so each bound sits at 00:00 local time.
     */
    private static Calendar day(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private void build() {
        row.removeAllViews();
        // The first setter call returns here after clearing, because the other bound is still
        // null.
        if (start == null || end == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE\nd");
        // This is 12dp in pixels, so at density 2.0 it is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The clone lets the cursor step forward without moving start.
        Calendar c = (Calendar) start.clone();
        // The loop includes the end day: bounds on days 10 and 12 of one month give three cells,
        // and a start after the end gives none.
        while (!c.after(end)) {
            final TextView cell = new TextView(getContext());
            // Each cell captures its own date, so a click reports that day even though c keeps
            // moving.
            final Date date = c.getTime();
            cell.setText(format.format(date));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            mark(cell, false);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < row.getChildCount(); i++) {
                        mark((TextView) row.getChildAt(i), row.getChildAt(i) == cell);
                    }
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                }
            });
            row.addView(cell);
            c.add(Calendar.DATE, 1);
        }
    }

    private void mark(TextView cell, boolean selected) {
        cell.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.app_green_logo) : Color.TRANSPARENT);
        cell.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.app_black));
    }
}
