/*
 * Binds the act_tool_rv RecyclerView into ToolActivity.actToolRv and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, so the layout must already be
 * set.
 */
package com.talvebex.clip.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvebex.clip.R;

public class ToolActivity_ViewBinding implements Unbinder {
  private ToolActivity target;

  public ToolActivity_ViewBinding(ToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToolActivity_ViewBinding(ToolActivity target, View source) {
    this.target = target;

    target.actToolRv = Utils.findRequiredViewAsType(source, R.id.act_tool_rv, "field 'actToolRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolActivity target = this.target;
    // The first unbind nulls target, so any later call to unbind ends here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actToolRv = null;
  }
}
