/*
 * Binds an array of label texts into RecyclerView rows, each a GradientView with an optional badge
 * image. Callers set texts, and optionally labels and bgColor, before the list is laid out. The
 * row whose position equals the public selectedPosition gets white text on the theme color. A tap
 * reports the row position through the IntCallback; the adapter never changes selectedPosition
 * itself, so the caller updates it and notifies.
 */
package com.om.sdtl.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.om.baseutils.widget.GradientView;
import com.om.sdtl.R;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.utils.StringUtil;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    String[] texts;
    String[] labels;
    /**
     * Must be set through setOnLabelSelectedListener before any row is tapped, because the click
     * handler calls it without a check.
     */
    IntCallback listener;
    Context context;
    public int selectedPosition = 0;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setOnLabelSelectedListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Background for unselected rows; 0 counts as not set and falls back to the light gray parsed
     * from #F1F1F1.
     */
    int bgColor;

    @Override
    public void onBindViewHolder(LabelViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectedPosition == position) {
            holder.labelTv.setContentColor(ContextCompat.getColor(context, R.color.white));
            holder.labelTv.setBgColor(ContextCompat.getColor(context, R.color.theme_color));
        } else {
            holder.labelTv.setContentColor(ContextCompat.getColor(context, R.color.title_color));
            if (bgColor == 0) {
                holder.labelTv.setBgColor(Color.parseColor("#F1F1F1"));
            } else {
                holder.labelTv.setBgColor(bgColor);
            }
        }
        holder.labelTv.setText(texts[position]);
        holder.labelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCount(position);
            }
        });
        // When labels is non-empty it is read at the same position as texts, so it needs an entry
        // for every shown row; only the exact strings HOT and NEW show a badge, and anything else
        // hides it.
        if (labels == null || labels.length == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a badge
            // keep the same layout.
            holder.hotIv.setVisibility(View.INVISIBLE);
        } else {
            if (StringUtil.isEmpty(labels[position])) {
                holder.hotIv.setVisibility(View.INVISIBLE);
            } else if (labels[position].equals("HOT")) {
                holder.hotIv.setVisibility(View.VISIBLE);
                holder.hotIv.setImageResource(R.mipmap.icon_label_hot);
            } else if (labels[position].equals("NEW")) {
                holder.hotIv.setVisibility(View.VISIBLE);
                holder.hotIv.setImageResource(R.mipmap.icon_label_new);
            } else {
                holder.hotIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int getItemCount() {
        if (texts == null) {
            return 0;
        }
        // A trailing empty entry is not shown
        if (TextUtils.isEmpty(texts[texts.length - 1])) {
            return texts.length - 1;
        }
        return texts.length;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout parameters
        // from the RecyclerView without adding it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_lable, viewGroup, false);
        return new LabelViewHolder(view);
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        GradientView labelTv;
        ImageView hotIv;

        public LabelViewHolder(View view) {
            super(view);
            labelTv = view.findViewById(R.id.m_lable_tv);
            hotIv = view.findViewById(R.id.m_hot_iv);
        }
    }
}
