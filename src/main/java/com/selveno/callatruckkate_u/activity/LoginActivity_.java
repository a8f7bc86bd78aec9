/*
 * onCreate makes this instance's notifier current only while init_ registers the activity as its
 * listener, then restores the previous notifier and sets the layout. Every setContentView overload
 * calls notifyViewChanged, which reaches onViewChanged; there the fields are looked up by id, the
 * click listeners are attached and init() runs. A later setContentView call repeats the lookups
 * and init().
 */
package com.selveno.callatruckkate_u.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LoginActivity that binds its views, attaches the two clicks and then runs init().
 */
public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is put back after
        // super.onCreate so registrations made elsewhere do not land on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns, so binding and init() come after the
        // base class's own creation work.
        setContentView(R.layout.activity_login);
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
        edtEmail = ((CustomEditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtPassword = ((CustomEditText) hasViews.internalFindViewById(R.id.edtPassword));
        txtLogin = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtLogin));
        txtForgotPassword = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtForgotPassword));
        // A missing id leaves the field null and that click unbound instead of throwing.
        if (txtLogin != null) {
            txtLogin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    txtLogin();
                }
            });
        }
        if (txtForgotPassword != null) {
            txtForgotPassword.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    txtForgotPassword();
                }
            });
        }
        // init() stays last because it registers validation on edtEmail and edtPassword by id,
        // which needs the content view in place.
        init();
    }
}
