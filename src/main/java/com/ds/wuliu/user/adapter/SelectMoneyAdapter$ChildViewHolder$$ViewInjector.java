/*
 * Binds the single price label of a SelectMoneyAdapter.ChildViewHolder by its required id and
 * fails if the layout lacks it; reset clears the label back to null.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class SelectMoneyAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectMoneyAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_value, "field 'textValue'");
    target.textValue = (TextView) view;
  }

  public static void reset(SelectMoneyAdapter.ChildViewHolder target) {
    target.textValue = null;
  }
}
