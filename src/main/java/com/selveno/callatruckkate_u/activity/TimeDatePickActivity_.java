/*
 * A subclass of TimeDatePickActivity that finds each annotated view, attaches the three click
 * handlers and then calls init, all set off from setContentView. onCreate installs its own
 * view-change notifier while the parent onCreate runs, which registers this activity as a
 * listener, then restores the previous notifier before setting the layout. Because onViewChanged
 * runs only after a content view is set, init runs after the view lookups. IntentBuilder_ builds
 * launch intents and starts this screen for a result from a context, a platform fragment or a
 * support fragment.
 */
package com.selveno.callatruckkate_u.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;
import com.selveno.callatruckkate_u.custom.calender.DayScrollDatePicker;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeDatePickActivity_ extends TimeDatePickActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier fired by the setContentView overrides; it holds this activity as a listener
     * once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes init_'s registration land in this instance's notifier.
        // Restoring it afterwards puts back the notifier that was in place before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and calls init after
        // the parent onCreate has finished.
        setContentView(R.layout.activity_datetime_pick);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are rebound whichever variant is used.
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

    public static TimeDatePickActivity_ .IntentBuilder_ intent(Context context) {
        return new TimeDatePickActivity_ .IntentBuilder_(context);
    }

    public static TimeDatePickActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TimeDatePickActivity_ .IntentBuilder_(fragment);
    }

    public static TimeDatePickActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TimeDatePickActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by an id lookup, and a view missing from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        rvTimeSlot = ((RecyclerView) hasViews.internalFindViewById(R.id.rvTimeSlot));
        txtAddAddress = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtAddAddress));
        txtAddressData = ((CustomTextView) hasViews.internalFindViewById(R.id.txtAddressData));
        txtAddressBook = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtAddressBook));
        llAddAddress = ((LinearLayout) hasViews.internalFindViewById(R.id.llAddAddress));
        llWithAddress = ((LinearLayout) hasViews.internalFindViewById(R.id.llWithAddress));
        txtNext = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNext));
        txtAddress = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtAddress));
        rlAddress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAddress));
        day_date_picker = ((DayScrollDatePicker) hasViews.internalFindViewById(R.id.day_date_picker));
        // Clicks go to the parent's @Click methods with matching names, and only views that were
        // found get a listener.
        View view_txtNext = hasViews.internalFindViewById(R.id.txtNext);
        if (view_txtNext!= null) {
            view_txtNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtNext();
                }
            });
        }
        View view_txtAddAddress = hasViews.internalFindViewById(R.id.txtAddAddress);
        if (view_txtAddAddress!= null) {
            view_txtAddAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtAddAddress();
                }
            });
        }
        View view_txtAddressBook = hasViews.internalFindViewById(R.id.txtAddressBook);
        if (view_txtAddressBook!= null) {
            view_txtAddressBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtAddressBook();
                }
            });
        }
        // init runs last, after every field and click handler is set.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TimeDatePickActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor ran, and startForResult
         * uses it to choose who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TimeDatePickActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TimeDatePickActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TimeDatePickActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then an
            // Activity context. Any other context can only start the screen without a result, so
            // requestCode is ignored there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can act after the start, using the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
