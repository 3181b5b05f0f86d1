/*
 * Wires a WaterMarkActivity's views. It assigns five fields from the view tree and routes clicks
 * on a_t_i_l_rl and water_mark_btn to the activity's onViewClicked. The two clickable views are
 * kept in fields so unbind can remove their listeners after nulling the activity's fields. A
 * second unbind throws because target is already null.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talvebex.clip.R;

public class WaterMarkActivity_ViewBinding implements Unbinder {
  private WaterMarkActivity target;

  private View aTILRlView;

  private View waterMarkBtnView;

  public WaterMarkActivity_ViewBinding(WaterMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterMarkActivity_ViewBinding(final WaterMarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView splits the lookup from the type check, so the same
    // View can be stored and given the listener. Either step throws, naming the field, for a
    // missing id or a wrong type.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset has run, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    target.waterMarkJz = Utils.findRequiredViewAsType(source, R.id.water_mark_jz, "field 'waterMarkJz'", JZVideoPlayerStandard.class);
    target.waterMarkRl = Utils.findRequiredViewAsType(source, R.id.water_mark_rl, "field 'waterMarkRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.water_mark_btn, "field 'waterMarkBtn' and method 'onViewClicked'");
    target.waterMarkBtn = Utils.castView(view, R.id.water_mark_btn, "field 'waterMarkBtn'", RelativeLayout.class);
    waterMarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaterMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.waterMarkJz = null;
    target.waterMarkRl = null;
    target.waterMarkBtn = null;

    // Removing the listener here means a later click can no longer reach the activity through this
    // binding.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
    waterMarkBtnView.setOnClickListener(null);
    waterMarkBtnView = null;
  }
}
