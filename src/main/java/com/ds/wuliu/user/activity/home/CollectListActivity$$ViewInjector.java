/*
 * Copies five views from the source, looked up by id, into the activity's fields and sends list
 * item clicks to the activity's onItemClick. reset sets those fields back to null.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.NoNetView;

public class CollectListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CollectListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_image, "field 'return_image'");
    target.return_image = (ImageView) view;
    // The list view is both a field and a click source, so its description names both, and a
    // listener is attached right after the cast.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes the adapter view, row view, position and id through unchanged; the activity
          // uses the position to index its driver list.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.noNetView, "field 'noNetView'");
    target.noNetView = (NoNetView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
  }

  /**
   * Clears every field that inject set; the click listener put on the list view is not removed
   * here.
   */
  public static void reset(CollectListActivity target) {
    target.return_image = null;
    target.listView = null;
    target.emptyView = null;
    target.noNetView = null;
    target.ptrframlayout = null;
  }
}
