/*
 * Shows an array of names as labels, one of them marked as selected. The host sets the names with
 * setNames and picks the highlighted row through the public selectedPosition field. A change takes
 * effect on the next redraw, since nothing here triggers one. getView gives the selected row the
 * blue background and white text, and every other row the gray background and title color.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.sdtl.R;

public class CuisineAdapter extends BaseAdapter {
    Context context;
    String[] names;
    /**
     * Index of the highlighted name, starting at the first; a value outside the array highlights
     * none.
     */
    public int selectedPosition = 0;

    public CuisineAdapter(Context context) {
        this.context = context;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_cuisine,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Both branches set background and color because a recycled view keeps the previous row's
        // styling.
        if (selectedPosition == position) {
            holder.mNameTv.setBackgroundResource(R.drawable.rect_blue_15);
            holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.mNameTv.setBackgroundResource(R.drawable.rect_gray_15);
            holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        holder.mNameTv.setText(names[position]);
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.m_name_tv)
        TextView mNameTv;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
