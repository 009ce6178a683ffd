/*
 * Binds the avatar, name, rating, time, content, order number and tag views of an EvaluateAdapter
 * row holder by id, and clears all seven on reset.
 */
package com.ds.wuliu.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.ImageViewPlus;
import com.ds.wuliu.user.view.RatingBar;

public class EvaluateAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EvaluateAdapter.ViewHolder target, Object source) {
    // Runs from ButterKnife.inject in the holder's constructor. Each missing id throws an error
    // with the quoted field name, and the avatar and rating casts require the layout to use
    // ImageViewPlus and RatingBar at those ids.
    View view;
    view = finder.findRequiredView(source, R.id.ava_iv, "field 'avaIv'");
    target.avaIv = (ImageViewPlus) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_tv, "field 'tagTv'");
    target.tagTv = (TextView) view;
  }

  public static void reset(EvaluateAdapter.ViewHolder target) {
    target.avaIv = null;
    target.nameTv = null;
    target.ratingBar = null;
    target.timeTv = null;
    target.contentTv = null;
    target.numTv = null;
    target.tagTv = null;
  }
}
