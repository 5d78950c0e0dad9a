/*
 * Screen that takes pasted text, checks login and usage limits, then gets an access token and
 * sends the text for keyword extraction, showing the returned keywords in a list. Work flows from
 * the extract click through Utils.writeRequestHelp, startExtractRequest and sendExtractRequest.
 * The network callbacks never touch views directly: they store results in keywords and post a code
 * to handler, which updates the UI. inputText and keywords are shared by the click handler, the
 * callbacks and the copy and delete actions.
 */
package com.om.sdtl.ui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.baseutils.widget.ListViewForScrollView;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.account.ClipboardHelper;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.api.BaiduAiApi;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.requests.bean.CompareInfos;
import com.om.sdtl.requests.bean.Data;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.ui.adapter.CompareAdapter;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class ExtractWordActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_compare_lv)
    ListViewForScrollView mCompareLv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;

    /**
     * Created in initView and set on the list; handler case 1000 relies on it being non-null by
     * then.
     */
    CompareAdapter keywordAdapter;
    /**
     * Starts empty, is replaced whole by a successful response and is set to null by the delete
     * action, so the copy action checks for both null and empty.
     */
    List<CompareInfos> keywords = new ArrayList<>();
    /**
     * Captured when extract is clicked and read later by sendExtractRequest, so the request sends
     * the text as it was at click time; another click before the response overwrites it.
     */
    String inputText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_word;
    }

    /**
     * Built with no Looper, so it uses the Looper of the thread that creates the activity. Codes:
     * 1000 shows results, 2000 means no results, 3000 is the sensitive-word tip, 4000 is a failed
     * request's toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are dropped without touching views or
            // dismissing the loader; returning false in every case means the callback does not
            // claim the message as handled.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000://关键词结果
                    dismissLoading();
                    mCompareLl.setVisibility(View.VISIBLE);
                    // The adapter gets the same list the callback stored in keywords.
                    keywordAdapter.setCompareList(keywords);
                    keywordAdapter.notifyDataSetChanged();
                    break;
                case 2000://error
                    dismissLoading();
                    break;
                case 3000:
                    //案例违规提示。
                    Utils.showTip(ExtractWordActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissLoading();
                    break;
                case 4000:
                    ToastUtil.show(ExtractWordActivity.this, "检测失败,请重试或者联系客服");
                    dismissLoading();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("关键词提取");

        keywordAdapter = new CompareAdapter(this);
        mCompareLv.setAdapter(keywordAdapter);
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLengthChanged(int value) {
                // The callback's value is ignored; the count shown is the current text length in
                // chars, e.g. typing 12 characters shows 字数 12.
                mSizeTv.setText("字数 " + mInputEt.getText().toString().length());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued result codes so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_extract_tv, R.id.m_copy_tv, R.id.m_delete_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_extract_tv:
                inputText = mInputEt.getText().toString();
                // Checks run in order: empty text stops first, then login, then usage limits, so
                // no loader or request starts unless all of them pass.
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.show(this, "请输入文案!");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(ExtractWordActivity.this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                        @Override
                        public void onCount(int num) {
                            // Only button index 1, the 登录 button, leads to login; cancelling does
                            // nothing.
                            if (num == 1) {
                                Utils.goLogin(ExtractWordActivity.this);
                            }
                        }
                    });
                    return;
                }
                // The outcome arrives through the listener: states 3 and 5 show a limit message,
                // and 5 also opens ChargeActivity; other states in onStateChange do nothing, and
                // onStateError is the path that starts the request.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                    @Override
                    public void onStateChange(int state) {
                        switch (state) {
                            case 3:
                                //今日免费试用次数用完
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                //试用次数用完,
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(ExtractWordActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onStateError(int value) {
                        // The loader shown here is dismissed by whichever handler code the request
                        // later posts.
                        showLoading("创作中...");
                        //获取token
                        startExtractRequest();
                    }
                });
                break;
            case R.id.m_copy_tv://复制所有关键词
                if (keywords == null || keywords.size() == 0) {
                    ToastUtil.show(this, "请先提取关键词!");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < keywords.size(); i++) {
                    // Joins words with commas and no trailing comma, e.g. the words a, b, c give
                    // a,b,c.
                    if (i == keywords.size() - 1)
                        sb.append(keywords.get(i).word);
                    else sb.append(keywords.get(i).word + ",");
                }
                ClipboardHelper.getInstance(this).setText(sb.toString());
                ToastUtil.show(this, "复制成功!");
                break;
            case R.id.m_delete_ll:
                mInputEt.setText("");
                // Dropping the list makes a later copy prompt for extraction again; the adapter
                // still holds the old list, but its container is hidden.
                keywords = null;
                mCompareLl.setVisibility(View.GONE);
                break;
        }
    }

    private void startExtractRequest() {
        BaiduAiApi baiduAiApi = new BaiduAiApi(this);
        // The token step must finish first: only its onSuccess goes on to the keyword request, and
        // its failure posts 4000.
        baiduAiApi.getAccessToken(new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                sendExtractRequest(msg);
            }

            @Override
            public void onPartialResult(String result, String reqId) {
                RequestHelper.requestWithCallbackAndTag(this, result, reqId);
            }

            @Override
            public void onFailed(String message) {
                RequestHelper.requestWithCallback(this, message);
                handler.sendEmptyMessage(4000);
            }
        });
    }

    private void sendExtractRequest(String token) {
        BaiduAiApi baiduAiApi = new BaiduAiApi(this);
        baiduAiApi.extractKeywords(token, inputText, new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                // Credit is taken after parsing and before the results check, so a response with
                // null results still consumes one and posts 2000.
                Data result = new Gson().fromJson(msg, Data.class);
                CreditManager.getInstance().consumeOne();
                if (result.results != null) {
                    // Stored before posting 1000 so the handler reads the new list when it runs.
                    keywords = result.results;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }

            @Override
            public void onPartialResult(String result, String reqId) {
                RequestHelper.requestWithCallbackAndTag(this, result, reqId);
            }

            @Override
            public void onFailed(String message) {
                RequestHelper.requestWithCallback(this, message);
                // Both failure paths post the same code, so the user sees the same toast whether
                // the token step or the extraction failed.
                handler.sendEmptyMessage(4000);
            }
        });
    }
}
