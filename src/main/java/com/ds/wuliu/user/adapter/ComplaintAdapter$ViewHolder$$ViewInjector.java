/*
 * Binds the one text view of a ComplaintAdapter row holder by id, and clears it on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ComplaintAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing name_tv id throws an error that names the field nameTv.
   */
  public static void inject(ButterKnife.Finder finder, final ComplaintAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
  }

  public static void reset(ComplaintAdapter.ViewHolder target) {
    target.nameTv = null;
  }
}
