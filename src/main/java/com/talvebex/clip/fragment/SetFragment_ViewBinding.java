/*
 * Connects SetFragment to its inflated layout. The constructor looks up each required view by id
 * and casts it into the matching fragment field. For the eight clickable ids it also keeps the
 * view in a private field and installs a click listener that forwards to onViewClicked. unbind
 * undoes exactly this, clearing the fragment fields and removing the listeners through the stored
 * views, and it may succeed only once per instance.
 */
package com.talvebex.clip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvebex.clip.R;

public class SetFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment; it is set to null there, which is also how a second
   * unbind is detected.
   */
  private SetFragment target;

  /**
   * Kept for each clickable view so unbind can remove its listener after the fragment's own fields
   * have been cleared.
   */
  private View viewSetRecorQualityLl;

  private View viewSetRecorRateLl;

  private View viewSetRecorDownLl;

  private View viewSetRecorTrueWindowSth;

  private View viewSetRecorTrueWindowLl;

  private View viewYjfk;

  private View viewYszc;

  private View viewYhxy;

  /**
   * source is the root view the fragment inflated. Each lookup throws if the id is missing, and
   * the description string names the field and method in that error.
   */
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw View for the listener; a view of the
    // wrong type fails in castView with the field description.
    view = Utils.findRequiredView(source, R.id.set_recor_quality_ll, "field 'setRecorQualityLl' and method 'onViewClicked'");
    target.setRecorQualityLl = Utils.castView(view, R.id.set_recor_quality_ll, "field 'setRecorQualityLl'", LinearLayout.class);
    viewSetRecorQualityLl = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step queued by the previous click, so a quick double tap on a row reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_recor_rate_ll, "field 'setRecorRateLl' and method 'onViewClicked'");
    target.setRecorRateLl = Utils.castView(view, R.id.set_recor_rate_ll, "field 'setRecorRateLl'", LinearLayout.class);
    viewSetRecorRateLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_recor_down_ll, "field 'setRecorDownLl' and method 'onViewClicked'");
    target.setRecorDownLl = Utils.castView(view, R.id.set_recor_down_ll, "field 'setRecorDownLl'", LinearLayout.class);
    viewSetRecorDownLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch gets this click listener in addition to the checked-change listener the fragment
    // sets. Both run on a tap, and the click path reaches an empty case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.set_recor_true_window_sth, "field 'setRecorTrueWindowSth' and method 'onViewClicked'");
    target.setRecorTrueWindowSth = Utils.castView(view, R.id.set_recor_true_window_sth, "field 'setRecorTrueWindowSth'", Switch.class);
    viewSetRecorTrueWindowSth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_recor_true_window_ll, "field 'setRecorTrueWindowLl' and method 'onViewClicked'");
    target.setRecorTrueWindowLl = Utils.castView(view, R.id.set_recor_true_window_ll, "field 'setRecorTrueWindowLl'", LinearLayout.class);
    viewSetRecorTrueWindowLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjfk, "field 'yjfk' and method 'onViewClicked'");
    target.yjfk = Utils.castView(view, R.id.yjfk, "field 'yjfk'", LinearLayout.class);
    viewYjfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc, "field 'yszc' and method 'onViewClicked'");
    target.yszc = Utils.castView(view, R.id.yszc, "field 'yszc'", LinearLayout.class);
    viewYszc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy, "field 'yhxy' and method 'onViewClicked'");
    target.yhxy = Utils.castView(view, R.id.yhxy, "field 'yhxy'", LinearLayout.class);
    viewYhxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six views need no listener, so each is found and cast in one call and is not stored
    // for unbind.
    target.setRecorName = Utils.findRequiredViewAsType(source, R.id.set_recor_name, "field 'setRecorName'", TextView.class);
    target.setQualityNameTv = Utils.findRequiredViewAsType(source, R.id.set_quality_name_tv, "field 'setQualityNameTv'", TextView.class);
    target.setRateNameTv = Utils.findRequiredViewAsType(source, R.id.set_rate_name_tv, "field 'setRateNameTv'", TextView.class);
    target.setDownNameTv = Utils.findRequiredViewAsType(source, R.id.set_down_name_tv, "field 'setDownNameTv'", TextView.class);
    target.setRecorSetRl = Utils.findRequiredViewAsType(source, R.id.set_recor_set_rl, "field 'setRecorSetRl'", RelativeLayout.class);
    target.setXieyiName = Utils.findRequiredViewAsType(source, R.id.set_xieyi_name, "field 'setXieyiName'", TextView.class);
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    // A second call throws here, because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's bound fields are all null, so any later use of them outside a
    // fresh bind fails.
    target.setRecorQualityLl = null;
    target.setRecorRateLl = null;
    target.setRecorDownLl = null;
    target.setRecorTrueWindowSth = null;
    target.setRecorTrueWindowLl = null;
    target.yjfk = null;
    target.yszc = null;
    target.yhxy = null;
    target.setRecorName = null;
    target.setQualityNameTv = null;
    target.setRateNameTv = null;
    target.setDownNameTv = null;
    target.setRecorSetRl = null;
    target.setXieyiName = null;

    // Listeners are removed through the stored views, since the fragment's fields were nulled just
    // above.
    viewSetRecorQualityLl.setOnClickListener(null);
    viewSetRecorQualityLl = null;
    viewSetRecorRateLl.setOnClickListener(null);
    viewSetRecorRateLl = null;
    viewSetRecorDownLl.setOnClickListener(null);
    viewSetRecorDownLl = null;
    viewSetRecorTrueWindowSth.setOnClickListener(null);
    viewSetRecorTrueWindowSth = null;
    viewSetRecorTrueWindowLl.setOnClickListener(null);
    viewSetRecorTrueWindowLl = null;
    viewYjfk.setOnClickListener(null);
    viewYjfk = null;
    viewYszc.setOnClickListener(null);
    viewYszc = null;
    viewYhxy.setOnClickListener(null);
    viewYhxy = null;
  }
}
