/*
 * Connects HomeFragment's annotated fields and its click method to views in an inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each id and stores the view in the
 * fragment. For the three clickable ids it also keeps its own reference, so unbind can detach
 * their listeners. unbind then clears every reference and may run only once.
 */
package com.talvebex.clip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.clip.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewHomeStartBtn;

  private View viewHomeToolBtn;

  private View viewHomeDlLl;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and its message names the field and
    // the method; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.home_start_btn, "field 'homeStartBtn' and method 'onViewClicked'");
    target.homeStartBtn = Utils.castView(view, R.id.home_start_btn, "field 'homeStartBtn'", Button.class);
    viewHomeStartBtn = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tool_btn, "field 'homeToolBtn' and method 'onViewClicked'");
    target.homeToolBtn = Utils.castView(view, R.id.home_tool_btn, "field 'homeToolBtn'", Button.class);
    viewHomeToolBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // home_lp_ll and home_spk_ll have no click binding, so only the field is set.
    target.homeLpLl = Utils.findRequiredViewAsType(source, R.id.home_lp_ll, "field 'homeLpLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_dl_ll, "field 'homeDlLl' and method 'onViewClicked'");
    target.homeDlLl = Utils.castView(view, R.id.home_dl_ll, "field 'homeDlLl'", LinearLayout.class);
    viewHomeDlLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeSpkLl = Utils.findRequiredViewAsType(source, R.id.home_spk_ll, "field 'homeSpkLl'", LinearLayout.class);
    target.homeVideoRv = Utils.findRequiredViewAsType(source, R.id.home_video_rv, "field 'homeVideoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second unbind fails with IllegalStateException instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeStartBtn = null;
    target.homeToolBtn = null;
    target.homeLpLl = null;
    target.homeDlLl = null;
    target.homeSpkLl = null;
    target.homeVideoRv = null;

    // Listeners are removed so these views no longer reach back into the fragment.
    viewHomeStartBtn.setOnClickListener(null);
    viewHomeStartBtn = null;
    viewHomeToolBtn.setOnClickListener(null);
    viewHomeToolBtn = null;
    viewHomeDlLl.setOnClickListener(null);
    viewHomeDlLl = null;
  }
}
