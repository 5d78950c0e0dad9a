/*
 * Shows a list of MenuData entries as icon-and-name rows, with a marker on the selected one. The
 * constructor supplies the list, which getCount and getView read directly. setSelectedIndex moves
 * the marker and redraws, while getSelectedIndex reports the current index.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.om.sdtl.R;
import com.om.sdtl.requests.bean.MenuData;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    ArrayList<MenuData> menus;
    Context context;
    LayoutInflater inflater = null;
    /**
     * Starts at the first entry, so one row is marked before any call to setSelectedIndex; an
     * index outside the list marks none.
     */
    private int selectedIndex = 0;

    public MenuAdapter(Context mContext, ArrayList<MenuData> menuData) {
        context = mContext;
        menus = menuData;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int i) {
        return menus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        
        MenuViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new MenuViewHolder();
            // Views are looked up by id only when a row is first inflated; the holder is kept as
            // the tag so recycled rows reuse those references.
            convertView = View.inflate(context, R.layout.adapter_fmod, null);
            viewHolder.menuImage = convertView.findViewById(R.id.menu_img);
            viewHolder.menuName = convertView.findViewById(R.id.menu_name);
            viewHolder.selectImage = convertView.findViewById(R.id.select_img);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        viewHolder.menuImage.setImageResource(menus.get(i).getMenuImgId());
        viewHolder.menuName.setText(menus.get(i).getMenuName());
        // The else branch hides the marker with GONE so a recycled row does not keep the previous
        // row's marker.
        if (selectedIndex == i) {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        this.notifyDataSetChanged();
    }

    private class MenuViewHolder {

        ImageView menuImage;
        TextView menuName;
        ImageView selectImage;
    }
}
