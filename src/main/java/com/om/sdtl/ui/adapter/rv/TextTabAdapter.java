/*
 * Shows TextBean tags as TextViews whose selected state follows each item's selected flag.
 * setSelectedPosition rewrites those flags and redraws the list.
 */
package com.om.sdtl.ui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.om.sdtl.R;
import com.om.sdtl.requests.bean.TextBean;

/**
 * A strip of tags, one of them selected.
 */
public class TextTabAdapter extends ItemClickAdapter<TextBean, TextTabAdapter.Holder> {
    private final Context context;

    public TextTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Marks only the item at position; any other value, such as -1, clears every selection. The
     * whole list is then redrawn.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the adapter_text_tab layout must be a TextView for this cast to work.
        Holder holder = new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.adapter_text_tab, parent, false));
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(data.get(position).title);
        // setSelected lets a state-list background or colour mark the chosen tag.
        holder.name.setSelected(data.get(position).selected);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
