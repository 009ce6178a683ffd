/*
 * Binds OrderListFragment's list, empty view, no-network view and pull-to-refresh frame from the
 * fragment's inflated view, and nulls them in reset. The fragment null-checks several of these in
 * network callbacks because reset clears them when its view is destroyed.
 */
package com.ds.wuliu.user.activity.ship;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.NoNetView;

public class OrderListFragment$$ViewInjector {
  /**
   * source is the inflated root, and each id must exist in it.
   */
  public static void inject(ButterKnife.Finder finder, final OrderListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.noNetView, "field 'noNetView'");
    target.noNetView = (NoNetView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
  }

  public static void reset(OrderListFragment target) {
    target.listview = null;
    target.emptyView = null;
    target.noNetView = null;
    target.ptrframlayout = null;
  }
}
