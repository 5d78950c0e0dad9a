/*
 * Converts typed Chinese text between simplified and traditional script, after a quota step and a
 * sensitive-word check, and shows the result so it can be copied. A conversion click reads the
 * input into inputText and hands it to Utils.writeRequestHelp. Only that listener's onStateError
 * goes on to checkThenToSimplified or checkThenToTraditional. Each check callback posts a numeric
 * code to handler, which converts the text or reports the problem on the activity's thread and
 * stores the output in convertedText. The click, callback and handler steps share inputText and
 * convertedText, so a second click before a message is handled changes the text that message will
 * convert.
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

import converter.chinese.text.util.ChineseConverter;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.account.ClipboardHelper;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.callback.StatusListener;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.List;

public class ChangeTextActivity extends BaseActivity{

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_change_ll)
    LinearLayout mChangeLl;
    @BindView(R.id.m_change_tv)
    TextView mChangeTv;

    /**
     * Captured once per conversion click and read later by the handler. The result therefore
     * reflects the text at click time, not edits made while the check is running.
     */
    String inputText;//输入的文本
    /**
     * Set only by the handler's two conversion cases and cleared by the delete button. The copy
     * button refuses to copy while it is empty.
     */
    String convertedText;//转换的文本

    @Override
    protected int getLayoutId() {

        return R.layout.activity_change_text;
    }

    /**
     * Receives the count reported by the edit widget's listener; for example, 12 shows the label
     * "字数 12".
     */
    private void showWordCount(int count) {
        mSizeTv.setText("字数 " + count);
    }
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("简繁体转换");
        mInputEt.setOnEditListener((count) -> {
            //监听输入的变化
            showWordCount(count);
        });
    }


    //检测是否包含敏感词
    public void checkThenToSimplified() {
        // Maps the check status to handler codes: 0 leads to 1000 (convert to simplified), 1 to
        // 3000 (sensitive-word tip) and 2 to 4000 (failure toast). Any other status posts nothing,
        // so the screen stays as it was.
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new TextCheckCallback() {
            @Override
            public void checkText(int status, List<String> wordList, String suggest) {
                if (status == 0) {//未检测到输入的敏感词汇
                    handler.sendEmptyMessage(1000);
                } else if (status == 1) {//检测到敏感词汇
                    handler.sendEmptyMessage(3000);
                } else if (status == 2) {//敏感词检测失败,请重试
                    handler.sendEmptyMessage(4000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears codes that are still queued. Results posted after this point are stopped by the
        // isFinishing guard in handleMessage.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Created while the activity is constructed, so messages run on that thread's looper, where
     * views can be updated. Returning false lets the Handler's own empty handleMessage run
     * afterwards, with no further effect.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops codes that arrive while the screen is closing, so no dialog or view update is
            // attempted on a finishing activity.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case 1000:
                    // Converts the inputText snapshot, reveals the result panel and keeps the
                    // output for the copy button. Case 2000 does the same with traditional
                    // conversion.
                    convertedText=ChineseConverter.toSimplified(inputText);
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(convertedText);
                    break;
                case 2000:
                    convertedText=ChineseConverter.toTraditional(inputText);
                    mChangeLl.setVisibility(View.VISIBLE);
                    mChangeTv.setText(convertedText);
                    break;
                case 3000:
                    Utils.showTip(ChangeTextActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    // Hides the loading indicator behind the tip dialog; the user has to edit the
                    // text and click again.
                    dismissLoading();
                    break;
                case 4000:
                    ToastUtil.showText(ChangeTextActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    public void checkThenToTraditional() {
        // Same status mapping as checkThenToSimplified, except that a pass leads to traditional
        // conversion (2000).
        SensitivityCheckUtils.sensitivityCheck(this, inputText, new TextCheckCallback() {
            @Override
            public void checkText(int status, List<String> wordList, String suggest) {
                if (status == 0) {//未检测到输入的敏感词汇
                    handler.sendEmptyMessage(2000);
                } else if (status == 1) {//检测到敏感词汇
                    handler.sendEmptyMessage(3000);
                } else if (status == 2) {//敏感词检测失败,请重试
                    handler.sendEmptyMessage(4000);
                }
            }
        });
    }

    /**
     * Reached through the binding's debounced listeners, which all forward here and are told apart
     * by view id.
     */
    @OnClick({R.id.m_back_iv, R.id.m_simple_tv, R.id.m_complicated_tv, R.id.m_delete_ll, R.id.m_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_simple_tv://繁体转简体
                inputText = mInputEt.getText().toString();
                // Blank input stops here, before any login, quota or network step.
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.showText(this, "请输入文案!");
                    return;
                }
                // The simplified branch requires login. In the tip, callback value 1 opens the
                // login screen, and the conversion stops whichever button is pressed.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new IntCallback() {
                        @Override
                        public void onCount(int v) {
                            if (v == 1) {
                                Utils.goLogin(ChangeTextActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Passes the configured limit and the current count to writeRequestHelp. State
                // code 3 shows one toast, and code 5 shows another and opens ChargeActivity;
                // neither converts. Conversion continues only from onStateError, whatever code it
                // receives.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                    @Override
                    public void onStateChange(int code) {
                        switch (code) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(ChangeTextActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onStateError(int code) {
                        checkThenToSimplified();
                    }
                });
                break;
            case R.id.m_complicated_tv://简体转繁体
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.showText(this, "请输入文案!");
                    return;
                }

                // Uses the same quota handling as the simplified branch but is reached without a
                // login check. Its onStateError leads to the traditional check.
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new StatusListener() {
                    @Override
                    public void onStateChange(int code) {
                        switch (code) {
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                            case 5:
                                showToast(R.string.trial_procedure);
                                startActivity(new Intent(ChangeTextActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onStateError(int code) {
                        checkThenToTraditional();
                    }
                });

                break;
            case R.id.m_delete_ll:
                // Clears the input and the stored result and hides the panel, so copy is refused
                // until a new conversion succeeds.
                mInputEt.setText("");
                convertedText="";
                mChangeLl.setVisibility(View.GONE);
                break;
            case R.id.m_copy_tv:
                if(StringUtil.isEmpty(convertedText)){
                    ToastUtil.showText(this, "转换文案为空!");
                    return;
                }
                // Copies the last conversion. This can differ from the current input if the box
                // was edited after converting.
                ClipboardHelper.getInstance(this).setText(convertedText);
                ToastUtil.showText(this, "复制成功!");
                break;
        }
    }

}
