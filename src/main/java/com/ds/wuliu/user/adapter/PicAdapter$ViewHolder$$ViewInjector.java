/*
 * Binds the single ImageView of the picture grid holder from a cell view by its resource id
 * through the Butter Knife finder; reset clears it to null.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class PicAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PicAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_pic, "field 'itemPic'");
    target.itemPic = (ImageView) view;
  }

  public static void reset(PicAdapter.ViewHolder target) {
    target.itemPic = null;
  }
}
