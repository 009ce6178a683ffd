/*
 * Binds the six views of ChangePswActivity's layout to its fields and clears them again. inject
 * finds each id in source through the finder and casts it to the field's type, and reset nulls the
 * same six fields.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ChangePswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangePswActivity target, Object source) {
    View view;
    // Field names do not follow the ids here: phone_get goes to getPhone, vcode to the getCode
    // button, password_input to pwd_input and ok_tv to okTv.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone_get, "field 'getPhone'");
    target.getPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.vcode_input, "field 'vcode_input'");
    target.vcode_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.password_input, "field 'pwd_input'");
    target.pwd_input = (EditText) view;
    view = finder.findRequiredView(source, R.id.vcode, "field 'getCode'");
    target.getCode = (Button) view;
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv'");
    target.okTv = (TextView) view;
  }

  public static void reset(ChangePswActivity target) {
    target.back = null;
    target.getPhone = null;
    target.vcode_input = null;
    target.pwd_input = null;
    target.getCode = null;
    target.okTv = null;
  }
}
