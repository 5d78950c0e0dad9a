/*
 * Text field that removes disallowed characters as they are typed and reports the remaining
 * length. Every constructor installs a watcher that passes each change through filterNumeric. If
 * the result differs, the watcher writes the filtered text back and moves the cursor to the end.
 * It then passes the new length to the OnEditListener set through setOnEditListener, if one is
 * set.
 */
package com.om.sdtl.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.om.baseutils.Base64Codec.DeviceConfig;

import textcheck.rules.input.chars.CharChecks;

public class ChineseNumberEditText extends  AppCompatEditText{

    /**
     * Set through setOnEditListener; while it is null, length changes are not reported.
     */
    OnEditListener listener;

    public ChineseNumberEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 获取当前文本
                String text = s.toString();
                // 过滤不允许的字符
                String filteredText = filterNumeric(text);

                // 如果过滤后的文本与原文本不同，则更新EditText
                if (!text.equals(filteredText)) {
                    // setText fires onTextChanged again, and that nested pass finds nothing left
                    // to remove, so the rewriting stops after one level.
                    setText(filteredText);
                    setSelection(getText().toString().length()); // 将光标移动到文本末尾
                }
                if ((listener != null)){
                    // The length is read from getText() rather than from s, so it is counted after
                    // any filtering.
                    listener.onLengthChanged(getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Returns input with each rejected character dropped and the kept ones in their original
     * order. A character is kept when any one of the four checks accepts it; an empty input gives
     * an empty string.
     */
    private String filterNumeric(String input) {
        StringBuilder filtered = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // 只保留通过任一检查的字符
            if (CharChecks.isAcceptedChar(input.charAt(i)) || DeviceConfig.isAcceptedText(String.valueOf(input.charAt(i))) ||
                    DeviceConfig.isAllowedChar(input.charAt(i)) || DeviceConfig.isExtraAllowedChar(input.charAt(i))) {
                filtered.append(c);
            }
        }
        return filtered.toString();
    }
    public interface OnEditListener {
        void onLengthChanged(int changedLength);
    }
    public void setOnEditListener(OnEditListener listener) {
        this.listener  = listener;
    }

}
