/*
 * Binds FragmentMessage's list, empty view and pull-to-refresh layout to the views with matching
 * ids in source, and routes list item clicks to the fragment's onItemClick. reset sets the same
 * three fields back to null, and they stay null until inject runs again.
 */
package com.ds.wuliu.user.activity.message;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class FragmentMessage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.message.FragmentMessage target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, android.view.View itemView, int position, long id) {
          // The row position is passed on unchanged, and onItemClick uses it directly as an index
          // into the fragment's message list.
          target.onItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (com.ds.wuliu.user.view.EmptyView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (com.ds.wuliu.user.utils.AnimPtrFrameLayout) view;
  }

  public static void reset(com.ds.wuliu.user.activity.message.FragmentMessage target) {
    target.listView = null;
    target.emptyView = null;
    target.ptrframlayout = null;
  }
}
