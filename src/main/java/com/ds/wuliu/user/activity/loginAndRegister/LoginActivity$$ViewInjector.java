/*
 * Binds the views of a LoginActivity to its fields and its click handlers. inject looks up each
 * required view by resource id in source through the ButterKnife finder. It casts each view to the
 * field's widget type and stores it on target. It then gives the login, WeChat, QQ and Alipay
 * buttons debouncing listeners that call onLogin, loginByWx, loginByQQ and loginByAlipay. reset
 * sets the same eleven view fields back to null and leaves the listeners in place.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class LoginActivity$$ViewInjector {
    /**
     * findRequiredView throws when an id is missing from source, and the quoted text names the
     * field or method in that error. Each cast assumes the id is bound to that widget class in the
     * layout, or a ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_type, "field 'mRadioGroup'");
        target.mRadioGroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.normal_user, "field 'normal_user'");
        target.normal_user = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.company_user, "field 'company_user'");
        target.company_user = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'pwdEt'");
        target.pwdEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
        target.phoneEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv'");
        target.get_code_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.type_tv, "field 'type_tv'");
        target.type_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.register_text, "field 'register_text'");
        target.register_text = (TextView) view;
        view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_pwd'");
        target.forget_pwd = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_user, "field 'my_user'");
        target.my_user = (TextView) view;
        view = finder.findRequiredView(source, R.id.contact_platfrom, "field 'contact_platform'");
        target.contact_platform = (TextView) view;
        // The local view is reused, so the four buttons are reached only through their listeners
        // and not through fields. That is why reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.login_btn, "method 'onLogin'");
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the
        // first has been posted back to the main thread, so a fast double tap calls onLogin once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onLogin();
                    }
                });
        view = finder.findRequiredView(source, R.id.weixin, "method 'loginByWx'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.loginByWx();
                    }
                });
        view = finder.findRequiredView(source, R.id.qq, "method 'loginByQQ'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.loginByQQ();
                    }
                });
        view = finder.findRequiredView(source, R.id.alipay, "method 'loginByAlipay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.loginByAlipay();
                    }
                });
    }

    /**
     * Call this after the activity's views are gone so the nulled fields no longer hold them.
     * Touching any of these fields after reset gives a NullPointerException.
     */
    public static void reset(LoginActivity target) {
        target.mRadioGroup = null;
        target.normal_user = null;
        target.company_user = null;
        target.pwdEt = null;
        target.phoneEt = null;
        target.get_code_tv = null;
        target.type_tv = null;
        target.register_text = null;
        target.forget_pwd = null;
        target.my_user = null;
        target.contact_platform = null;
    }
}
