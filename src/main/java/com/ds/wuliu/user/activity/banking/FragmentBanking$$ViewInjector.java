/*
 * Binds the four FragmentBanking views from an inflated layout by id and casts each one to its
 * field type. reset sets those same four fields back to null, so it undoes exactly what inject
 * assigns.
 */
package com.ds.wuliu.user.activity.banking;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class FragmentBanking$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentBanking target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_button, "field 'rg_button'");
    target.rg_button = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_borrow, "field 'rb_borrow'");
    target.rb_borrow = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_invest, "field 'rb_invest'");
    target.rb_invest = (RadioButton) view;
    // The id listview fills the field my_list. The quoted text only names that field in the error
    // raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.listview, "field 'my_list'");
    target.my_list = (ListView) view;
  }

  public static void reset(FragmentBanking target) {
    target.rg_button = null;
    target.rb_borrow = null;
    target.rb_invest = null;
    target.my_list = null;
  }
}
