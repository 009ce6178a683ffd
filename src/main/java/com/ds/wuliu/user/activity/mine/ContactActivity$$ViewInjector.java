/*
 * Binds each of ContactActivity's injected view fields to the view with the matching id inside a
 * source view or activity, and clears them again. inject fills the fields and reset nulls the same
 * seven, so a field added to one method must be added to the other.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;

public class ContactActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's required-view finder, which fails with the quoted field
   * text when the id is missing from the inflated layout. Each result is then cast to the field's
   * declared type, so the layout's view types must match these casts.
   */
  public static void inject(ButterKnife.Finder finder, final ContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.search_rl, "field 'searchRl'");
    target.searchRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
    view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
    target.ptrframlayout = (AnimPtrFrameLayout) view;
    view = finder.findRequiredView(source, R.id.add_address, "field 'addTv'");
    target.addTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
  }

  /**
   * Drops every reference set by inject so the activity no longer holds its views.
   */
  public static void reset(ContactActivity target) {
    target.back = null;
    target.searchRl = null;
    target.listview = null;
    target.emptyView = null;
    target.ptrframlayout = null;
    target.addTv = null;
    target.titleTv = null;
  }
}
