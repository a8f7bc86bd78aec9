/*
 * A CheckedTextView that keeps the typeface from its attributes but forces bold, with only the
 * layout-inflation constructor.
 */
package com.selveno.callatruckkate_u.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CustomBoldCheckedTextView extends CheckedTextView {

    public CustomBoldCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
