/*
 * Copies the views of an inflated ChannelActivity layout into eleven of the activity's fields, and
 * can clear them again. inject looks up each id through the given Finder and casts the view to the
 * field's widget type. The Finder fails with the quoted field description if a required view is
 * missing. reset sets the same eleven fields back to null.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyGridView;

public class ChannelActivity$$ViewInjector {
  /**
   * source is what the Finder searches, such as the activity itself. Each cast assumes the layout
   * declares that id with a matching widget class; otherwise a ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final ChannelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'image_back'");
    target.image_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance_text'");
    target.balance_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_balance, "field 'layout_balance'");
    target.layout_balance = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rg_button, "field 'rg_button'");
    target.rg_button = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rb_zfb'");
    target.rb_zfb = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rb_wx'");
    target.rb_wx = (RadioButton) view;
    // The id money_textview is bound to the field money_edit, so the description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.money_textview, "field 'money_edit'");
    target.money_edit = (TextView) view;
    view = finder.findRequiredView(source, R.id.ok_button, "field 'ok_button'");
    target.ok_button = (Button) view;
    view = finder.findRequiredView(source, R.id.select_money_grid_view, "field 'select_money'");
    target.select_money = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.title_recharge, "field 'recharge'");
    target.recharge = (TextView) view;
  }

  /**
   * Only the references are dropped; listeners already set on these views stay attached to them.
   */
  public static void reset(ChannelActivity target) {
    target.image_back = null;
    target.balance_text = null;
    target.title_tv = null;
    target.layout_balance = null;
    target.rg_button = null;
    target.rb_zfb = null;
    target.rb_wx = null;
    target.money_edit = null;
    target.ok_button = null;
    target.select_money = null;
    target.recharge = null;
  }
}
