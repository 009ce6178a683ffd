/*
 * Binds the eleven views of RebateActivity's layout into its fields, and clears them again. inject
 * looks up each id through the finder, casts the view to the field's declared widget type and
 * stores it. reset nulls the same eleven fields. inject needs the layout to be set first, because
 * findRequiredView fails for any id missing from the view tree.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyGridView;

public class RebateActivity$$ViewInjector
{
  /**
   * Each lookup passes a string naming the field, which ButterKnife puts in the error raised when
   * the id is missing. Each cast throws ClassCastException if the layout has a different widget
   * type at that id.
   */
  public static void inject(ButterKnife.Finder finder, RebateActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.money_edit, "field 'money_edit'");
    target.money_edit = ((EditText)view);
    view = finder.findRequiredView(source, R.id.money_textview, "field 'money_textview'");
    target.money_textview = ((TextView)view);
    view = finder.findRequiredView(source, R.id.account_edit, "field 'account_edit'");
    target.account_edit = ((EditText)view);
    view = finder.findRequiredView(source, R.id.ok_button, "field 'ok_button'");
    target.ok_button = ((Button)view);
    view = finder.findRequiredView(source, R.id.rg_button, "field 'rg_button'");
    target.rg_button = ((RadioGroup)view);
    view = finder.findRequiredView(source, R.id.account_rl, "field 'account_rl'");
    target.account_rl = ((RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = ((TextView)view);
    view = finder.findRequiredView(source, R.id.image_zfb, "field 'image_zfb'");
    target.image_zfb = ((ImageView)view);
    // The layout id balance goes into the field balance_tv, so id and field name differ here, as
    // they do for select_money below.
    view = finder.findRequiredView(source, R.id.balance, "field 'balance_tv'");
    target.balance_tv = ((TextView)view);
    view = finder.findRequiredView(source, R.id.select_money_grid_view, "field 'select_money'");
    target.select_money = ((MyGridView)view);
  }

  /**
   * After this runs the activity no longer holds its views, and any code that reads these fields
   * gets null.
   */
  public static void reset(RebateActivity target)
  {
    target.back = null;
    target.money_edit = null;
    target.money_textview = null;
    target.account_edit = null;
    target.ok_button = null;
    target.rg_button = null;
    target.account_rl = null;
    target.title_tv = null;
    target.image_zfb = null;
    target.balance_tv = null;
    target.select_money = null;
  }
}
