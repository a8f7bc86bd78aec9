/*
 * Binds HistoryActivity to the activity_history layout. onCreate registers this object as a
 * listener on its own notifier and then sets the layout. Each setContentView variant then calls
 * onViewChanged. That method fills imgBack, txtNoItem, rvHistory, toolbar and txtTitle by id and
 * then calls init().
 */
package com.selveno.callatruckkate_u.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of HistoryActivity that binds its views and then runs init().
 */
public final class HistoryActivity_
        extends HistoryActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced by this instance's notifier while init_ registers the
        // listener, and it is restored after super.onCreate, so registration lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the five view fields are null while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_history);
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
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        // txtNoItem is cast to CustomBoldTextView, so the view with this id in the layout must be
        // of that class or binding throws ClassCastException.
        txtNoItem = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNoItem));
        rvHistory = ((RecyclerView) hasViews.internalFindViewById(R.id.rvHistory));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        // init() runs only after all five fields are assigned, and it runs again if setContentView
        // is called later.
        init();
    }
}
