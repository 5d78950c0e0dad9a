/*
 * Shows a fixed array of strings as selectable rows in an AdapterView. The row at selectedIndex
 * gets the theme background and white text, and every other row gets the gray background and the
 * title color. The constructor copies the array into list, which getCount, getItem and getView
 * read, and refresh reloads list from the same stored array and notifies. setSelectedIndex only
 * stores the index, so callers must trigger a redraw for the highlight to move.
 */
package com.om.sdtl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.om.sdtl.R;

import java.util.ArrayList;

public class FormatAdapter extends BaseAdapter {
    private int selectedIndex = 0;
    String[] items;
    Context context;
    /**
     * Mirror of items that the adapter methods read; it holds one entry per array element, so
     * getCount equals items.length.
     */
    ArrayList list;
    LayoutInflater inflater = null;

    public FormatAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final View v;
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.adapter_format, null);
        } else {
            v = convertView;
        }
        TextView contentBtn = v.findViewById(R.id.content_btn);
        contentBtn.setText("" + list.get(i));
        // Selection is compared by position, so row 0 is highlighted until setSelectedIndex is
        // called.
        if (i == selectedIndex) {
            contentBtn.setBackgroundResource(R.drawable.rect_theme_6);
            contentBtn.setTextColor(0xffffffff);
        } else {
            contentBtn.setBackgroundResource(R.drawable.rect_gray_6);
            contentBtn.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        return v;
    }

    // Reloads the list from the items given to the constructor; the argument is not used
    public void refresh(String[] items) {
        list.clear();
        for (int i = 0; i < this.items.length; i++) {
            list.add(this.items[i]);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
