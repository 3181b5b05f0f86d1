/*
 * Binds ExtractAudioActivity's views and clicks in ButterKnife's generated style. The constructor
 * finds each required view under the source root, stores it in the activity's fields, and attaches
 * debouncing click listeners to the title bar and the extract button that forward to
 * onViewClicked. unbind clears the target, the bound fields and those listeners, and may run only
 * once.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.talvebex.clip.R;

public class ExtractAudioActivity_ViewBinding implements Unbinder {
  private ExtractAudioActivity target;

  private View aTILRlView;

  private View extractAudioBtnView;

  public ExtractAudioActivity_ViewBinding(ExtractAudioActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExtractAudioActivity_ViewBinding(final ExtractAudioActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.a_t_i_l_rl, "field 'aTILRl' and method 'onViewClicked'");
    target.aTILRl = Utils.castView(view, R.id.a_t_i_l_rl, "field 'aTILRl'", RelativeLayout.class);
    aTILRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aTILName = Utils.findRequiredViewAsType(source, R.id.a_t_i_l_name, "field 'aTILName'", TextView.class);
    target.jzExtractAudio = Utils.findRequiredViewAsType(source, R.id.jz_extract_audio, "field 'jzExtractAudio'", JZVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.extract_audio_btn, "field 'extractAudioBtn' and method 'onViewClicked'");
    target.extractAudioBtn = Utils.castView(view, R.id.extract_audio_btn, "field 'extractAudioBtn'", Button.class);
    extractAudioBtnView = view;
    // Rapid repeated taps on the extract button are debounced, so each tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExtractAudioActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aTILRl = null;
    target.aTILName = null;
    target.jzExtractAudio = null;
    target.extractAudioBtn = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    aTILRlView.setOnClickListener(null);
    aTILRlView = null;
    extractAudioBtnView.setOnClickListener(null);
    extractAudioBtnView = null;
  }
}
