/*
 * Binds ContactSearchActivity's view fields to views found by id in the source, and nulls them
 * again in reset. inject and reset cover the same eight fields, so they must be changed together.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.MyListView;

public class ContactSearchActivity$$ViewInjector {
  /**
   * Each id must be present in activity_contactsearch, or the required-view lookup fails with the
   * quoted field text. Each found view is cast to its field's declared type, so here the emptyView
   * id must be a LinearLayout, not the EmptyView used by ContactActivity.
   */
  public static void inject(ButterKnife.Finder finder, final ContactSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.contact_lv, "field 'contactLv'");
    target.contactLv = (MyListView) view;
    view = finder.findRequiredView(source, R.id.data_ll, "field 'dataLl'");
    target.dataLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv'");
    target.searchTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.del_iv, "field 'delIv'");
    target.delIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.data_view, "field 'dataView'");
    target.dataView = (ScrollView) view;
  }

  /**
   * Drops all eight view references set by inject.
   */
  public static void reset(ContactSearchActivity target) {
    target.cancelTv = null;
    target.searchEt = null;
    target.contactLv = null;
    target.dataLl = null;
    target.searchTv = null;
    target.delIv = null;
    target.emptyView = null;
    target.dataView = null;
  }
}
