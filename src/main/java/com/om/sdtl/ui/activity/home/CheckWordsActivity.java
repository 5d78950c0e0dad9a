/*
 * Checks text for prohibited words and highlights any matches inside the input box. Text can
 * arrive prefilled through the "input" intent extra. The check button copies the text into
 * inputText, shows a loading indicator and calls sensitivityBaiduCheck with the activity itself as
 * the callback. checkText turns the returned status into a handler code, storing the matched words
 * first. The handler, running on the activity's thread, then shows a toast or rebuilds the input
 * as spanned text with each match coloured and underlined.
 */
package com.om.sdtl.ui.activity.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class CheckWordsActivity extends BaseActivity implements TextCheckCallback {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;

    /**
     * Holds the intent extra or the text at the last check click. Highlighting is built from this
     * snapshot, not from the live box.
     */
    String inputText;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_check_words;
    }

    private void showWordCount(int count) {
        mSizeTv.setText("字数 " + count);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        setTitleText("违禁词检测");
        // The count label is set by hand here because the edit listener is only attached
        // afterwards.
        inputText = getIntent().getStringExtra("input");
        if (!StringUtil.isEmpty(inputText)) {
            mInputEt.setText(inputText);
            mSizeTv.setText("字数 " + mInputEt.getText().toString().length());
        }

        mInputEt.setOnEditListener((count) -> {
            //监听输入的变化
            showWordCount(count);
        });
    }

    //敏感词汇
    List<String> matchedWords = new ArrayList<>();

    /**
     * Status 0 posts 1000, status 1 stores wordList and posts 2000, and any other status posts
     * 3000. matchedWords is assigned before posting so the handler reads the new list. The loading
     * indicator is hidden once any status arrives.
     */
    @Override
    public void checkText(int status, List<String> wordList, String suggest) {
        if (status == 0) {//未检测到输入的敏感词汇
            handler.sendEmptyMessage(1000);
        } else if (status == 1) {//检测到敏感词汇
            this.matchedWords = wordList;
            handler.sendEmptyMessage(2000);
        } else {//敏感词检测失败,请重试
            handler.sendEmptyMessage(3000);
        }
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Ignores codes that arrive while the activity is finishing, so no toast or text
            // change reaches a closing screen.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case 1000:
                    ToastUtil.showText(CheckWordsActivity.this, "未检测到敏感词汇!");
                    break;
                case 3000:
                    ToastUtil.showText(CheckWordsActivity.this, "检测失败,请重试或者联系客服");
                    break;
                case 2000:

                    // Spans are built over the inputText snapshot, and setText then replaces the
                    // box content with the spanned copy.
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(inputText);
                    for (int i = 0; i < matchedWords.size(); i++) {
                        // indexOf finds only the first occurrence of each word. For input "ab-ab"
                        // and word "ab", the span covers 0 to 2 and the second "ab" at index 3
                        // stays plain. A word that is not found returns -1 and is skipped.
                        int start = inputText.indexOf(matchedWords.get(i));
                        if (start >= 0) {
                            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour and underline from
                            // spreading to text typed at either edge of the match.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F4496D")), start, start + matchedWords.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new UnderlineSpan(), start, start + matchedWords.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    mInputEt.setMovementMethod(LinkMovementMethod.getInstance());
                    mInputEt.setText(spannableString);
                    ToastUtil.showText(CheckWordsActivity.this, "检测到敏感词汇!");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @OnClick({R.id.m_back_iv, R.id.m_delete_ll, R.id.m_check_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_delete_ll:
                // Clears only the box. matchedWords and inputText keep their values until the next
                // check overwrites them.
                mInputEt.setText("");
                break;
            case R.id.m_check_tv:
                inputText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(inputText)) {
                    ToastUtil.showText(this, "请输入文案!");
                    return;
                }
                // The indicator stays visible until checkText calls dismissLoading.
                showLoading("检测中...");
                SensitivityCheckUtils.sensitivityBaiduCheck(this, inputText, this);
                break;

        }
    }
}
