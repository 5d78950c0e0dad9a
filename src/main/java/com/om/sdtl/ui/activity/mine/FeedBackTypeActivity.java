/*
 * Lists six fixed problem types in a vertical RecyclerView. Tapping a type opens FeedBackActivity2
 * with that type's title under "key_2", which the form shows in its description prompt. The submit
 * button opens the form with no extras, so the form's defaults apply. The contact button hands off
 * to Utils.goService.
 */
package com.om.sdtl.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.om.sdtl.R;
import com.om.sdtl.requests.bean.TextBean;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.adapter.rv.FeedBackTypeAdapter;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackTypeActivity extends BaseActivity {
    LinearLayout titleLayout;
    TextView titleTv;
    RecyclerView recyclerView;
    TextView contactTv;
    TextView submitTv;
    List<TextBean> typeList = new ArrayList<>();
    FeedBackTypeAdapter typeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    /**
     * Each entry carries a title, null, its index from 0 to 5 and an icon. The order of these adds
     * is the on-screen order and the position the click listener receives.
     */
    private void initTypeData() {
            typeList.add(new TextBean("重复扣款",null,0,R.mipmap.ic_feed_type_1));
            typeList.add(new TextBean("支付成功会员未到账",null,1,R.mipmap.ic_feed_type_2));
            typeList.add(new TextBean("设备登录限制冲突",null,2,R.mipmap.ic_feed_type_3));
            typeList.add(new TextBean("购买了会员但功能无法使用",null,3,R.mipmap.ic_feed_type_4));
            typeList.add(new TextBean("发票开具问题",null,4, R.mipmap.ic_feed_type_5));
            typeList.add(new TextBean("其他问题",null,5,R.mipmap.ic_feed_type_6));
        typeAdapter = new FeedBackTypeAdapter();
        typeAdapter.setList(typeList);
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                     @NonNull View view, int position) {
                Intent intent = new Intent(FeedBackTypeActivity.this, FeedBackActivity2.class);
                // Only "key_2" is sent, so the form keeps its default reason and button text.
                intent.putExtra("key_2", typeAdapter.getItem(position).title);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(typeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    @Override
    protected void initView() {
        titleLayout = findViewById(R.id.include_title);
        titleTv = findViewById(R.id.m_title_tv);
        recyclerView=findViewById(R.id.rv);
        contactTv = findViewById(R.id.contact_tv);
        submitTv = findViewById(R.id.submit_tv);
        Utils.setStatusBar(this, titleLayout);
        // Must run after the findViewById calls, since it sets the adapter on recyclerView.
        initTypeData();
        initBackButton();
        setListeners();
    }

    public void setListeners() {
        contactTv.setOnClickListener(view -> onContactClick(view));
        submitTv.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onSubmitClick(View view) {
        // No extras are sent, so the form uses its default reason and issue name.
        Intent intent = new Intent(this, FeedBackActivity2.class);
        startActivity(intent);
    }

    private void onContactClick(View view) {
        Utils.goService(0,FeedBackTypeActivity.this);
    }
}
