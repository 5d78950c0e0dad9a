/*
 * Shows a tab strip over a pager of nine SortFragment pages, with a search box above them. Typing
 * non-empty text hides the pager area and shows a grid of sort entries filtered by that text;
 * clearing the text shows the pager again. Sort entries are read once, through FileUtil.readJson
 * and Gson from "sort.data", on the first non-empty search, and kept in sorts and sortAdapter for
 * later searches and clicks. Tapping a grid entry opens CreationActivity with the entry's title
 * and a page URL. setupViews relies on the views that ButterKnife.bind has just filled.
 */
package com.om.sdtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.R;
import com.om.sdtl.requests.bean.SortInfo;
import com.om.sdtl.ui.BaseFragment;
import com.om.sdtl.ui.activity.creation.CreationActivity;
import com.om.sdtl.ui.adapter.SortAdapter;
import com.om.sdtl.ui.adapter.TabPagerAdapter;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import debug.log.output.LogUtil;

public class CreationFragment extends BaseFragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_sort_gv)
    GridView mSearchSortGv;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The page at index i is built with SortFragment.newInstance(i), so the title's index is the
     * value passed to that page. The array's length, nine, sets the page count.
     */
    String[] tabTitles = new String[]{"全部", "热门", "媒体写作", "短视频", "教育", "电商", "营销广告", "网站", "文学"};

    TabPagerAdapter tabAdapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ai_creation, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);
        setupViews();
        return rootView;
    }

    /**
     * sorts stays null until the first non-empty search loads it, and OnItemClick reads entries
     * from it by the clicked position.
     */
    List<SortInfo> sorts;
    SortAdapter sortAdapter;

    private void setupViews() {
        Utils.setStatusBar(getActivity(), mRootLl);
        // A view made again starts from no pages, and its new grid gets the search adapter again.
        fragments.clear();
        sorts = null;
        // One SortFragment per title, in title order, so the pager and the tab strip line up.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(SortFragment.newInstance(i));
        }
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabAdapter.setFragments(fragments);
        mViewPager.setAdapter(tabAdapter);
        // Keeps up to four pages on each side of the shown page alive, so with nine pages most
        // stay built while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mSlideTab.setViewPager(mViewPager, tabTitles);
        // Accept only letters, digits, '_' and '-' in the search box
        mSearchEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                // Checks every character of the inserted range. The first one that is not allowed
                // returns "", which drops the whole insertion. For example, pasting "ab c" inserts
                // nothing because of the space. Returning null keeps the insertion as typed.
                while (start < end) {
                    if (!(Character.isLetterOrDigit(charSequence.charAt(start)) || Character.toString(charSequence.charAt(start)).equals("_") || Character.toString(charSequence.charAt(start)).equals("-"))) {
                        return "";
                    }
                    start++;
                }
                return null;
            }
        }});
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, including deleting back to empty, which is what brings the
                // pager area back.
                updateSearchState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updateSearchState() {
        String search = mSearchEt.getText().toString();
        if (!StringUtil.isEmpty(search)) {
            // The data is read and the adapter is built only on the first non-empty search. Later
            // searches only call filter on the same adapter.
            if (sorts == null) {
                String json = FileUtil.readJson(requireActivity(), "sort.data");
                Gson gson = new Gson();
                SortInfo info = gson.fromJson(json, SortInfo.class);
                sorts = info.sorts;
                sortAdapter = new SortAdapter(getActivity());
                sortAdapter.setItems(sorts);
                mSearchSortGv.setAdapter(sortAdapter);
            }
            // The current box text is handed to SortAdapter.filter on every change, before the
            // grid is shown.
            sortAdapter.filter(search);
            mSearchSortGv.setVisibility(View.VISIBLE);
            mContentLl.setVisibility(View.GONE);
        } else {
            mSearchSortGv.setVisibility(View.GONE);
            mContentLl.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.search_sort_gv)
    public void OnItemClick(int pos) {
        LogUtil.d("position = " + pos);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreationActivity.class);
        // The title comes from the full sorts list at the tapped grid position.
        intent.putExtra("title", sorts.get(pos).title);
        // The entry's url goes after '#' with "?from=android" appended. For example, a url of
        // "abc" ends the link with "#abc?from=android".
        intent.putExtra("url", "https://www.writer-host.example/app/white/index.html#" + sorts.get(pos).url + "?from=android");
        startActivity(intent);
    }
}
