/*
 * Shows a word-wrapped row of category tabs above a two-column grid of sort entries. Selecting a
 * tab marks it and refills the grid with the entries whose type equals the tab's id, where id 0
 * shows every entry. Entries are read once into allSorts through FileUtil.readJson and Gson from
 * "sort.data". filteredSorts is a single list that is reused for every filter and handed to the
 * grid adapter. Tapping an entry opens CreationActivity with its title and a URL built from its
 * url field.
 */
package com.om.sdtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.R;
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.requests.bean.TextBean;
import com.om.sdtl.ui.BaseFragment;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.adapter.rv.ItemClickAdapter;
import com.om.sdtl.ui.adapter.rv.SortGridAdapter;
import com.om.sdtl.ui.adapter.rv.TextTabAdapter;
import com.om.sdtl.ui.adapter.rv.WordWrapLayoutManager;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CreationFragment2 extends BaseFragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.recycler_view_tab)
    RecyclerView mRecyclerViewTab;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private TextTabAdapter tabAdapter;
    private SortGridAdapter sortAdapter;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ai_creation2, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);
        setupRecyclerViews();
        return rootView;
    }

    /**
     * allSorts must be filled by loadSorts before filterSortsByType is called, since the filter
     * iterates it.
     */
    private List<SortInfo> allSorts;
    private List<SortInfo> filteredSorts;

    /**
     * Clears and refills the same list object each time, so the adapter always holds this one
     * instance. For example, type 5 keeps only the entries whose type is 5, in allSorts order,
     * while type 0 copies everything.
     */
    private List<SortInfo> filterSortsByType(int type) {
        if (filteredSorts == null) {
            filteredSorts = new ArrayList<>();
        } else {
            filteredSorts.clear();
        }
        if (type == 0) {
            filteredSorts.addAll(allSorts);
        } else {
            for (SortInfo item : allSorts) {
                if (item.type == type) {
                    filteredSorts.add(item);
                }
            }
        }
        return filteredSorts;
    }

    private void loadSorts() {
        String json = FileUtil.readJson(getActivity(), "sort.data");
        Gson gson = new Gson();
        SortInfo info = gson.fromJson(json, SortInfo.class);
        allSorts = info.sorts;
    }

    private void setupRecyclerViews() {
        Utils.setStatusBar(getActivity(), mRootLl);

        tabAdapter = new TextTabAdapter(requireContext());
        tabAdapter.setData(createTabs());
        tabAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                tabAdapter.setSelectedPosition(position);
                // The tab's TextBean id is the type to filter on. notifyDataSetChanged is needed
                // because the list contents change in place.
                sortAdapter.setData(filterSortsByType(((TextBean) tabAdapter.getItem(position)).id));
                sortAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerViewTab.setAdapter(tabAdapter);
        mRecyclerViewTab.setLayoutManager(new WordWrapLayoutManager());

        // Must run before the filterSortsByType(0) call below, which reads allSorts.
        loadSorts();

        sortAdapter = new SortGridAdapter(requireContext());
        // The grid starts with every entry, matching the "全部" tab, which createTabs builds already
        // selected.
        sortAdapter.setData(filterSortsByType(0));
        sortAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                SortInfo sortInfo = (SortInfo) sortAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreationActivity.class);
                intent.putExtra("title", sortInfo.title);
                // The entry's url is placed after '#' unchanged.
                intent.putExtra("url", "https://www.writer-host.example/app/white/index.html#" + sortInfo.url);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(sortAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    /**
     * The display order differs from the ids, and each id must match a SortInfo.type value. For
     * example, "电商" is the third tab but filters type 5.
     */
    private List<TextBean> createTabs() {
        List<TextBean> items = new ArrayList<>();
        items.add(new TextBean("全部", 0, true));
        items.add(new TextBean("热门", 1));
        items.add(new TextBean("电商", 5));
        items.add(new TextBean("媒体写作", 2));
        items.add(new TextBean("网站", 7));
        items.add(new TextBean("短视频", 3));
        items.add(new TextBean("教育(论文)", 4));
        items.add(new TextBean("营销广告", 6));
        items.add(new TextBean("文学", 8));
        return items;
    }
}
