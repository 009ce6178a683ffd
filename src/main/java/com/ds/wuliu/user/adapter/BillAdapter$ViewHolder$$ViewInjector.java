/*
 * Binds the title, time and two amount text views of a BillAdapter row holder by id, and clears
 * them on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class BillAdapter$ViewHolder$$ViewInjector {
  /**
   * Called through ButterKnife.inject from the holder's constructor. A missing id raises an error
   * quoting the field name, so the ids must match the item_bill layout.
   */
  public static void inject(ButterKnife.Finder finder, final BillAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_item, "field 'title_item'");
    target.title_item = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_item, "field 'time_item'");
    target.time_item = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.decount_tv, "field 'decountTv'");
    target.decountTv = (TextView) view;
  }

  public static void reset(BillAdapter.ViewHolder target) {
    target.title_item = null;
    target.time_item = null;
    target.countTv = null;
    target.decountTv = null;
  }
}
