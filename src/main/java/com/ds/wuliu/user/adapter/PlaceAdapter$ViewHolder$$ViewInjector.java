/*
 * Binds the six views of one address-list row into a PlaceAdapter.ViewHolder and clears them
 * again; inject must run before the holder's fields are read, and reset returns every field to
 * null.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class PlaceAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup by id is required, so inject fails if the row layout lacks any of these ids; each
   * view found is then cast to the type of its holder field.
   */
  public static void inject(ButterKnife.Finder finder, final PlaceAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv'");
    target.deleteIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.change_iv, "field 'changeIv'");
    target.changeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit_view, "field 'editView'");
    target.editView = (RelativeLayout) view;
  }

  public static void reset(PlaceAdapter.ViewHolder target) {
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.deleteIv = null;
    target.changeIv = null;
    target.editView = null;
  }
}
