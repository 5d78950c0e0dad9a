/*
 * Shows a full-style dialog in one of two modes set before it is first shown: a fixed platform
 * notice, or a violation warning. ButterKnife binds the layout's views and routes the close and
 * confirm clicks to onViewClicked. In the violation mode the text depends on how violationCount
 * compares with the remote ban threshold. Confirming in that mode opens the customer-service page.
 */
package com.om.sdtl.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.ui.activity.mine.AddGroupActivity;

public class NoticeDialog extends Dialog {

    @BindView(R.id.m_speak_iv)
    ImageView mSpeakIv;
    @BindView(R.id.m_notice_iv)
    ImageView mNoticeIv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_sure_tv)
    TextView mSureTv;

    /**
     * 类型: 1.通知  2.违规剩余
     */
    int type;

    /**
     * Kept so that onViewClicked can start an activity; it must therefore be an Activity.
     */
    Context context;

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    /**
     * 违规次数
     */
    int violationCount;
    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }


    /**
     * Runs on the first show, so setType and setViolationCount must be called before show() to
     * take effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        ButterKnife.bind(this);
        // Any type other than 1, including the default 0, falls through to the violation layout.
        if (type == 1) {
            mSpeakIv.setVisibility(View.GONE);
            mNoticeIv.setImageResource(R.mipmap.icon_notice);
            mTipTv.setText("本平台始终拥护中国共产党的领导，" +
                    "坚持一个中国原则，坚决抵制任何反动言论，" +
                    "立志建设一个美好的网络环境，您如果在使用中" +
                    "出现不合规发言，平台将在提醒后采取强制封号" +
                    "措施，为了您能正常使用本平台对话，请您在使用中" +
                    "理智文明发言。");
            mSureTv.setText("确定");
        } else {
            mSpeakIv.setVisibility(View.VISIBLE);
            mNoticeIv.setImageResource(R.mipmap.icon_speak_tip);
            // Example with a ban threshold of 3: counts 0–2 show the warning that mentions 3, and
            // counts of 3 or more ask the user to contact support.
            if (violationCount < RemoteConfig.getInstance(context).getBanNum()) {
                mTipTv.setText("您的账号存在违规，请注意违规" +
                        RemoteConfig.getInstance(context).getBanNum()+"次后账号即将封禁。");
            } else {
                mTipTv.setText("您的账号存在违规，请联系客服解封");
            }
            mSureTv.setText("联系客服");
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_sure_tv:
                // Only type 2 opens the support page; for other types the confirm button just
                // closes the dialog.
                if (type == 2) {
                    AddGroupActivity.start((Activity) context, AppConfig.serviceUrl);
                }
                dismiss();
                break;
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
