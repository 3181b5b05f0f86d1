/*
 * Connects the fragment to its inflated layout. The constructor looks up the two required image
 * views, stores them in the fragment's fields and sends their clicks through debouncing listeners
 * to onViewClicked. unbind clears those fields and listeners and can succeed only once.
 */
package com.talvebex.clip.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.clip.R;

public class ToolFragment_ViewBinding implements Unbinder {
  private ToolFragment target;

  private View viewToolRecorH;

  private View viewToolRecorV;

  @UiThread
  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tool_recor_h, "field 'toolRecorH' and method 'onViewClicked'");
    target.toolRecorH = Utils.castView(view, R.id.tool_recor_h, "field 'toolRecorH'", ImageView.class);
    viewToolRecorH = view;
    // A debouncing listener filters rapid repeated clicks, so one tap does not start the service
    // or open the window twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_recor_v, "field 'toolRecorV' and method 'onViewClicked'");
    target.toolRecorV = Utils.castView(view, R.id.tool_recor_v, "field 'toolRecorV'", ImageView.class);
    viewToolRecorV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // target is cleared first, so a second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolRecorH = null;
    target.toolRecorV = null;

    viewToolRecorH.setOnClickListener(null);
    viewToolRecorH = null;
    viewToolRecorV.setOnClickListener(null);
    viewToolRecorV = null;
  }
}
