/*
 * Connects RegisterNoPswActivity's fields to the views in its layout, looked up by resource id. It
 * casts each found view to the field's type and stores it on the target. It also attaches click
 * listeners to ok_btn and get_code_tv, which forward to onFinish and getCode. reset clears every
 * field again.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class RegisterNoPswActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails if source has no view with that id. Each cast fails with
   * ClassCastException if the layout's view has a different type from the field.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterNoPswActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
    target.phoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeEt'");
    target.codeEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'pwdEt'");
    target.pwdEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd1, "field 'pwd1Et'");
    target.pwd1Et = (EditText) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.xieyi_ll, "field 'xieyi_ll'");
    target.xieyi_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onFinish'");
    target.okBtn = (Button) view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps submits the form
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
    // This view is stored as codeTv and also triggers getCode, so the countdown text and the code
    // request share one view.
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'codeTv' and method 'getCode'");
    target.codeTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getCode();
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in inject stay on the views.
   */
  public static void reset(RegisterNoPswActivity target) {
    target.back = null;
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
