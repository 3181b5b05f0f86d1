/*
 * Binds AddAudioActivity's views and clicks in ButterKnife's generated style. The constructor
 * finds each required view in the source tree, casts it into the activity's package-private
 * fields, and attaches click listeners to the three clickable views that forward to onViewClicked.
 * Those three views are kept in fields so unbind can detach their listeners. unbind clears the
 * target and every bound field and may run only once.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talvebex.clip.R;

public class AddAudioActivity_ViewBinding implements Unbinder {
  private AddAudioActivity target;

  private View aTILRlView;

  private View addAudioSaveView;

  private View addAudioSelectImgView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AddAudioActivity_ViewBinding(AddAudioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAudioActivity_ViewBinding(final AddAudioActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_audio_save, "field 'addAudioSave' and method 'onViewClicked'");
    target.addAudioSave = Utils.castView(view, R.id.add_audio_save, "field 'addAudioSave'", RelativeLayout.class);
    addAudioSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAudioNameTv = Utils.findRequiredViewAsType(source, R.id.add_audio_name_tv, "field 'addAudioNameTv'", TextView.class);
    target.musicCur = Utils.findRequiredViewAsType(source, R.id.music_cur, "field 'musicCur'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.musicLength = Utils.findRequiredViewAsType(source, R.id.music_length, "field 'musicLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_audio_select_img, "field 'addAudioSelectImg' and method 'onViewClicked'");
    target.addAudioSelectImg = Utils.castView(view, R.id.add_audio_select_img, "field 'addAudioSelectImg'", ImageView.class);
    addAudioSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAudioSelectTv = Utils.findRequiredViewAsType(source, R.id.add_audio_select_tv, "field 'addAudioSelectTv'", TextView.class);
    target.addAudioJz = Utils.findRequiredViewAsType(source, R.id.add_audio_jz, "field 'addAudioJz'", JZVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    AddAudioActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.addAudioSave = null;
    target.addAudioNameTv = null;
    target.musicCur = null;
    target.seekBar = null;
    target.musicLength = null;
    target.addAudioSelectImg = null;
    target.addAudioSelectTv = null;
    target.addAudioJz = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
    addAudioSaveView.setOnClickListener(null);
    addAudioSaveView = null;
    addAudioSelectImgView.setOnClickListener(null);
    addAudioSelectImgView = null;
  }
}
