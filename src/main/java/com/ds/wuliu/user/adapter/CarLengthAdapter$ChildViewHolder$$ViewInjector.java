/*
 * Binds the single text view of a CarLengthAdapter grid cell holder, and clears it on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class CarLengthAdapter$ChildViewHolder$$ViewInjector {
  /**
   * A missing text_value id throws an error that names the field textValue.
   */
  public static void inject(ButterKnife.Finder finder, final CarLengthAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_value, "field 'textValue'");
    target.textValue = (TextView) view;
  }

  public static void reset(CarLengthAdapter.ChildViewHolder target) {
    target.textValue = null;
  }
}
