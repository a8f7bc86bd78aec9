/*
 * Subclass of AllProviderListing that binds its view fields and provides a way to start it.
 * onCreate installs its own OnViewChangedNotifier, registers itself, runs BaseActivity.onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView overload notifies
 * the listener, and onViewChanged looks up the four views and calls init. IntentBuilder_ builds
 * intents for this class from a Context or either kind of Fragment and starts it, for a result
 * where the caller can receive one.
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

public final class AllProviderListing_
  extends AllProviderListing
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration goes to whichever notifier is current. Swapping in onViewChangedNotifier_ first
    // makes init_ register this activity with its own notifier, and the previous notifier is put
    // back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // BaseActivity.onCreate runs before the layout is set, so fastSave and messageUtil exist by
    // the time init is reached through setContentView.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_allprovider);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // An unchecked cast to the caller's expected type. A view of another type surfaces as a
    // ClassCastException at the assignment in onViewChanged.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every content change re-runs onViewChanged, so setting content again rebinds the fields and
    // calls init again.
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

  public static AllProviderListing_.IntentBuilder_ intent(Context context) {
    return new AllProviderListing_.IntentBuilder_(context);
  }

  public static AllProviderListing_.IntentBuilder_ intent(Fragment fragment) {
    return new AllProviderListing_.IntentBuilder_(fragment);
  }

  public static AllProviderListing_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AllProviderListing_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // init runs only after all four fields are assigned, because it uses each of them.
    imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
    rvProvider = ((RecyclerView) hasViews.internalFindViewById(R.id.rvProvider));
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AllProviderListing_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, AllProviderListing_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context and keeps the fragment so that results
      // return to it.
      super(fragment.getActivity(), AllProviderListing_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AllProviderListing_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launcher is chosen in this order: support Fragment, then platform Fragment, then an
      // Activity context. A plain non-Activity context can only start the activity without a
      // result, so requestCode is dropped there.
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
