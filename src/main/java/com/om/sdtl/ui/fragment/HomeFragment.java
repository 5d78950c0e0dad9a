/*
 * Builds the home screen: a banner cycling two texts, a grid of four tool options that each open
 * their own activity, two tiles that open writing activities, and a two-column grid of sort
 * entries. The sort grid shows at most six entries of type 2, read from "sort.data" through
 * FileUtil.readJson and Gson. Tapping a sort opens CreationActivity with the entry's title and a
 * URL carrying the current credit count from CreditManager. ButterKnife.bind fills the views and
 * wires the click handlers before setupContent uses them.
 */
package com.om.sdtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.om.baseutils.widget.GridViewForScrollView;
import com.om.sdtl.R;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.activity.home.AIContinueActivity;
import com.om.sdtl.ui.activity.home.AICreateActivity;
import com.om.sdtl.ui.activity.home.ChangeTextActivity;
import com.om.sdtl.ui.activity.home.CompareActivity;
import com.om.sdtl.ui.activity.home.ExtractWordActivity;
import com.om.sdtl.ui.activity.home.SummaryActivity;
import com.om.sdtl.ui.adapter.OptionAdapter;
import com.om.sdtl.ui.adapter.rv.ItemClickAdapter;
import com.om.sdtl.ui.adapter.rv.SortGridAdapter;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.widget.AutoScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    @BindView(R.id.auto_scroll_textview)
    AutoScrollTextView mAutoScrollTextView;
    @BindView(R.id.gfv)
    GridViewForScrollView mOptionGv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SortGridAdapter sortAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setupContent();
        return view;
    }

    /**
     * optionTitles and optionIcons are parallel arrays. Index i gives a title, its icon, and case
     * i of OnExpertItemClick, so all three must stay in the same order.
     */
    String[] optionTitles = {"文本比较", "摘要生成", "简繁体转换", "关键词提取"};
    int[] optionIcons = {R.mipmap.ic_text_comparison, R.mipmap.ic_summary_generation, R.mipmap.ic_simple_and_traditional, R.mipmap.ic_keyword_extraction};

    private void setupContent() {
        List<String> list = new ArrayList<>();
        list.add("AI智能引擎8.0全新上线，更快更智能\nAI智能一键生成产品文案");
        list.add("AI专家助力答疑解惑，生活再无忧\nAI智能引擎8.0全新上线，更快更智能");
        // The first text is set directly so it shows before start begins cycling through the list.
        mAutoScrollTextView.setText(list.get(0));
        mAutoScrollTextView.setList(list);
        mAutoScrollTextView.start();

        OptionAdapter adapter = new OptionAdapter(getActivity());
        adapter.setNames(optionTitles);
        adapter.setIcons(optionIcons);
        mOptionGv.setAdapter(adapter);

        loadSorts();

        sortAdapter = new SortGridAdapter(requireContext());
        // Shows only type 2 entries, capped at six.
        sortAdapter.setData(getSortsByType(2, 6));
        sortAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                SortInfo sortInfo = (SortInfo) sortAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreationActivity.class);
                intent.putExtra("title", sortInfo.title);
                // The credit count is read at tap time, so it reflects the current value. For
                // example, 3 credits end the link with "#<url>?from=android&frequency=3".
                intent.putExtra("url", "https://www.writer-host.example/app/white/index.html#" + sortInfo.url + "?from=android&frequency=" + CreditManager.getInstance().getCredits());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(sortAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    private List<SortInfo> allSorts;
    private List<SortInfo> filteredSorts;

    /**
     * Replaces allSorts on each call, and must run before getSortsByType, which iterates it.
     */
    private void loadSorts() {
        String json = FileUtil.readJson(requireActivity(), "sort.data");
        Gson gson = new Gson();
        SortInfo info = gson.fromJson(json, SortInfo.class);
        allSorts = info.sorts;
    }

    /**
     * Refills the one shared list in place. For a nonzero type, the size is checked after each
     * entry, and the method returns as soon as count matches are collected. For example, type 2
     * with count 6 and eight matching entries yields the first six in allSorts order. Type 0
     * copies every entry and ignores count.
     */
    private List<SortInfo> getSortsByType(int type, int count) {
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
                if (filteredSorts.size() >= count) {
                    return filteredSorts;
                }
            }
        }
        return filteredSorts;
    }

    @OnItemClick(R.id.gfv)
    public void OnExpertItemClick(int pos) {
        Intent intent = new Intent();
        // Positions follow optionTitles; any position outside 0 to 3 starts nothing.
        switch (pos) {
            case 0:
                intent.setClass(getActivity(), CompareActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), SummaryActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), ChangeTextActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), ExtractWordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick({R.id.intelligent_writing_rl, R.id.pseudo_original_rl})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Picks the activity by the id of the tapped tile; both ids are the ones listed in
        // @OnClick.
        switch (view.getId()) {
            case R.id.intelligent_writing_rl:
                intent.setClass(requireActivity(), AICreateActivity.class);
                startActivity(intent);
                break;
            case R.id.pseudo_original_rl:
                intent.setClass(getActivity(), AIContinueActivity.class);
                startActivity(intent);
                break;
        }
    }
}
