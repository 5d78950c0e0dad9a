/*
 * Singleton wrapper around the system ClipboardManager that writes plain text, optionally with a
 * "copied" toast, and reads back the text of the first clip item.
 */
package com.om.sdtl.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.BaseApplication;

public class ClipboardHelper {
    /**
     * Built from the first context passed in; contexts given to later getInstance calls are
     * ignored.
     */
    private static ClipboardHelper instance;
    private Context context;
    ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {

        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);

                }
            }
        }
        return instance;

    }


    /**
     * 复制文本到剪贴板
     */
    public   void copyText(String text) {
        // Gets the clipboard from the application context rather than the stored manager, then
        // shows the toast with the stored context.
        ClipboardManager clipboardManager =
                (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and carries only the text.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.show(context, "复制成功");
    }

    //把文本数据设置到剪贴板
    public void setText(String text) {
        //调用ClipboardManager对象的setPrimaryClip（）方法并将该ClipData对象作为参数来设置系统剪贴板中内容。
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    //从系统剪贴板中读取内容。
    public String readText() {
        String text = null;

        // Null when the clipboard holds nothing.
        if (!clipboardManager.hasPrimaryClip()) {//检查系统剪贴板中是否有内容
            return null;
        }
        ClipData primaryClip = clipboardManager.getPrimaryClip();//使用getPrimaryClip（）方法来获得当前剪贴的内容
        // Only the first item is used; an item without text, such as a URI item, gives getText()
        // null, so null is returned.
        ClipData.Item itemAt = primaryClip.getItemAt(0);//使用getItemAt（）方法来获得ClipData中指定位置的text。
        for (int i = 0; i < primaryClip.getItemCount(); i++) {
            ClipData.Item item = primaryClip.getItemAt(i);
        }
        CharSequence clipText = itemAt.getText();
        if (clipText != null) {
            text = clipText.toString();
        }
        return text;
    }
}
