/*
 * Shows each ActToolBean as one list row built from the layout passed to the constructor, filling
 * in the bean's image and its name.
 */
package com.talvebex.clip.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.clip.R;
import com.talvebex.clip.bean.ActToolBean;

import java.util.List;

public class ActToolAdapter extends BaseQuickAdapter<ActToolBean, BaseViewHolder> {

    public ActToolAdapter(int layoutResId, @Nullable List<ActToolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActToolBean item) {
        // getImg() is used as a drawable resource id, not as a path or a bitmap.
        helper.setImageResource(R.id.act_tool_item_img,item.getImg());
        helper.setText(R.id.act_tool_item_name,item.getName());
    }

}
