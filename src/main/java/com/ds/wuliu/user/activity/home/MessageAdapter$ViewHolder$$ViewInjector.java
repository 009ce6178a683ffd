/*
 * Fills a message row's ViewHolder with its title, unread marker, time and content views, found by
 * id in the row view and failing if any is missing; reset clears the four fields again.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_tv, "field 'labelTv'");
    target.labelTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_iv, "field 'noticeIv'");
    target.noticeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) view;
  }

  /**
   * Drops the holder's references to the row's views.
   */
  public static void reset(MessageAdapter.ViewHolder target) {
    target.labelTv = null;
    target.noticeIv = null;
    target.timeTv = null;
    target.contentTv = null;
  }
}
