/*
 * Binds the activity's view fields to the views found by id in the given source and wires two
 * click handlers. inject looks up each view through the finder, casts it to the field's declared
 * type and stores it on the target. The send_order and cars_type views also get a debounced click
 * listener, and both forward to the target's onViewClicked, which tells them apart by view id.
 * reset clears the same fields so the activity drops its view references, but it leaves the
 * listeners attached to their views.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyGridView;

public class PointToOrderThirdActivity$$ViewInjector {
  /**
   * Every lookup is required: the description string names the field or method being bound and
   * appears in the error ButterKnife raises when the id is missing from the layout. The cast runs
   * right after the lookup, so a layout view of another class fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final PointToOrderThirdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_title, "field 'order_title'");
    target.order_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.car_type_grid_view, "field 'carTypeGridView'");
    target.carTypeGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.ship_method_grid_view, "field 'shipMethodGridView'");
    target.shipMethodGridView = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.car_length_grid_view, "field 'length_grid_view'");
    target.length_grid_view = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.yx_money_et, "field 'yxMoneyEt'");
    target.yxMoneyEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.total_money_tv, "field 'totalMoneyTv'");
    target.totalMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_money_tvl, "field 'totalMoneyTvl'");
    target.totalMoneyTvl = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_money_tvr, "field 'totalMoneyTvr'");
    target.totalMoneyTvr = (TextView) view;
    view = finder.findRequiredView(source, R.id.expand_arrow, "field 'expandArrow'");
    target.expandArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.data_choose_view, "field 'dataChooseView'");
    target.dataChooseView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.percent_number_tv, "field 'percentNumberTv'");
    target.percentNumberTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = (SeekBar) view;
    // This view is both stored in a field and given a click handler, so the description names both
    // bindings.
    view = finder.findRequiredView(source, R.id.send_order, "field 'sendOrderTv' and method 'onViewClicked'");
    target.sendOrderTv = (TextView) view;
    // DebouncingOnClickListener ignores a click that follows another debounced click before the
    // main thread has run its re-enable post, which limits double taps on the send button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (TextView) view;
    view = finder.findRequiredView(source, R.id.box_money1, "field 'boxMoney1'");
    target.boxMoney1 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark'");
    target.rlRemark = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.box_money2, "field 'boxMoney2'");
    target.boxMoney2 = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.xieyi_ll, "field 'xieyi_ll'");
    target.xieyi_ll = (LinearLayout) view;
    // cars_type only gets a click handler and is not kept in a field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.cars_type, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned; the click listeners set in inject stay on their views.
   */
  public static void reset(PointToOrderThirdActivity target) {
    target.order_title = null;
    target.image_back = null;
    target.carTypeGridView = null;
    target.shipMethodGridView = null;
    target.length_grid_view = null;
    target.yxMoneyEt = null;
    target.totalMoneyTv = null;
    target.totalMoneyTvl = null;
    target.totalMoneyTvr = null;
    target.expandArrow = null;
    target.dataChooseView = null;
    target.percentNumberTv = null;
    target.seekBar = null;
    target.sendOrderTv = null;
    target.remark = null;
    target.boxMoney1 = null;
    target.rlRemark = null;
    target.boxMoney2 = null;
    target.xieyi_ll = null;
  }
}
