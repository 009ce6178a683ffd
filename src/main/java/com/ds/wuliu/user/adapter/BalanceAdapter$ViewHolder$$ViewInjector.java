/*
 * Binds the four text views of a BalanceAdapter row holder by id, and clears them again on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class BalanceAdapter$ViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the holder's constructor. A missing id throws an error
   * that names the field, and a view of another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, final BalanceAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.decount_tv, "field 'decountTv'");
    target.decountTv = (TextView) view;
  }

  public static void reset(BalanceAdapter.ViewHolder target) {
    target.numTv = null;
    target.timeTv = null;
    target.countTv = null;
    target.decountTv = null;
  }
}
