/*
 * Binds the four text views and the progress bar of a BankListAdapter row holder by id, and clears
 * them on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class BankListAdapter$ViewHolder$$ViewInjector {
  /**
   * Runs from ButterKnife.inject in the holder's constructor. Any id missing from the inflated row
   * throws an error that quotes the field name, and the progressBar cast fails if that id is not a
   * ProgressBar.
   */
  public static void inject(ButterKnife.Finder finder, final BankListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'item_title'");
    target.item_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_start, "field 'money_start'");
    target.money_start = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_end, "field 'money_end'");
    target.money_end = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_text, "field 'item_text'");
    target.item_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(BankListAdapter.ViewHolder target) {
    target.item_title = null;
    target.money_start = null;
    target.money_end = null;
    target.item_text = null;
    target.progressBar = null;
  }
}
