/*
 * Shows type choices as rows of icon, name and tip taken from three parallel arrays. setNames,
 * setTips and setIcons fill the arrays. getView reads the same index from each when it binds a
 * recycled row. Only names sets the count, so all three arrays must be set and line up before the
 * list draws.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.sdtl.R;

public class TypeAdapter extends BaseAdapter {

    Context context;
    String[] names;
    String[] tips;
    int[] icons;

    public TypeAdapter(Context context) {
        this.context = context;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // With names null the list is empty. Tips or icons shorter than names make getView throw
        // at the first missing index.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns only the name; the matching tip and icon are reached by the same
        // position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New rows are inflated without a parent and keep their ViewHolder in the tag for
            // reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three views are set on every bind so that no field of a recycled row keeps another
        // row's values.
        holder.mPicIv.setImageResource(icons[position]);
        holder.mNameTv.setText(names[position]);
        holder.mTipTv.setText(tips[position]);
        return convertView;
    }

    public void setTips(String[] tips) {
        this.tips = tips;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
