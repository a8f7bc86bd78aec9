/*
 * Binds the dashboard layout's views and click handlers onto the fields and methods of
 * DashboardActivity, and offers builders for starting this activity. During onCreate, this
 * instance's OnViewChangedNotifier is made current just long enough for init_ to register the
 * activity as its listener. After that, every setContentView overload fires the notifier, which
 * calls onViewChanged. That method looks up each view by id, attaches click listeners that call
 * the parent's same-named methods, and finally calls init. The static intent methods return an
 * IntentBuilder_ that starts the activity from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.selveno.callatruckkate_u.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.selveno.callatruckkate_u.R;
import com.selveno.callatruckkate_u.custom.CustomBoldTextView;
import com.selveno.callatruckkate_u.custom.CustomTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardActivity_ extends DashboardActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it collects the listeners registered during onCreate and is fired by
     * every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one, so the
        // registration in init_ lands on it; the notifier it replaces is kept so it can be put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate still runs while this activity's notifier is current.
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back closes the registration window; setContentView
        // afterwards fires only onViewChangedNotifier_, which is a field and does not depend on
        // the static current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so every view field stays null until this
        // call triggers onViewChanged.
        setContentView(R.layout.activity_dashboard);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current static notifier is onViewChangedNotifier_, so this activity
        // becomes its listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so that the lookups in onViewChanged
        // see the new view hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same ordering as the layout-id overload: inflate or attach first, then notify.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Wraps a Context; when that context is an Activity, startForResult can deliver a result back
     * to it.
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
     * Runs after each setContentView, so a second call rebinds every field and attaches fresh
     * listeners. An id that is absent from the layout leaves its field null, and that view gets no
     * listener. The view lookups all come before any listener is attached.
     */
    public void onViewChanged(HasViews hasViews) {
        sliding_layout = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.sliding_layout));
        tvBookApointment = ((CustomTextView) hasViews.internalFindViewById(R.id.tvBookApointment));
        tvProfile = ((CustomTextView) hasViews.internalFindViewById(R.id.tvProfile));
        tvHistory = ((CustomTextView) hasViews.internalFindViewById(R.id.tvHistory));
        tvAboutUs = ((CustomTextView) hasViews.internalFindViewById(R.id.tvAboutUs));
        llCarrierTruck = ((LinearLayout) hasViews.internalFindViewById(R.id.llCarrierTruck));
        llConcrete = ((LinearLayout) hasViews.internalFindViewById(R.id.llConcrete));
        llLogCarrier = ((LinearLayout) hasViews.internalFindViewById(R.id.llLogCarrier));
        llMobileCrane = ((LinearLayout) hasViews.internalFindViewById(R.id.llMobileCrane));
        llRefrigeratorTruck = ((LinearLayout) hasViews.internalFindViewById(R.id.llRefrigeratorTruck));
        llTankTruck = ((LinearLayout) hasViews.internalFindViewById(R.id.llTankTruck));
        llTractorUnit = ((LinearLayout) hasViews.internalFindViewById(R.id.llTractorUnit));
        llGarbage = ((LinearLayout) hasViews.internalFindViewById(R.id.llGarbage));
        ic_panel_arrow = ((ImageView) hasViews.internalFindViewById(R.id.ic_panel_arrow));
        imgAllProvider = ((ImageView) hasViews.internalFindViewById(R.id.imgAllProvider));
        imgLogout = ((ImageView) hasViews.internalFindViewById(R.id.imgLogout));
        txtUserName = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUserName));
        // Each listener is attached only when its view was found, so a layout without that id
        // skips the binding instead of throwing NullPointerException.
        if (imgAllProvider != null) {
            imgAllProvider.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imgAllProvider();
                }
            });
        }
        if (tvBookApointment != null) {
            tvBookApointment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvBookApointment();
                }
            });
        }
        if (tvProfile != null) {
            tvProfile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvProfile();
                }
            });
        }
        if (tvHistory != null) {
            tvHistory.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvHistory();
                }
            });
        }
        if (tvAboutUs != null) {
            tvAboutUs.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    tvAboutUs();
                }
            });
        }
        if (imgLogout != null) {
            imgLogout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    imgLogout();
                }
            });
        }
        if (llCarrierTruck != null) {
            llCarrierTruck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llCarrierTruck();
                }
            });
        }
        if (llConcrete != null) {
            llConcrete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llConcrete();
                }
            });
        }
        if (llGarbage != null) {
            llGarbage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llGarbage();
                }
            });
        }
        if (llLogCarrier != null) {
            llLogCarrier.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llLogCarrier();
                }
            });
        }
        if (llMobileCrane != null) {
            llMobileCrane.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llMobileCrane();
                }
            });
        }
        if (llRefrigeratorTruck != null) {
            llRefrigeratorTruck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llRefrigeratorTruck();
                }
            });
        }
        if (llTankTruck != null) {
            llTankTruck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llTankTruck();
                }
            });
        }
        if (llTractorUnit != null) {
            llTractorUnit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    llTractorUnit();
                }
            });
        }
        // init is called last, so it can rely on every field above already being assigned and
        // every click listener already being in place.
        init();
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used;
     * startForResult uses them to decide who launches the activity and who receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DashboardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent, while
            // the fragment itself is kept so that the result returns to it.
            super(fragment.getActivity(), DashboardActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DashboardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This route passes only the intent and the request code to the support fragment.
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
            // Returned so callers can chain further actions against the same context after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
