/*
 * Supplies a ListView with one row per usage tip, labelling each row with the permission display
 * name at the same index.
 */
package com.om.sdtl.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.om.sdtl.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    Context context;
    List<String> tips;
    List<String> permissionNames;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    public void setPermissionNames(List<String> names) {
        this.permissionNames = names;
    }

    @Override
    public int getCount() {
        // The row count follows tips alone, so permissionNames must hold at least as many entries,
        // since getView reads it at the same position.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A row is inflated only when no recycled view is given; the ViewHolder stored in the tag
        // saves repeated findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_permission, null);
            holder = new ViewHolder();
            holder.permissionTv = convertView.findViewById(R.id.m_permission_tv);
            holder.tipTv = convertView.findViewById(R.id.m_tip_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is the display name followed by a fixed suffix, and the tip text fills the
        // second view.
        holder.permissionTv.setText(permissionNames.get(position) + "使用说明:");
        holder.tipTv.setText(tips.get(position));


        return convertView;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    class ViewHolder {
        TextView permissionTv;
        TextView tipTv;
    }

}
