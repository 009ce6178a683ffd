/*
 * Binds the six views of the order list screen into the fields of AlreadyExistOrderListActivity,
 * and clears them again. inject looks up each view by its layout id in source through the
 * ButterKnife finder, casts it to the field's type and assigns it. reset sets the same six fields
 * back to null.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.NoNetView;

public class AlreadyExistOrderListActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, so every listed id must exist in the
   * inflated layout. The quoted field name describes the missing view in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.home.AlreadyExistOrderListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.noNetView, "field 'noNetView'");
    target.noNetView = (NoNetView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    target.title_back = (ImageView) view;
    // The layout id differs from the field name here: layout_title_order fills layout_title.
    view = finder.findRequiredView(source, R.id.layout_title_order, "field 'layout_title'");
    target.layout_title = (RelativeLayout) view;
  }

  /**
   * ButterKnife.reset in onDestroy lands here. The order list callback checks noNetView for null
   * to learn that the screen is gone.
   */
  public static void reset(com.ds.wuliu.user.activity.home.AlreadyExistOrderListActivity target) {
    target.listview = null;
    target.emptyView = null;
    target.noNetView = null;
    target.ptrframlayout = null;
    target.title_back = null;
    target.layout_title = null;
  }
}
