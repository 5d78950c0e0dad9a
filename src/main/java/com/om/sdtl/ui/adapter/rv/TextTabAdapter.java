package com.om.sdtl.ui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.om.sdtl.R;
import com.om.sdtl.requests.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tags, one of them selected.
 */
public class TextTabAdapter extends ItemClickAdapter<TextTabAdapter.Holder> {
    private final Context context;
    private List<TextBean> data = new ArrayList<>();

    public TextTabAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TextBean> data) {
        this.data = data;
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.adapter_text_tab, parent, false));
        bindClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(data.get(position).title);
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
