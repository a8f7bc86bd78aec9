/*
 * Binds BookNowActivity to the actiivty_booknow layout. onCreate registers this object as a
 * listener on its own notifier and then sets the layout. Each setContentView variant then calls
 * onViewChanged. That method fills fifteen view fields of the parent by id, attaches imgCall() and
 * txtBookNow() as click handlers, and calls init() once the fields are set.
 */
package com.selveno.callatruckkate_u.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldCheckedTextView;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of BookNowActivity that binds its views, attaches the two clicks and then runs init().
 */
public final class BookNowActivity_
        extends BookNowActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier while init_ runs makes the listener registration
        // land on onViewChangedNotifier_. The previous static notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so none of the fifteen fields is usable
        // during the base class's onCreate.
        setContentView(R.layout.actiivty_booknow);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtBookNow = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtBookNow));
        txtProviderName = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtProviderName));
        imgProvider = ((ImageView) hasViews.internalFindViewById(R.id.imgProvider));
        txtProviderNumber = ((CustomTextView) hasViews.internalFindViewById(R.id.txtProviderNumber));
        imgCall = ((ImageView) hasViews.internalFindViewById(R.id.imgCall));
        txtDistance = ((CustomTextView) hasViews.internalFindViewById(R.id.txtDistance));
        txtStar = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStar));
        txtPrice = ((CustomTextView) hasViews.internalFindViewById(R.id.txtPrice));
        // txtAmount is cast to CustomBoldCheckedTextView, unlike the other text fields. The view
        // with that id in the layout must be of that class, or the cast throws ClassCastException
        // during binding.
        txtAmount = ((CustomBoldCheckedTextView) hasViews.internalFindViewById(R.id.txtAmount));
        txtAddress = ((CustomTextView) hasViews.internalFindViewById(R.id.txtAddress));
        txtSummary = ((CustomTextView) hasViews.internalFindViewById(R.id.txtSummary));
        txtOtherService = ((CustomTextView) hasViews.internalFindViewById(R.id.txtOtherService));
        // A layout without imgCall gives null here, and the call click is then not attached.
        if (imgCall != null) {
            imgCall.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imgCall();
                }
            });
        }
        // Likewise, the booking click is attached only when txtBookNow exists in the layout.
        if (txtBookNow != null) {
            txtBookNow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    txtBookNow();
                }
            });
        }
        // init() runs after every field and both click handlers are in place, and again on any
        // later setContentView call.
        init();
    }
}
