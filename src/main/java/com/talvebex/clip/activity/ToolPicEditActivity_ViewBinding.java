/*
 * Looks up tool_pic_edit_rv and pic_banner in a ToolPicEditActivity's view tree and assigns them
 * to toolPicEditRv and picBanner; unbind sets both back to null. The one-argument constructor uses
 * the window's decor view as the search root.
 */
package com.talvebex.clip.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvebex.clip.R;

public class ToolPicEditActivity_ViewBinding implements Unbinder {
  private ToolPicEditActivity target;

  public ToolPicEditActivity_ViewBinding(ToolPicEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToolPicEditActivity_ViewBinding(ToolPicEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.toolPicEditRv = Utils.findRequiredViewAsType(source, R.id.tool_pic_edit_rv, "field 'toolPicEditRv'", RecyclerView.class);
    target.picBanner = Utils.findRequiredViewAsType(source, R.id.pic_banner, "field 'picBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ToolPicEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolPicEditRv = null;
    target.picBanner = null;
  }
}
