/*
 * Base for adapters that keep their items in a List and forward row taps. Subclasses call
 * bindClick once for each new holder. A tap reports the RecyclerView captured on attach and the
 * row's current position.
 */
package com.om.sdtl.ui.adapter.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items whose rows report taps to one listener.
 */
public abstract class ItemClickAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int position);
    }

    private OnItemClickListener listener;
    private RecyclerView recyclerView;

    protected List<T> data = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying, so callers notify themselves. The list must
     * not be null, because getItemCount reads its size.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Makes a row's view report its taps.
     */
    protected void bindClick(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that moved since binding reports its new
            // place. A row being removed gives NO_POSITION and reports nothing.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(recyclerView, v, position);
            }
        });
    }
}
