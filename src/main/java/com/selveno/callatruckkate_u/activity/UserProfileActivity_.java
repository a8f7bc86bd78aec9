/*
 * Subclass of UserProfileActivity that finds the annotated views, wires the two click handlers and
 * then calls init, plus an intent builder for starting this screen. onCreate registers the
 * activity on its own OnViewChangedNotifier, and every setContentView variant then notifies it,
 * which drives onViewChanged. Because the layout is set at the end of onCreate, view binding and
 * init happen there, after super.onCreate has run.
 */
package com.selveno.callatruckkate_u.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileActivity_
    extends UserProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the listener registration lands on this
        // activity's notifier; the previous one is restored afterward so later registrations
        // elsewhere do not reach this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView; setting
        // a layout again later would rebind the views and run init a second time.
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the result, so a view of the wrong
        // class fails with ClassCastException at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the super call, so the views exist when
        // onViewChanged looks them up.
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

    public static UserProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new UserProfileActivity_ .IntentBuilder_(context);
    }

    public static UserProfileActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UserProfileActivity_ .IntentBuilder_(fragment);
    }

    public static UserProfileActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserProfileActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edtFanme = ((CustomEditText) hasViews.internalFindViewById(R.id.edtFanme));
        edtLanme = ((CustomEditText) hasViews.internalFindViewById(R.id.edtLanme));
        edtMail = ((CustomEditText) hasViews.internalFindViewById(R.id.edtMail));
        edtMobile = ((CustomEditText) hasViews.internalFindViewById(R.id.edtMobile));
        txtUpdate = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUpdate));
        txtChangePass = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtChangePass));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        // A layout without these ids leaves the fields null, and the null checks then skip wiring
        // the listener while init still runs.
        if (txtChangePass!= null) {
            txtChangePass.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    txtChangePass();
                }

            });
        }
        if (txtUpdate!= null) {
            txtUpdate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    txtUpdate();
                }

            });
        }
        // Called last, after every field is assigned and the click listeners are set, because init
        // reads the view fields.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserProfileActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserProfileActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The host activity serves as the context, so the fragment must already be attached;
            // getActivity() returns null for a detached fragment.
            super(fragment.getActivity(), UserProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
