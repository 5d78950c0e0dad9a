/*
 * Lists comparison results, one row per CompareInfos, showing its word and its score as a
 * percentage. setCompareList stores the list that getCount and getView read, and a null list
 * counts as empty.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.om.sdtl.R;
import com.om.sdtl.requests.bean.CompareInfos;
import com.om.sdtl.utils.Utils;

import java.util.List;

public class CompareAdapter extends BaseAdapter {
    Context context;
    List<CompareInfos> compareList;

    public CompareAdapter(Context context) {
        this.context = context;
    }

    public void setCompareList(List<CompareInfos> compareList) {
        this.compareList = compareList;
    }

    @Override
    public int getCount() {
        return compareList == null ? 0 : compareList.size();
    }

    @Override
    public Object getItem(int position) {
        return compareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and reused, and the holder travels as the view's tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_compare, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.mTxtTv.setText(compareList.get(position).word);
        // score is scaled by 100, turned into a string and passed to Utils.setFormat with the
        // pattern 0.##, then a percent sign is appended; for example a score of 0.5 becomes the
        // string 50.0 before formatting.
        holder.mRateTv.setText(Utils.setFormat("0.##", (compareList.get(position).score * 100.0F)+"")+"%");
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.m_txt_tv)
        TextView mTxtTv;
        @BindView(R.id.m_rate_tv)
        TextView mRateTv;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
