/*
 * Binds each TextBean to an adapter_feedback_type row: its title goes in the name text and its
 * imgId drawable in the image.
 */
package com.om.sdtl.ui.adapter.rv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.om.sdtl.R;
import com.om.sdtl.requests.bean.TextBean;

/**
 * The complaint types, each with its icon.
 */
public class FeedBackTypeAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    public FeedBackTypeAdapter() {
        super(R.layout.adapter_feedback_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, TextBean item) {
        holder.setText(R.id.m_name_tv, item.title);
        // imgId must be a drawable resource id.
        holder.setImageResource(R.id.m_pic_iv, item.imgId);
    }
}
