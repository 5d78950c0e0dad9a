/*
 * Walks one at a time through a list of Android permissions passed in the launching intent and
 * shows each one's usage tip in a list. It finishes once the last permission has been handled.
 * Each permission maps to a preference key that records whether it was last denied, and a denied
 * one gets a dialog pointing to the app settings instead of a new request. Every request and
 * settings callback ends in nextPermission, which advances currentIndex. awaitingSettings lets
 * onResume continue after the user returns from the settings screen.
 */
package com.om.sdtl.permission;

import android.Manifest;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.om.sdtl.R;
import com.om.sdtl.callback.IntCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.PermissionUtils;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionActivity extends BaseActivity {

    //    真正的权限集合
    List<String> permissions = new ArrayList<>();
    //    各权限的使用说明
    List<String> tips = new ArrayList<>();

    HashMap<String, String> permissionDescriptions = new HashMap<>();
    HashMap<String, String> permissionKeys = new HashMap<>();

    /**
     * Shared index into permissions, permissionNames and tips, which are kept aligned by position.
     */
    int currentIndex;
    /**
     * Set when advancing is left to onResume, such as after the user is sent to the app settings
     * screen.
     */
    boolean awaitingSettings;

    List<String> permissionNames;

    PermissionAdapter adapter;

    private ListView permissionListView;
    private LinearLayout rootLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    private void requestCurrentPermission() {
        awaitingSettings = false;
        // The stored flag is true after an earlier denial; in that case the system request is
        // skipped and the settings dialog is shown instead.
        String key = permissionKeys.get(permissions.get(currentIndex));
        if ((boolean) SPUtils.get(key, false)) {
            showSettingDialog();
        } else {
            if (permissions.get(currentIndex).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                // All-files storage access asks for confirmation first; cancelling skips straight
                // to the next permission.
                Utils.showTip(this, "确定授予读写权限吗", "取消", "确定", new IntCallback() {
                    @Override
                    public void onCount(int count) {
                        // Only a count of 1 goes on to the request; cancel moves on to the next one.
                        if (count == 1) {
                            doRequestPermission(key);
                        } else {
                            nextPermission();
                        }
                    }
                });
            } else {
                doRequestPermission(key);
            }
        }
    }

    private void doRequestPermission(String key) {

        PermissionUtils.requestPermission(this, permissions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Records the denial so a later run goes to the settings dialog for this
                // permission.
                SPUtils.put(key, true);
                nextPermission();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Clears the flag on grant; a granted storage permission also runs
                // Utils.initSDCard.
                SPUtils.put(key, false);
                if (key.equals("refuse_sdcard")) {
                    Utils.initSDCard();
                }
                nextPermission();
            }
        });

    }

    private void showSettingDialog() {
        PermissionUtils.showToAppSettingDialog(this, permissionNames.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                nextPermission();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                nextPermission();
            }

            @Override
            public void toAppSetting(int from) {
                // When from is 1, advancing waits for onResume through awaitingSettings; any other
                // value advances at once.
                if (from == 1) {
                    awaitingSettings = true;
                } else {
                    nextPermission();
                }
            }
        });
    }

    private void nextPermission() {
        // initView starts at index 0 and reads that entry, so the list must hold at least one
        // permission; after the last one the activity closes.
        if (currentIndex + 1 == permissions.size()) {
            awaitingSettings = false;
            finish();
        } else {
            awaitingSettings = true;
            currentIndex++;
            requestCurrentPermission();
        }
    }


    private void findViews() {
        rootLayout = findViewById(R.id.layout);
        permissionListView = findViewById(R.id.m_permission_lv);
    }

    @Override
    protected void initView() {
        findViews();
        Utils.setStatusBar(this, rootLayout);
        // The tips and permissions extras are read as lists aligned by index; a permission missing
        // from the maps below gets a null name and key.
        tips = getIntent().getStringArrayListExtra("tips");
        permissions = getIntent().getStringArrayListExtra("permissions");
        permissionDescriptions = new HashMap<>();
        permissionDescriptions.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取手机存储权限");
        permissionDescriptions.put(Manifest.permission.CAMERA, "相机权限");
        permissionDescriptions.put(Manifest.permission.RECORD_AUDIO, "录音权限");
        permissionKeys = new HashMap<>();
        // Both storage permissions share the key "refuse_sdcard", so a denial of either one marks
        // both as denied.
        permissionKeys.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        permissionKeys.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        permissionKeys.put(Manifest.permission.CAMERA, "refuse_camera");
        permissionKeys.put(Manifest.permission.RECORD_AUDIO, "refuse_record");
        permissionNames = new ArrayList<>();
        for (String permission : permissions) {
            permissionNames.add(permissionDescriptions.get(permission));
        }
        adapter = new PermissionAdapter(this);
        adapter.setTips(tips);
        adapter.setPermissionNames(permissionNames);
        permissionListView.setAdapter(adapter);
        currentIndex = 0;
        awaitingSettings = false;
        // Starts the chain; each later step is driven by callbacks through nextPermission.
        requestCurrentPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (awaitingSettings) {
            nextPermission();
        }
    }
}
