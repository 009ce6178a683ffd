/*
 * Fills a list row's ViewHolder fields from the row's inflated view by id, and nulls them again in
 * reset. The constructor of ContactActivity.ViewHolder reaches inject through ButterKnife.inject,
 * so each field is set once per inflated row.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.SwipeListLayout;

public class ContactActivity$ViewHolder$$ViewInjector {
  /**
   * Every id must exist in item_contact_with_del, the layout the adapter inflates, or the
   * required-view lookup fails for that row.
   */
  public static void inject(ButterKnife.Finder finder, final ContactActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.swiplistview, "field 'swiplistview'");
    target.swiplistview = (SwipeListLayout) view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'listItem'");
    target.listItem = (RelativeLayout) view;
  }

  public static void reset(ContactActivity.ViewHolder target) {
    target.nameTv = null;
    target.numTv = null;
    target.swiplistview = null;
    target.tvDelete = null;
    target.listItem = null;
  }
}
