/*
 * A TextView that keeps the typeface from its attributes and forces the bold style, with only the
 * layout-inflation constructor.
 */
package com.selveno.callatruckkate_u.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomBoldTextView extends TextView {

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
