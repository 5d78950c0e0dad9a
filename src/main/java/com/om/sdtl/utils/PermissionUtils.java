/*
 * Asks for a single permission through a headless RequestFragment. The fragment is added to the
 * activity, receives the system's answer, removes itself and calls the listener. requestPermission
 * answers at once when the permission is already held. All-files access is sent to its settings
 * page, and on return the permission is checked again. showToAppSettingDialog offers the app's
 * settings page after a request has been refused.
 */
package com.om.sdtl.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.om.sdtl.ui.dialog.CommonTipsDialog;

import java.util.Collections;
import java.util.List;

/**
 * Checks and asks for one permission at a time. Access to all files is not a runtime permission:
 * it is asked for on its settings page.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        /**
         * The default handlers all delegate to PermissionListenerDefaults, so a listener only
         * needs to override what it uses.
         */
        default void onGranted(List<String> permissions, boolean all) {
            PermissionListenerDefaults.onGranted(this, permissions, all);
        }

        default void onDenied(List<String> permissions, boolean never) {
            PermissionListenerDefaults.onDenied(this, permissions, never);
        }

        /**
         * from is 1 when the user went to the settings page, 0 when they declined.
         */
        default void toAppSetting(int from) {
            PermissionListenerDefaults.toAppSetting(this, from);
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            // Before Android 11, all-files access is judged by WRITE_EXTERNAL_STORAGE; from
            // Android 11 on, by whether the app manages external storage.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    : Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, OnPermissionListener listener) {
        List<String> asked = Collections.singletonList(permission);
        if (checkPermission(activity, permission)) {
            // The listener runs synchronously here, before requestPermission returns.
            listener.onGranted(asked, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), RequestFragment.CODE);
        } else {
            fragment.requestPermissions(new String[]{permission}, RequestFragment.CODE);
        }
    }

    /**
     * Offers the app's settings page for a permission that was refused before.
     */
    public static void showToAppSettingDialog(Activity activity, String name, OnPermissionListener listener) {
        CommonTipsDialog dialog = new CommonTipsDialog(activity, new CommonTipsDialog.Callback() {
            @Override
            public void onRightClick() {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
                // 1 tells the listener that the settings page was opened.
                listener.toAppSetting(1);
            }

            @Override
            public void onLeftClick() {
                listener.toAppSetting(0);
            }
        });
        dialog.showDialog("您之前拒绝了" + name + "权限，请在设置中开启", "取消", "去设置");
    }

    /**
     * Receives the answer to one request, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final int CODE = 1001;
        String permission;
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // An empty result, as when the request is interrupted, counts as refused. never is
            // true only for a refusal after which the system would no longer show its dialog.
            answer(granted, !granted && !shouldShowRequestPermissionRationale(permission));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The settings page returns no result of its own, so the permission is checked again.
            // never is always false here.
            answer(checkPermission(requireContext(), permission), false);
        }

        private void answer(boolean granted, boolean never) {
            List<String> asked = Collections.singletonList(permission);
            // The fragment removes itself before calling back. commitAllowingStateLoss lets this
            // run even after the activity has saved its state.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onGranted(asked, true);
            } else {
                listener.onDenied(asked, never);
            }
        }
    }
}
