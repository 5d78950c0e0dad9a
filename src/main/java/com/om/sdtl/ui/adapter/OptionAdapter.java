/*
 * Feeds a ListView or GridView with option rows, each an icon and a label. setNames and setIcons
 * supply parallel arrays. getView recycles each row through a ViewHolder stored in the view's tag
 * and fills it from the same index of both arrays. Both setters must be called before the list is
 * first drawn.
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

public class OptionAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context context;
    /**
     * Row count comes from this array alone, so icons must have at least as many entries or
     * getView throws ArrayIndexOutOfBoundsException.
     */
    String[] names;
    String[] tips;
    int[] icons;
    OnOptionSelectedListener listener;
    /**
     * Starts at -1, meaning no option is selected; nothing in this class reads it.
     */
    public int selectedIndex = -1;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setTips(String[] tips) {
        this.tips = tips;
    }

    @Override
    public int getCount() {
        // A null names array shows an empty list instead of failing.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label String, not a richer item object.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated; a recycled convertView already has its holder in the
            // tag. The parent is passed as null, so layout params from the root of adapter_option
            // are not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view may be recycled from another row, so both the icon and the text are set on
        // every call.
        holder.mPicIv.setImageResource(icons[position]);
        holder.mNameTv.setText(names[position]);
        return convertView;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, boolean longClick);
    }
}
