/*
 * Shows a grid of sort entries read from a bundled JSON file and opens a creation screen for the
 * tapped entry. newInstance stores a type index in the arguments. onCreateView binds the views,
 * then loadSorts reads that index, filters the parsed entries by type and gives them to the grid
 * adapter. The click handler indexes the same sortInfos list the adapter received, so the two must
 * stay in step.
 */
package com.om.sdtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.R;
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.adapter.SortAdapter;
import com.om.sdtl.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends Fragment {
    @BindView(R.id.m_sort_gv)
    GridView mSortGv;
    SortAdapter adapter;
    List<SortInfo> sortInfos = new ArrayList<>();
    /**
     * 0 selects every entry; any other value keeps only entries whose type equals it. It stays 0
     * when no arguments were set.
     */
    int sortIndex;

    private void loadSorts() {
        if (getArguments() != null) {
            sortIndex = getArguments().getInt("index");
        }
        Gson gson = new Gson();
        String json = FileUtil.readJson(requireActivity(), "sort.data");
        SortInfo resInfo = gson.fromJson(json, SortInfo.class);
        if (sortIndex == 0) {
            // The parsed list itself is used, not a copy.
            sortInfos = resInfo.sorts;
        } else {
            // The pager makes this view again after paging far away: start from an empty list.
            sortInfos.clear();
            for (int i = 0; i < resInfo.sorts.size(); i++) {
                // Example: with index 2 and entries of types 1, 2, 2 and 3, the grid shows the two
                // type-2 entries in file order.
                if (sortIndex == resInfo.sorts.get(i).type) {
                    sortInfos.add(resInfo.sorts.get(i));
                }
            }
        }
        adapter = new SortAdapter(requireActivity());
        adapter.setItems(sortInfos);
        mSortGv.setAdapter(adapter);
    }



    public static SortFragment newInstance(int index) {
        SortFragment fragment = new SortFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @OnItemClick(R.id.m_sort_gv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreationActivity.class);
        // position comes from the grid, so it indexes sortInfos in the order loadSorts built it.
        intent.putExtra("title",sortInfos.get(position).title);
        // The entry's url value is added after a fragment marker on a fixed page address, followed
        // by a from=android query.
        intent.putExtra("url","https://www.app-site.example/studio/white/index.html#" + sortInfos.get(position).url  + "?from=android");
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        // Binding has to come before loadSorts, which sets the adapter on mSortGv.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadSorts();
        return view;
    }


}
