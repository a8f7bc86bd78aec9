/*
 * Binds the forgot-password layout's views and the txtForgot click handler onto ForgotActivity,
 * and provides intent builders for starting it. onCreate briefly makes this instance's notifier
 * current so init_ can register the activity as its listener, then restores the previous notifier
 * and sets the layout. Setting the layout fires onViewChanged, which assigns the five view fields,
 * wires the click, and then calls the parent's init. The same notification follows every
 * setContentView overload.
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

public final class ForgotActivity_
        extends ForgotActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it is fired from the setContentView overloads and reaches the
     * listener registered during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, which is why this one is
        // swapped in first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set; that later step fires onViewChangedNotifier_ directly
        // through its field.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Until this call triggers onViewChanged, every @ViewById field in ForgotActivity is still
        // null.
        setContentView(R.layout.activity_forgot);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The caller's assignment fixes T, and a mismatched view class surfaces as
        // ClassCastException at the cast in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // The only registration made; it ties this activity's onViewChanged to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows inflation so that the lookups find views from the new layout.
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

    /**
     * The builder targets ForgotActivity_, the subclass that performs the binding.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * The fields are assigned before init runs, because init reads toolbar, txtTitle, imgBack and
     * edtEmail.
     */
    public void onViewChanged(HasViews hasViews) {
        edtEmail = ((CustomEditText) hasViews.internalFindViewById(R.id.edtEmail));
        txtForgot = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtForgot));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        // Without a txtForgot view in the layout, no submit listener exists and the reset request
        // can never be sent.
        if (txtForgot != null) {
            txtForgot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    txtForgot();
                }
            });
        }
        // ForgotActivity.init is called here, after binding, and never before setContentView.
        init();
    }

    /**
     * The constructor used determines which fragment field is set, and so which object receives
     * the activity result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ForgotActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ForgotActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The routes are tried in this order: support fragment, then framework fragment, then an
         * Activity context; any other context falls back to startActivity with no request code.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
