/*
 * Lists sort categories and narrows them by a search key. setItems keeps the caller's list as the
 * shown list and a private copy as the full set. filter rebuilds the shown list from that copy by
 * a literal substring match on each title, then refreshes the view. getView picks each row's icon
 * by looking its title up in Utils.getSortMap.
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
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the very list passed to setItems, so filter clears and refills the caller's list
     * object too.
     */
    List<SortInfo> shownItems;
    /**
     * An unchanging copy of the full set. filter always starts from it, so narrowing and then
     * widening the key restores earlier rows.
     */
    List<SortInfo> allItems = new ArrayList<>();

    public SortAdapter(Context context) {
        this.context = context;
    }

    public void filter(String key) {
        // strip backslashes from the search key
        if (!StringUtil.isEmpty(key)) {
            // The regex "\\\\" matches one backslash, so "a\\b" becomes "ab" and then matches the
            // title "cab".
            key = key.replaceAll("\\\\", "");
        }
        // setItems must have run first, or shownItems is null here.
        shownItems.clear();
        // Pattern.quote makes the key literal, so "." or "*" match only themselves. An empty key
        // matches every title and restores the full list.
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        for (int i = 0; i < allItems.size(); i++) {
            Matcher matcher = pattern.matcher(allItems.get(i).title);
            if (matcher.find()) {
                shownItems.add(allItems.get(i));
            }
        }
        // The ListView redraws only after this call. Without it, the old rows stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownItems == null ? 0 : shownItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Built from com.om.sdtl.utils.Utils, not ButterKnife's Utils, and fetched again for every
        // row.
        final Map<String, Integer> map = Utils.getSortMap();
        Integer icon = map.get(shownItems.get(position).title);
        // A title missing from the map, or mapped to -1, falls back to the default icon
        // ic_create_1.
        if (icon == null || icon == -1) {
            icon = R.mipmap.ic_create_1;
        }
        holder.mPicIv.setImageResource(icon);
        holder.mSortTv.setText(shownItems.get(position).title);
        holder.mTipTv.setText(shownItems.get(position).content);
        return convertView;
    }

    public void setItems(List<SortInfo> items) {
        this.shownItems = items;
        allItems.clear();
        // Copies the items, so later changes to the caller's list do not alter the full set used
        // by filter.
        allItems.addAll(items);
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_sort_tv)
        TextView mSortTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
