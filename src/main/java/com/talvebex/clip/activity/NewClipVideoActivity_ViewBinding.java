/*
 * ButterKnife binding for NewClipVideoActivity: the constructor looks up each required view under
 * a root view, casts it and stores it in the activity's fields. The three clickable views also get
 * debouncing listeners that forward to onViewClicked(View), which switches on the view id. unbind
 * reverses all of this and may be called only once.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bar.DoubleHeadedDragonBar;

import com.talvebex.clip.R;

public class NewClipVideoActivity_ViewBinding implements Unbinder {
  private NewClipVideoActivity target;

  /**
   * Clickable views kept here so unbind can remove their listeners.
   */
  private View aTILRlView;
  private View newVideoOutRlView;
  private View newVideoPreBtnView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public NewClipVideoActivity_ViewBinding(NewClipVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewClipVideoActivity_ViewBinding(final NewClipVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step for views with no click handler.
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_video_out_rl, "field 'newVideoOutRl' and method 'onViewClicked'");
    target.newVideoOutRl = Utils.castView(view, R.id.new_video_out_rl, "field 'newVideoOutRl'", RelativeLayout.class);
    newVideoOutRlView = view;
    // Same forwarding for the export view; onViewClicked chooses the branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newVideoTopLl = Utils.findRequiredViewAsType(source, R.id.new_video_top_ll, "field 'newVideoTopLl'", RelativeLayout.class);
    target.newVideoView = Utils.findRequiredViewAsType(source, R.id.new_video_view, "field 'newVideoView'", VideoView.class);
    target.newVideLeftTv = Utils.findRequiredViewAsType(source, R.id.new_vide_left_tv, "field 'newVideLeftTv'", TextView.class);
    target.newVideRightTv = Utils.findRequiredViewAsType(source, R.id.new_vide_right_tv, "field 'newVideRightTv'", TextView.class);
    target.newVideoLl = Utils.findRequiredViewAsType(source, R.id.new_video_ll, "field 'newVideoLl'", RelativeLayout.class);
    target.newVideoBar = Utils.findRequiredViewAsType(source, R.id.new_video_bar, "field 'newVideoBar'", DoubleHeadedDragonBar.class);
    view = Utils.findRequiredView(source, R.id.new_video_pre_btn, "field 'newVideoPreBtn' and method 'onViewClicked'");
    target.newVideoPreBtn = Utils.castView(view, R.id.new_video_pre_btn, "field 'newVideoPreBtn'", Button.class);
    newVideoPreBtnView = view;
    // The preview button is the third forwarded view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewClipVideoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.newVideoOutRl = null;
    target.newVideoTopLl = null;
    target.newVideoView = null;
    target.newVideLeftTv = null;
    target.newVideRightTv = null;
    target.newVideoLl = null;
    target.newVideoBar = null;
    target.newVideoPreBtn = null;

    // Removing listeners stops clicks from reaching an unbound activity.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
    newVideoOutRlView.setOnClickListener(null);
    newVideoOutRlView = null;
    newVideoPreBtnView.setOnClickListener(null);
    newVideoPreBtnView = null;
  }
}
