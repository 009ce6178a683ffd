/*
 * Looks up the title bar, the phone and code inputs, and the code text view, storing each in its
 * BindPhoneActivity field. It wires debounced taps on get_code_tv to getCode and on ok_btn to
 * onFinish.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.CommonTitlebar;

public class BindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneEt'");
    target.phoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeEt'");
    target.codeEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'codeTv' and method 'getCode'");
    target.codeTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.getCode();
        }
      });
    // ok_btn is needed only for its click, so no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onFinish();
        }
      });
  }

  /**
   * Only the four stored references are cleared; the click listeners set in inject stay on their
   * views.
   */
  public static void reset(BindPhoneActivity target) {
    target.titlebar = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.codeTv = null;
  }
}
