/*
 * Shows membership charge plans from ChargeInfo as selectable rows. Each getView reuses a
 * VipViewHolder stored in the row's tag and shows the tag image only on the first plan. It
 * highlights selectedPosition with the selected background and red price and unit. It picks the
 * time text and per-day tip from the title and quantity, then fills the promotion price and the
 * struck-through original price. setCharges only stores the list, so the caller must notify.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.om.baseutils.widget.GradientView;
import com.om.sdtl.R;
import com.om.sdtl.manager.bean.ChargeInfo;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.util.List;

public class VipAdapter extends BaseAdapter {
    Context context;
    List<ChargeInfo> charges;
    /**
     * Public and only read here; callers change it and then refresh the view so the highlight
     * follows.
     */
    public int selectedPosition = 0;

    public VipAdapter(Context context) {
        this.context = context;
    }

    public void setCharges(List<ChargeInfo> charges) {
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public Object getItem(int i) {
        return charges.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        VipViewHolder vip = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip, null);
            vip = new VipViewHolder();
            vip.rootLl = (LinearLayout) convertView.findViewById(R.id.layout);
            vip.timeTv = (TextView) convertView.findViewById(R.id.m_time_tv);
            vip.priceTv = (TextView) convertView.findViewById(R.id.m_price_tv);
            vip.oldPriceTv = (TextView) convertView.findViewById(R.id.m_old_price_tv);
            vip.unitTv = (TextView) convertView.findViewById(R.id.m_unit_tv);
            vip.tagTv = (GradientView) convertView.findViewById(R.id.m_tag_tv);
            vip.tipTv = (TextView) convertView.findViewById(R.id.m_tip_tv);
            vip.tagIv = (ImageView) convertView.findViewById(R.id.tag_iv);
            // Storing the holder on the row view lets a recycled convertView skip the findViewById
            // calls.
            convertView.setTag(vip);
        } else {
            vip = (VipViewHolder) convertView.getTag();
        }
        // Recycled rows must hide the tag explicitly, or a reused first-row view would keep it
        // visible on another plan.
        if (i == 0) {
            vip.tagIv.setVisibility(View.VISIBLE);
        } else {
            vip.tagIv.setVisibility(View.GONE);
        }

        if (selectedPosition == i) {
            vip.rootLl.setBackgroundResource(R.drawable.rect_vip_selected);
            vip.unitTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff1515));
            vip.priceTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff1515));
        } else {
            vip.rootLl.setBackgroundResource(R.drawable.rect_vip_undelect);
            vip.unitTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            vip.priceTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        // Quantity is parsed as an integer month count and must be a numeric string, or parseInt
        // throws; 360 or more shows the fixed lifetime text and fixed per-day tip, whatever the
        // title.
        if (StringUtil.isEmpty(charges.get(i).getTitle())) {
            if (Integer.parseInt(charges.get(i).getQuantity()) >= 360) {
                vip.timeTv.setText("终身会员");
                vip.tipTv.setText("0.1元/天");
            } else {
                // Without a title, the time text is the month count plus a suffix and the tip
                // carries a prefix; for quantity "12" the day count passed to Utils.div is "360"
                // (12 × 30), with 1 as its last argument.
                vip.timeTv.setText(charges.get(i).getQuantity() + "个月");
                vip.tipTv.setText("低至" + Utils.div(charges.get(i).getPromotionPrice(), Integer.parseInt(charges.get(i).getQuantity()) * 30 + "", 1) + "元/天");
            }
        } else {
            if (Integer.parseInt(charges.get(i).getQuantity()) >= 360) {
                vip.tipTv.setText("0.1元/天");
                vip.timeTv.setText("终身会员");
            } else {
                // With a title, the title replaces the month text and the tip carries no prefix.
                vip.timeTv.setText(charges.get(i).getTitle());
                vip.tipTv.setText("" + Utils.div(charges.get(i).getPromotionPrice(), Integer.parseInt(charges.get(i).getQuantity()) * 30 + "", 1) + "元/天");
            }
        }
        vip.priceTv.setText(Utils.setFormat("#.##", charges.get(i).getPromotionPrice()));
        vip.oldPriceTv.setText("原价" + Utils.setFormat("#.##", charges.get(i).getPrice()));
        // setFlags replaces all paint flags with strike-through, so anti-aliasing is switched back
        // on in the next line.
        vip.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vip.oldPriceTv.getPaint().setAntiAlias(true);
        return convertView;
    }

    private static class VipViewHolder {
        LinearLayout rootLl;
        TextView timeTv, priceTv, oldPriceTv, unitTv, tipTv;
        ImageView tagIv;
        GradientView tagTv;

    }

}
