/*
 * Shows one picture per row, loading it from the bean's path into the row's image view through
 * ImageLoader.
 */
package com.talvebex.clip.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.clip.R;
import com.talvebex.clip.bean.ToolPicEditItemBean;
import com.zhy.base.imageloader.ImageLoader;

import java.util.List;

public class ToolPicEditItemAdapter extends BaseQuickAdapter<ToolPicEditItemBean, BaseViewHolder> {

    public ToolPicEditItemAdapter(int layoutResId, @Nullable List<ToolPicEditItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ToolPicEditItemBean item) {
        ImageLoader.with(mContext).load(item.getPath(),helper.getView(R.id.tool_pic_edit_item_img));
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position while its image is loading or shown.
        helper.setIsRecyclable(false);
    }
}
