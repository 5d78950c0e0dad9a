/*
 * Links UserInfoActivity to its layout: it fills its six view fields and routes taps on four views
 * to onViewClicked. The right title text and the phone field are both fields and click targets, so
 * each is looked up once and used for both. The four clickable views are kept so that unbind can
 * remove their listeners after clearing the activity's fields. unbind works only once.
 */
package com.om.sdtl.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.om.sdtl.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private UserInfoActivity target;

    private View viewBackIv;
    private View viewSaveTv;
    private View viewRightTv;
    private View viewPhoneEt;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root; the content view has to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // One lookup serves as both the field and the click target; castView throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.m_username_et, "field 'mUserNameEt'", EditText.class);
        // This listener is what sends a tap on the read-only phone placeholder to onViewClicked
        // and on to the binding screen.
        view = Utils.findRequiredView(source, R.id.m_phone_et, "field 'mPhoneEt' and method 'onViewClicked'");
        target.mPhoneEt = Utils.castView(view, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
        viewPhoneEt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWxTv = Utils.findRequiredViewAsType(source, R.id.m_wx_tv, "field 'mWxTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        // The debouncing listeners let through only one tap from a quick burst, so saving or
        // logging out cannot be set off twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
        viewSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first, and any later use of them fails with a
        // NullPointerException.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mUserNameEt = null;
        target.mPhoneEt = null;
        target.mWxTv = null;

        // Removing the listeners drops each view's reference back to the activity.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewPhoneEt.setOnClickListener(null);
        viewPhoneEt = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewSaveTv.setOnClickListener(null);
        viewSaveTv = null;
    }
}
