/*
 * Shows the app's name and its installed version name under a title and a back button.
 */
package com.om.sdtl.ui.activity.mine;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.om.sdtl.R;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.Utils;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("关于我们");
        initBackButton();
        ((TextView) findViewById(R.id.m_name_tv)).setText(R.string.app_name);
        String version;
        try {
            // Looks up this app's own package with no extra flags; if the lookup throws, the
            // version part of the label is left empty rather than failing the screen.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.m_version_tv)).setText("版本号：" + version);
    }
}
