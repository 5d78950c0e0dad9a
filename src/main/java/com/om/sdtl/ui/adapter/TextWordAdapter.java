/*
 * Lists audio files as rows that show a single-choice mark, the file name and the file size.
 * setFiles supplies the Mp3Info list. The caller writes selectedPosition directly, and getView
 * marks only the row at that index. Rows are recycled through a ViewHolder kept in each view's
 * tag.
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
import com.om.sdtl.requests.bean.Mp3Info;

import java.util.List;

public class TextWordAdapter extends BaseAdapter {
    Context context;
    List<Mp3Info> files;
    /**
     * The index of the checked row; -1, the start value, checks none. A changed value shows only
     * after notifyDataSetChanged, since only getView reads it.
     */
    public int selectedPosition = -1;

    public TextWordAdapter(Context context) {
        this.context = context;
    }

    public void setFiles(List<Mp3Info> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never called before setFiles.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_txt_word, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set an image, because a recycled view may still carry the blue mark from
        // the row it was built for.
        if (selectedPosition == position) {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
        }
        holder.mNameTv.setText(files.get(position).getFileName());
        // getFileSize goes to setText. If it returns an int, TextView reads it as a string
        // resource id rather than as text.
        holder.mSizeTv.setText(files.get(position).getFileSize());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_size_tv)
        TextView mSizeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
