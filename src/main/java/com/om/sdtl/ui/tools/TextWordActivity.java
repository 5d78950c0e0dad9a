/*
 * Lets the user pick a text or Word document from external storage and hands it back over the
 * event bus. initView shows a loading dialog and scans the storage tree on a background thread
 * into cachedFiles. When the scan ends, a message to the handler moves those files into allFiles
 * and applies the current filter. Typing rebuilds filteredFiles, tapping a row records its
 * position in the adapter, and the next button posts the chosen file under the "refresh" tag and
 * closes the screen. The selected position indexes whichever list is on screen, and onClick
 * chooses that list again from the same filter text.
 */
package com.om.sdtl.ui.tools;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.R;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.Mp3Info;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.adapter.TextWordAdapter;
import com.om.sdtl.ui.dialog.ConfirmDialog;
import com.om.sdtl.ui.dialog.LoadingDialog;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {


    @BindView(R.id.m_txt_lv)
    ListView mTxtLv;


    /**
     * Every file the scan found; it is filled only on the main thread, once the scan message
     * arrives.
     */
    private List<Mp3Info> allFiles = new ArrayList<>();
    /**
     * Matches for the current filter text; it is shown and read only while that text is non-empty.
     */
    private List<Mp3Info> filteredFiles = new ArrayList<>();


    /**
     * Written only by the scan thread. The main thread reads it after the finish message, which is
     * sent once the recursive scan has returned.
     */
    private List<Mp3Info> cachedFiles = new ArrayList<>();
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    LoadingDialog scanDialog;
    TextWordAdapter adapter;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;

    /**
     * Created along with the activity, so its callback runs on the thread that built the activity,
     * normally the main thread. Returning false lets the handler's own handleMessage run as well.
     */
    private Handler scanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1000 is the scan-finished message sent by the scan thread; other values are ignored.
            if (msg.what == 1000) {
                scanDialog.dismissIfShowing();
                // The scan's files join the list here, on the main thread, and any filter text
                // typed during the scan applies to them.
                allFiles.addAll(cachedFiles);
                filterFiles();

            }
            return false;
        }
    });

    /**
     * Walks dir depth first and adds each non-empty file whose name ends in .txt, .doc or .docx
     * (case-sensitive) to cachedFiles, with a readable size. If listFiles returns null, as it does
     * for an unreadable directory, the loop throws and the catch prints the error. Only this
     * directory's remaining entries are skipped; the caller one level up carries on.
     */
    private void scanFiles(File dir) {

        File[] files = dir.listFiles();
        try {
            for (File currentFile : files) {
                if (!currentFile.isDirectory()) {
                    if (currentFile.getName().endsWith(".txt") || currentFile.getName().endsWith(".doc") || currentFile.getName().endsWith(".docx")) {

                        long size = currentFile.length();
                        // Empty files are left out of the list.
                        if (size == 0) {
                            continue;
                        }
                        String sizeText = "";
                        // Sizes are shown in whole units rounded down: 1024 bytes shows "1024B",
                        // 1536 shows "1KB", and 3,000,000 shows "2MB".
                        if (size <= 1024) {
                            sizeText = size + "B";
                        } else if (size > 1024 && size <= 1024 * 1024) {
                            sizeText = (size / 1024) + "KB";
                        } else {
                            sizeText = (size / (1024 * 1024)) + "MB";
                        }
                        Mp3Info info = new Mp3Info();
                        info.setFileName(currentFile.getName());
                        info.setUrl(currentFile.getAbsolutePath());
                        info.setFileSize(sizeText);
                        cachedFiles.add(info);

                    }
                } else if (currentFile.isDirectory()) {

                    scanFiles(currentFile);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Rebuilt on every keystroke. The match is a case-sensitive substring of the file name, and
     * empty text shows allFiles. The rows change, so the choice is cleared.
     */
    private void filterFiles() {
        filteredFiles.clear();
        adapter.selectedPosition = -1;
        String txt = mInputEt.getText().toString();
        if (StringUtil.isEmpty(txt)) {
            adapter.setFiles(allFiles);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i).getFileName().contains(txt)) {
                    filteredFiles.add(allFiles.get(i));
                }
            }
            adapter.setFiles(filteredFiles);
            adapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.m_txt_lv)
    public void OnItemsClick(int position) {
        // position is a row in the adapter's current list, which is allFiles or filteredFiles
        // depending on the filter text.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    @Override
    protected void initView() {

        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("导入文本");
        // The dialog is created only once and cannot be closed by tapping outside it while the
        // scan runs.
        if (scanDialog == null) {
            scanDialog = new LoadingDialog(this, "扫描中...");
            scanDialog.setCanceledOnTouchOutside(false);
        }
        scanDialog.showIfHidden();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread so the scan of the whole storage tree does not block
                // the screen. The finish message is sent only after scanFiles returns, whatever it
                // found.
                scanFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                scanHandler.sendEmptyMessage(1000);
            }
        }).start();
        // The scan thread is already running, but its finish message is handled on the main thread
        // only after initView returns, so the adapter exists by then.
        adapter = new TextWordAdapter(this);
        mTxtLv.setAdapter(adapter);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the field's current text at every change. While the scan is still
                // running, allFiles is empty and the list shows nothing.
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_next_tv) {
            // -1 means nothing is chosen, either at the start or because the filter text has
            // changed.
            if (adapter.selectedPosition == -1) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("出错了");
                dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                dialog.setPositiveButton("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Mp3Info mp3;
                String txt = mInputEt.getText().toString();
                // Uses the same emptiness test as filterFiles, so the position is looked up in the
                // list the user saw.
                if (StringUtil.isEmpty(txt)) {
                    mp3 = allFiles.get(adapter.selectedPosition);
                } else {
                    mp3 = filteredFiles.get(adapter.selectedPosition);
                }
                PlaybackItem playback = new PlaybackItem("update_audio");
                playback.setMp3Info(mp3);
                playback.setType("txt");
                // Subscribers on the "refresh" tag receive the file with type "txt" and the
                // "update_audio" label. The screen then closes.
                RxBus.get().post("refresh", playback);
                finish();
                return;
            }

        }
    }
}
