/*
 * Shows SortInfo items as cards. Each card's icon comes from Utils.getSortMap, keyed by the item's
 * title, and taps go through ItemClickAdapter.
 */
package com.om.sdtl.ui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.om.sdtl.R;
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.utils.Utils;

/**
 * Template cards: icon, title and what the template writes.
 */
public class SortGridAdapter extends ItemClickAdapter<SortInfo, SortGridAdapter.Holder> {
    private final Context context;

    public SortGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.adapter_sort_grid, parent, false));
        // The click is bound once, when the holder is made, not on every bind, since the handler
        // looks up the position itself.
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SortInfo sort = data.get(position);
        Integer icon = Utils.getSortMap().get(sort.title);
        // A title that is missing from the map, or mapped to -1, falls back to the ic_create_1
        // icon.
        holder.pic.setImageResource(icon == null || icon == -1 ? R.mipmap.ic_create_1 : icon);
        holder.title.setText(sort.title);
        holder.tip.setText(sort.content);
    }

    /**
     * Keeps the three child views so binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView tip;

        Holder(View view) {
            super(view);
            pic = view.findViewById(R.id.m_pic_iv);
            title = view.findViewById(R.id.m_sort_tv);
            tip = view.findViewById(R.id.m_tip_tv);
        }
    }
}
