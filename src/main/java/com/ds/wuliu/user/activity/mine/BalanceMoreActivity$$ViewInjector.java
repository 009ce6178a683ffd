/*
 * Binds the four views of BalanceMoreActivity's layout to its fields and clears them again. inject
 * finds each id in source through the finder, casts the view to the field's type and assigns it.
 * reset sets the same four fields back to null, so the activity no longer refers to the views.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;

public class BalanceMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BalanceMoreActivity target, Object source) {
    View view;
    // The quoted text names the target field, for the finder's message when a required id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.back, "field 'image_back'");
    target.image_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
  }

  public static void reset(BalanceMoreActivity target) {
    target.image_back = null;
    target.listview = null;
    target.ptrframlayout = null;
    target.emptyView = null;
  }
}
