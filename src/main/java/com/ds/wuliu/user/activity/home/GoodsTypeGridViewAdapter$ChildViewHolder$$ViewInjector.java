/*
 * Finds the text_value view in source, casts it to TextView and stores it on a ChildViewHolder;
 * reset clears that one reference.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class GoodsTypeGridViewAdapter$ChildViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodsTypeGridViewAdapter.ChildViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_value, "field 'textValue'");
    target.textValue = (TextView) view;
  }

  public static void reset(GoodsTypeGridViewAdapter.ChildViewHolder target) {
    target.textValue = null;
  }
}
