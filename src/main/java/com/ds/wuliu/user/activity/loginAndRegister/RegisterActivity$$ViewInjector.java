/*
 * Binds RegisterActivity's view fields by looking up each id in source and casting the view to the
 * field's type. It also hooks the ok button to onFinish and the code text view to getCode through
 * debounced click listeners. inject must run before the activity reads any of these fields. reset
 * nulls the same nine fields so the activity keeps no view references afterwards.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.loginAndRegister.RegisterActivity target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field, and any bound method,
    // that the id feeds.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (com.ds.wuliu.user.view.CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
    target.phoneEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeEt'");
    target.codeEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'pwdEt'");
    target.pwdEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd1, "field 'pwd1Et'");
    target.pwd1Et = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.xieyi_ll, "field 'xieyi_ll'");
    target.xieyi_ll = (android.widget.LinearLayout) view;
    // One view both fills okBtn and receives the click handler, so the listener and the field
    // always point to the same button.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onFinish'");
    target.okBtn = (android.widget.Button) view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a double tap
    // does not submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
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
  }

  /**
   * Clears exactly the fields that inject set; click listeners stay on the views themselves.
   */
  public static void reset(com.ds.wuliu.user.activity.loginAndRegister.RegisterActivity target) {
    target.titlebar = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.pwd1Et = null;
    target.title_tv = null;
    target.xieyi_ll = null;
    target.okBtn = null;
    target.codeTv = null;
  }
}
