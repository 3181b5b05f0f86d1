/*
 * ButterKnife binding for PlayVideoActivity: the constructor looks up the title-bar view, title
 * text and player under a root view and stores them in the activity's fields. Only the title-bar
 * view gets a click listener, which calls the activity's no-argument onViewClicked. unbind nulls
 * those fields and removes the listener, and throws if called twice.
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

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View aTILRlView;

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    // Debounced so rapid repeat taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    // The player is looked up and cast but gets no listener.
    target.playVideoJz = Utils.findRequiredViewAsType(source, R.id.play_video_jz, "field 'playVideoJz'", JZVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.playVideoJz = null;

    // Detaching the listener keeps later taps from reaching the cleared activity.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
  }
}
