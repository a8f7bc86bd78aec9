/*
 * Subclass that puts BookAppointmentActivity's annotations into effect. It inflates the layout,
 * looks up each annotated view by id, attaches the two click handlers and then calls init. Control
 * runs from onCreate through setContentView, the notifier and onViewChanged to init, so init sees
 * every view field already set. It also offers intent builders for starting this screen from a
 * Context, a platform Fragment or a support Fragment.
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

import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookAppointmentActivity_
    extends BookAppointmentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Every setContentView overload fires it, so the views are
     * bound again whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swaps in this instance's notifier while init_ registers the listener, so the registration
     * lands on onViewChangedNotifier_, then restores the previous notifier after super.onCreate.
     * setContentView comes last and fires onViewChanged, and with it init. Moving it ahead of the
     * registration would leave the view fields null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_book_appointment);
    }

    /**
     * Lets the notifier look up views in this activity's content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static BookAppointmentActivity_.IntentBuilder_ intent(Context context) {
        return new BookAppointmentActivity_.IntentBuilder_(context);
    }

    public static BookAppointmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BookAppointmentActivity_.IntentBuilder_(fragment);
    }

    public static BookAppointmentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BookAppointmentActivity_.IntentBuilder_(fragment);
    }

    /**
     * Casts each view found to its declared field type, so a view of another type under that id
     * throws ClassCastException here. Click listeners are attached only to views that were
     * actually found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rvBookedHistory = ((RecyclerView) hasViews.internalFindViewById(R.id.rvBookedHistory));
        rvScheduleHistory = ((RecyclerView) hasViews.internalFindViewById(R.id.rvScheduleHistory));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        txtBooked = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtBooked));
        txtSchedule = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtSchedule));
        txtNoItem = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNoItem));
        if (txtSchedule != null) {
            txtSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtSchedule();
                }
            });
        }
        if (txtBooked!= null) {
            txtBooked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtBooked();
                }
            });
        }
        // Runs last so init can use every field assigned above.
        init();
    }

    /**
     * Records which kind of caller built it, so startForResult can deliver the result back to that
     * caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BookAppointmentActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BookAppointmentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BookAppointmentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BookAppointmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an Activity context. A
         * context that is not an Activity can only start the screen plainly, with no result coming
         * back. The support-fragment path passes no launch options.
         */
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
