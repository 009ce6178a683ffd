/*
 * Binds the seven TextView fields of the order list row holder from a row view, and clears them
 * again. inject looks up each view by its resource id through the Butter Knife finder and casts it
 * into the matching holder field. reset sets the same fields back to null.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class OrderListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout that lacks one of these ids makes Butter Knife fail
   * with an error naming the quoted field instead of leaving that field null.
   */
  public static void inject(ButterKnife.Finder finder, final OrderListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv'");
    target.sendTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.receive_tv, "field 'receiveTv'");
    target.receiveTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.re_order_tv, "field 'reOrder'");
    target.reOrder = (TextView) view;
  }

  public static void reset(OrderListAdapter.ViewHolder target) {
    target.sendTv = null;
    target.receiveTv = null;
    target.stateTv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.moneyTv = null;
    target.reOrder = null;
  }
}
