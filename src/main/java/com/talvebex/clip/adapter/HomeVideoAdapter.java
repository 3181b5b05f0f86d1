/*
 * Binds each HomeVideoBean to a list row showing its name, modified time, duration text and
 * thumbnail bitmap. It also registers three child views as click targets, so the hosting screen
 * can handle delete, clip and share.
 */
package com.talvebex.clip.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvebex.clip.R;
import com.talvebex.clip.bean.HomeVideoBean;

import java.util.List;

public class HomeVideoAdapter extends BaseQuickAdapter<HomeVideoBean, BaseViewHolder> {

    public HomeVideoAdapter(int layoutResId, @Nullable List<HomeVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeVideoBean item) {
        helper.setText(R.id.home_name_item_tv,item.getName());
        helper.setText(R.id.home_filetime_item_tv,item.getFileTime());
        helper.setText(R.id.home_time_item_tv,item.getTime());
        helper.setImageBitmap(R.id.home_video_item_img,item.getBitmap());
        // These child ids reach an OnItemChildClickListener only if they are registered here.
        // HomeFragment switches on these same three ids.
        helper.addOnClickListener(R.id.home_delete_item_img);
        helper.addOnClickListener(R.id.home_clip_item_ll);
        helper.addOnClickListener(R.id.home_share_item_img);
    }

}
