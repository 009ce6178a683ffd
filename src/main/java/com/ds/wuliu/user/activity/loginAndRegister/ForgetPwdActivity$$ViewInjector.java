/*
 * Binds the views of ForgetPwdActivity. inject looks up each required view in the source, casts it
 * into the target's field, and attaches debounced click listeners that call getCode and onFinish.
 * reset clears those fields again.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class ForgetPwdActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.ds.wuliu.user.activity.loginAndRegister.ForgetPwdActivity target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
    target.phoneEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeEt'");
    target.codeEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'pwdEt'");
    target.pwdEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'codeTv' and method 'getCode'");
    target.codeTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCode();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    // The OK button is bound only to a method, so it has no field, and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
  }

  public static void reset(com.ds.wuliu.user.activity.loginAndRegister.ForgetPwdActivity target) {
    target.phoneEt = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.codeTv = null;
    target.back = null;
  }
}
