/*
 * Finds the recharge screen's title bar and text view and stores them in the activity; reset nulls
 * both fields.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.CommonTitlebar;

public class ReChargeActivity$$ViewInjector {
  /**
   * Both lookups are required, so a layout without either id fails during injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.mine.ReChargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = (CommonTitlebar) view;
    view = finder.findRequiredView(source, R.id.m_text, "field 'mText'");
    target.mText = (TextView) view;
  }

  public static void reset(com.ds.wuliu.user.activity.mine.ReChargeActivity target) {
    target.titlebar = null;
    target.mText = null;
  }
}
