/*
 * Shows a list of Bills.HistoryBean records, one recycled row each. Each row holds a description,
 * the trade number with its time, and an amount and category label chosen from the record's
 * numeric type code. getView reads each field straight from historyList, so setHistoryList must
 * supply the list before the list view asks for rows.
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
import com.om.sdtl.requests.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {

    Context context;
    List<Bills.HistoryBean> historyList;

    public void setHistoryList(List<Bills.HistoryBean> historyList) {
        this.historyList = historyList;
    }

    public BillAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not reached before setHistoryList.
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int i) {
        return historyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_bill, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The type string must parse as an integer; a null or non-numeric value throws
        // NumberFormatException, and the row cannot be drawn.
        int type = Integer.parseInt(historyList.get(i).getType());
        // Visibility is reset on every call because a recycled row may have been hidden by code
        // 15.
        holder.mCoins.setVisibility(View.VISIBLE);
        switch (type) {
            case 12:
            case 14:
                // The listed codes show the fee followed by the yuan sign. Code 15 hides the
                // amount, and any other code shows the raw fee with no suffix.
                holder.mCoins.setText(historyList.get(i).getFee() + "元");
                holder.mType.setText("会员充值");
                break;
            case 13:
                holder.mCoins.setText(historyList.get(i).getFee() + "元");
                holder.mType.setText("会员充值");
                break;
            case 18:
                holder.mCoins.setText(historyList.get(i).getFee() + "元");
                holder.mType.setText("真人配音");
                break;
            case 15:
                holder.mCoins.setVisibility(View.GONE);
                holder.mType.setText("会员导出");
                break;
            default:
                holder.mCoins.setText(historyList.get(i).getFee());
                holder.mType.setText("客服更新");
                break;
        }
        holder.mDesc.setText(historyList.get(i).getDescription());
        // The trade number and the time share one view, split by a line break.
        holder.mTrade.setText("流水号:" + historyList.get(i).getTradeno() + "\n" + historyList.get(i).getTime());
        return v;
    }

    static class ViewHolder {
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.trade)
        TextView mTrade;
        @BindView(R.id.coins)
        TextView mCoins;
        @BindView(R.id.type_tv)
        TextView mType;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
