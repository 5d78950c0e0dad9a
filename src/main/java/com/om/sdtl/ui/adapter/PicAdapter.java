/*
 * Shows a grid or list of pictures, each with a close icon that reports its row index to an
 * IntCallback. setPics supplies the image paths or URLs. getView loads each one with ImageLoader
 * and rewires the close button for the current position. The close icon is the only way rows talk
 * back to the owner, through the listener given to setListener.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.om.baseutils.image.ImageLoader;
import com.om.sdtl.R;
import com.om.sdtl.callback.IntCallback;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    /**
     * Row count follows this list. A null list shows no rows.
     */
    List<String> pics;
    Context context;
    /**
     * Called with the row position when that row's close icon is tapped. It must be set before any
     * tap, since onClick calls it without a check.
     */
    IntCallback listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up by hand here and cached in the tag, so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder();
            holder.picIv = convertView.findViewById(R.id.m_pic_iv);
            holder.closeIv = convertView.findViewById(R.id.m_close_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Always made visible, because a recycled row may come from a state where it was hidden.
        holder.closeIv.setVisibility(View.VISIBLE);

        // The image is loaded again on every bind, so a recycled row shows the picture for its new
        // position.
        ImageLoader.with(context)
                .request()
                .load(pics.get(position))
                .into(holder.picIv);

        // The listener is replaced each time so that a recycled row reports its current position,
        // not the one it was first built for. For example, a view built for row 0 and reused for
        // row 5 passes 5 to onCount.
        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCount(position);
            }
        });
        return convertView;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    static class ViewHolder {
        ImageView picIv;
        ImageView closeIv;
    }
}
