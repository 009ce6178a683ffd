/*
 * Binds the single button of the rebate_ok layout, id button_back, to the RebateOk field
 * button_ok, and nulls that field on reset.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class RebateOk$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RebateOk target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.button_back, "field 'button_ok'");
    target.button_ok = ((Button)view);
  }

  public static void reset(RebateOk target)
  {
    target.button_ok = null;
  }
}
