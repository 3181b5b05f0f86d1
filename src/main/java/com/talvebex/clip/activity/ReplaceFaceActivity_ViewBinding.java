/*
 * Connects ReplaceFaceActivity's annotated fields to the views in its layout and sends clicks on
 * the four views in its @OnClick list to onViewClicked. The constructor looks up each view by ID
 * and keeps its own reference to every clickable one. unbind clears the activity's fields and then
 * removes the listeners through those kept references, so it can run only once.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talvebex.clip.R;

public class ReplaceFaceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind finds it null and throws.
   */
  private ReplaceFaceActivity target;

  /**
   * Kept here because the matching target fields are nulled in unbind before the listeners are
   * removed.
   */
  private View aTILRlView;
  private View replaceSaveView;
  private View replaceSelectImgView;
  private View replaceSelectTimeView;

  public ReplaceFaceActivity_ViewBinding(ReplaceFaceActivity target) {
    // The window's decor view is the root, so every ID is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ReplaceFaceActivity_ViewBinding(final ReplaceFaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the ID is absent, so a layout missing
    // any of these views fails when binding rather than later.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a quick
    // double tap does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replace_save, "field 'replaceSave' and method 'onViewClicked'");
    target.replaceSave = Utils.castView(view, R.id.replace_save, "field 'replaceSave'", RelativeLayout.class);
    replaceSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replaceRl = Utils.findRequiredViewAsType(source, R.id.replace_rl, "field 'replaceRl'", RelativeLayout.class);
    target.replaceJz = Utils.findRequiredViewAsType(source, R.id.replace_jz, "field 'replaceJz'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.replace_select_img, "field 'replaceSelectImg' and method 'onViewClicked'");
    target.replaceSelectImg = Utils.castView(view, R.id.replace_select_img, "field 'replaceSelectImg'", ImageView.class);
    replaceSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.replaceSelectTv = Utils.findRequiredViewAsType(source, R.id.replace_select_tv, "field 'replaceSelectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replace_select_time, "field 'replaceSelectTime' and method 'onViewClicked'");
    target.replaceSelectTime = Utils.castView(view, R.id.replace_select_time, "field 'replaceSelectTime'", ImageView.class);
    replaceSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplaceFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.replaceSave = null;
    target.replaceRl = null;
    target.replaceJz = null;
    target.replaceSelectImg = null;
    target.replaceSelectTv = null;
    target.replaceSelectTime = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
    replaceSaveView.setOnClickListener(null);
    replaceSaveView = null;
    replaceSelectImgView.setOnClickListener(null);
    replaceSelectImgView = null;
    replaceSelectTimeView.setOnClickListener(null);
    replaceSelectTimeView = null;
  }
}
