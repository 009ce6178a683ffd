/*
 * Binds the two views of a car type filter row into its ViewHolder: the type_title text and the
 * value_list grid. Each is found by id in source and cast to its field's type, and reset clears
 * both to null. findRequiredView fails when either id is absent from the row layout.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyGridView;

public class CarTypeFilterAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.home.CarTypeFilterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_title, "field 'typeTitle'");
    target.typeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.value_list, "field 'valueList'");
    target.valueList = (MyGridView) view;
  }

  public static void reset(com.ds.wuliu.user.activity.home.CarTypeFilterAdapter.ViewHolder target) {
    target.typeTitle = null;
    target.valueList = null;
  }
}
