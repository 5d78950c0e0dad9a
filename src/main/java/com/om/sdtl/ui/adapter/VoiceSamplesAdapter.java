/*
 * Lists text samples with a title, collapsible content and a make button, as BaseAdapter rows
 * recycled through a ButterKnife-bound ViewHolder. getView draws each row from items and
 * expandedStates. A tap on the row toggles that position's flag, updates the visible row at once
 * and notifies so other rows redraw. A tap on the make button passes the sample's text, anchor id
 * and background name to MakeListener, which setMakeListener must supply before any such tap.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.baseutils.widget.GradientView;
import com.om.sdtl.R;
import com.om.sdtl.manager.bean.TextSamples;

import java.util.HashMap;
import java.util.List;

/**
 * Expanded state lives in expandedStates, keyed by list position; setItems starts every row of
 * the new list collapsed.
 */
public class VoiceSamplesAdapter extends BaseAdapter {
    private List<TextSamples.ItemsBean> items;
    Context context;
    /**
     * An absent key counts as collapsed, so only positions that were tapped have entries.
     */
    HashMap<Integer, Boolean> expandedStates = new HashMap<>();

    public VoiceSamplesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface MakeListener {
        void onMakeClick(String text, String anchorId, String bgName);
    }

    MakeListener makeListener;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_voice_sample, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mTitleTv.setText(items.get(position).getTitle());
        // The null check is needed because get returns null for untapped positions, and unboxing
        // null would throw.
        if (expandedStates.get(position) != null && expandedStates.get(position)) {
            viewHolder.mContentTv.setText(items.get(position).getText());
            viewHolder.mArrowIv.setImageResource(R.mipmap.up_arrow);
        } else {
            viewHolder.mArrowIv.setImageResource(R.mipmap.down_arrow);
            // The collapsed form is the first 20 characters (all of a shorter text) followed by "...".
            viewHolder.mContentTv.setText(items.get(position).getText().substring(0, Math.min(20, items.get(position).getText().length())) + "...");
        }
        // Listeners are set again on every bind so the captured position matches the row the
        // recycled view now shows.
        viewHolder.mMakeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeListener.onMakeClick(items.get(position).getText(), items.get(position).getAnchorid(), items.get(position).getBgname());
            }
        });
        viewHolder.mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the same flag getView reads: a first tap on a row stores true and shows
                // the full text with the up arrow, and a second stores false and restores the
                // 20-character form.
                if (expandedStates.get(position) != null && expandedStates.get(position)) {
                    expandedStates.put(position, false);
                    viewHolder.mArrowIv.setImageResource(R.mipmap.down_arrow);
                    viewHolder.mContentTv.setText(items.get(position).getText().substring(0, Math.min(20, items.get(position).getText().length())) + "...");
                } else {
                    expandedStates.put(position, true);
                    viewHolder.mArrowIv.setImageResource(R.mipmap.up_arrow);
                    viewHolder.mContentTv.setText(items.get(position).getText());
                }
                // Makes the list run getView again, so every visible row is redrawn from the
                // updated expandedStates.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public void setMakeListener(MakeListener makeListener) {
        this.makeListener = makeListener;
    }

    public void setItems(List<TextSamples.ItemsBean> items) {
        this.items = items;
        // The adapter is not notified here, so the caller refreshes the list after setting items.
        expandedStates.clear();
    }


    static class ViewHolder {
        @BindView(R.id.m_make_tv)
        GradientView mMakeTv;
        @BindView(R.id.m_arrow_iv)
        ImageView mArrowIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_content_tv)
        TextView mContentTv;
        @BindView(R.id.m_root_rl)
        RelativeLayout mRootRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
