/*
 * Binds CompanyConfirmActivity's four view fields from its layout and wires the license_rl row to
 * onViewClicked. The row is looked up but not stored, so reset nulls only the four fields and the
 * click listener stays on the row.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;

public class CompanyConfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompanyConfirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_rl, "field 'nameRl'");
    target.nameRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.license_rl, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows too closely after one it has passed on,
    // so a double tap opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(CompanyConfirmActivity target) {
    target.back = null;
    target.nameTv = null;
    target.nameRl = null;
    target.sexTv = null;
  }
}
