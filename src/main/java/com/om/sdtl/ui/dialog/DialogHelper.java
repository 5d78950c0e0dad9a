/*
 * Builds and shows the app's dialogs from static helpers, and none of them keeps state between
 * calls. Most helpers build an AlertDialog in DialogStyle, show it, then resize its window and
 * replace its content with a layout whose views are wired up afterwards. The rename dialog reads
 * and writes TTSData through VoiceDataDatabase. It makes titles and mp3 file names unique by
 * adding "_N" suffixes and renames the mp3 file on disk. The tip and confirm helpers hand their
 * text and buttons to CommonTipsDialog.
 */
package com.om.sdtl.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.om.baseutils.widget.ClearEditText;
import com.om.sdtl.R;
import com.om.sdtl.account.VoiceDataDatabase;
import com.om.sdtl.manager.bean.Song;
import com.om.sdtl.manager.bean.TTSData;
import com.om.sdtl.utils.CommonConfig;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.EmojiFilter;
import com.om.sdtl.utils.FileUtil;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class DialogHelper {


    /**
     * Receives the text typed in showSongNameDialog, and only when it is non-empty.
     */
    public interface NameListener {
        void onNameInput(String name);
    }


    /**
     * Callback for showRenameWorkDialog: onConfirm runs after the work is saved, and onCancel runs
     * from the cancel button's handler.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public static void showToolDialogWithTag(final Activity context, final TTSData ttsData, final String tag) {

    }

    /**
     * Same as showToolDialogWithTag, with the fixed tag "tools".
     */
    public static void showToolDialog(final Activity context, final TTSData ttsData) {
        showToolDialogWithTag(context, ttsData, "tools");
    }

    /**
     * The context must be an Activity, because it is cast without a check. The dialog appears only
     * while the stored "show next tip" setting is on.
     */
    public static void showNextTipDialog(final Context context, String content) {
        if (!((Activity)context).isFinishing() && CommonSetting.instance().getISShowNextTip()) {
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle("")
                    .setMessage("").show();

            // The width is 90% of the screen, e.g. 1080 px gives 972.
            int width = (int) (0.9 * Utils.getScreenW(context));
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // The content view is set after show(), so it replaces the layout AlertDialog installs
            // on show; views are then looked up on the window, not inflated separately.
            dialog.getWindow().setContentView(R.layout.dialog_check_next);
            TextView contentText = dialog.getWindow().findViewById(R.id.compileContent);

            contentText.setText(content);
            CheckBox checkBox = dialog.getWindow().findViewById(R.id.checkBoxId);
            // Ticking the box turns the setting off, so later calls return without showing
            // anything; unticking turns it back on.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        CommonSetting.instance().setISShowNextTip(false);
                    }else {
                        CommonSetting.instance().setISShowNextTip(true);
                    }
                }
            });
            LinearLayout okBtn = dialog.getWindow().findViewById(R.id.checknextbtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the dialog already showing, so the caller must dismiss it.
     */
    public static AlertDialog showProgressDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").show();
        final Window window = dialog
                .getWindow();
        // The first two entries of the device info are used as the window's width and height.
        int[] deviceInfo = Utils.getDeviceInfo(context);
        int width = deviceInfo[0];
        int height = deviceInfo[1];
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.gravity = Gravity.CENTER;
        layoutparams.width = width;
        layoutparams.height = height;
        window.setAttributes(layoutparams);
        window.setContentView(R.layout.dialog_progressbar);
        ProgressBar progressBar = dialog.findViewById(R.id.dialog_progress_round);
        TextView tipTextView = dialog.findViewById(R.id.dialog_progress_tips);
        // With a null or empty message, the tip keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            tipTextView.setText(message);
        }

        return dialog;
    }

    /**
     * Suggests a unique title for a work, lets the user edit it, then saves the title, description
     * and mp3 name and renames the mp3 file. Any exception thrown while the dialog is built is
     * swallowed, so nothing is shown.
     */
    public static void showRenameWorkDialog(final Context context, final TTSData ttsData, final ActionListener listener) {
        try {
            // A non-Activity context fails the cast, and that exception is caught below.
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }

            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle("")
                    .setMessage("").create();
            dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_note, null));
            dialog.show();

            int width = (int) (0.9 * Utils.getScreenW(context));
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setContentView(R.layout.dialog_note);
            final ClearEditText text = dialog.getWindow().findViewById(R.id.titleId);
            TextView title = dialog.getWindow().findViewById(R.id.title);
            title.setText("修改标题");

            // Without a stored title, one is derived from the text: at most 98 characters, pause
            // markers removed, special characters deleted, then capped at 29 characters.
            String workName = ttsData.title;
            if (workName == null || workName.isEmpty()) {
                String content = ttsData.text;
                // Text of 150 characters is cut to its first 98; text of exactly 100 is left
                // whole.
                if (content != null && content.length() > 100) {
                    content = content.substring(0, 98);
                }
                //删掉停顿符号
                String stopStr = "";
                // Each match's first group names the pause length, and the first "[<group>秒]" in
                // the text is removed for it. The matcher runs over the text as it was before
                // these removals.
                Matcher pauseMatcher = com.om.baseutils.utils.PatternUtil.getPauseMatcher(content);
                while (pauseMatcher.find()) {
                    stopStr = pauseMatcher.group(1);
                    content = content.replaceFirst("\\[" + stopStr + "秒\\]", "");
                }
                workName = content;
                workName = StringUtil.deleteSpecialChar(workName);
                // Example: a 40-character name becomes its first 29 characters, and so does one of
                // exactly 30.
                if (workName.length() >= 30) {
                    workName = workName.substring(0, 29);
                }
            }
            //去重
            String finalTitle = workName;
            // number counts how many collisions have been hit, and finalTitle holds the current
            // candidate.
            int number = 0;
            //去重
            ArrayList<TTSData> vecWorks = VoiceDataDatabase.getInstance(context).getNonDrafts();
            // Setting i to -1 after a collision makes the increment restart the scan at 0, so each
            // new candidate is checked against every work. With saved titles "abc" and "abc_1",
            // the name "abc" becomes "abc_1", then "abc_2".
            for (int i = 0; i < vecWorks.size(); i++) {
                if (i < 0) {
                    i = 0;
                }
                String workTitle = vecWorks.get(i).title;
                if (workTitle != null && workTitle.equals(finalTitle)) {
                    number++;
                    finalTitle = String.format("%s_%s", workName, number);
                    i = -1;
                }
            }
            // The title is stored on ttsData with spaces but shown in the field without them; the
            // OK handler overwrites it in either case.
            String filteredTitle = EmojiFilter.filterEmoji(finalTitle);
            text.setText( filteredTitle.replaceAll(" ",""));
            ttsData.title = filteredTitle;

            final LinearLayout cancelBtn = dialog.getWindow().findViewById(R.id.cancelBtn);
            // The cancel button is hidden, so in this layout the user finishes through OK.
            cancelBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onCancel();
                }
            });
            final LinearLayout okBtn = dialog.getWindow().findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edited title loses special characters, line breaks and spaces before it
                    // is used as the title and as the base of the file name.
                    String title = text.getText().toString();
                    title = StringUtil.deleteSpecialChar(title);
                    title = title.replaceAll("\n", "").replaceAll("\r", "").replaceAll(" ","");
                    ttsData.title = title;
                    int index = 0;
                    String uniqueName = title;
                    //去重
                    ArrayList<TTSData> vecWorks = VoiceDataDatabase.getInstance(context).getNonDrafts();
                    // This is the same restart-on-collision scan, but over mp3worksName. The
                    // work's title keeps no suffix, while the file gets "title_N.mp3" when
                    // "title.mp3" is already taken.
                    for (int i = 0; i < vecWorks.size(); i++) {
                        if (i < 0) {
                            i = 0;
                        }
                        String workMp3Name = vecWorks.get(i).mp3worksName;
                        if (workMp3Name != null && workMp3Name.equals(uniqueName + ".mp3")) {
                            index++;
                            uniqueName = String.format("%s_%s", title, index);
                            i = -1;
                        }
                    }

                    // The file is renamed only when a path exists; mp3worksName below is set in
                    // either case.
                    if(ttsData.getMp3worksPath() != null){
                        FileUtil.renameFile(ttsData.getMp3worksPath(), CommonConfig.getWorksPath() + uniqueName + ".mp3");
                    }
                    ttsData.desc = context.getString(R.string.app_name) + "-专业配音服务软件";
                    ttsData.mp3worksName = String.format("%s.mp3",uniqueName);
                    // The database is written before the dialog closes and before onConfirm, so
                    // the listener sees the saved values.
                    VoiceDataDatabase.getInstance(context).updateTtsData(ttsData);
                    dialog.dismiss();
                    listener.onConfirm();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Asks for a name for an imported song, prefilled with the song's current name. The context
     * must be an Activity.
     */
    public static void showSongNameDialog(final Context context,final Song song, final NameListener listener) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("").create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_import_load_auido, null));
        dialog.show();

        int width = (int) (0.9 * Utils.getScreenW(context));
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setContentView(R.layout.dialog_import_load_auido);
        final EditText text = dialog.getWindow().findViewById(R.id.titleId);
        // append puts the cursor after the prefilled name instead of at the start.
        text.append(song.name);
        final LinearLayout cancelBtn = dialog.getWindow().findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final LinearLayout okBtn = dialog.getWindow().findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = text.getText().toString();
                // With a null listener the OK button does nothing and the dialog stays open; with
                // empty text a toast asks for a name.
                if(StringUtil.isNotEmpty(title)){
                    if(listener!=null){
                        listener.onNameInput(title);
                        dialog.dismiss();
                    }
                }else{
                    Toast.makeText(context,"请输入音乐名称",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Shows a cancelable tip with one right-hand button whose callbacks do nothing, so the button
     * only closes the tip.
     */
    public static void showTip(Context context, String content) {
        CommonTipsDialog dialog = new CommonTipsDialog(context, new CommonTipsDialog.Callback() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.setCancelable(true);
        dialog.showWithRightButton(content, "我知道了");
    }

    /**
     * Same as showTip, but the caller's callback receives the button clicks.
     */
    public static void showTipWithListener(Context context,CommonTipsDialog.Callback callback, String content) {
        CommonTipsDialog dialog = new CommonTipsDialog(context, callback);
        dialog.setCancelable(true);
        dialog.showWithRightButton(content, "我知道了");
    }


    /**
     * Shows a cancelable two-button dialog; callback gets the left and right clicks.
     */
    public static void showConfirmDialog(Context context, String title, String content, String rightButtonText, String leftButtonText, CommonTipsDialog.Callback callback) {
        CommonTipsDialog dialog = new CommonTipsDialog(context, callback);
        dialog.setCancelable(true);
        // With empty content, title goes where content would go. Otherwise it is set as the title
        // first.
        if (StringUtil.isEmpty(content)) {
            dialog.showDialog(title, leftButtonText, rightButtonText);
        } else {
            dialog.setTitle(title);
            dialog.showDialog(content, leftButtonText, rightButtonText);
        }
    }
}
