/*
 * Binds the row holder's name label and check icon from a source view through ButterKnife's
 * finder, which fails when either id is missing; reset sets both references back to null.
 */
package com.ds.wuliu.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class ChooseCityDialog$Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseCityDialog.Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_iv, "field 'chooseIv'");
    target.chooseIv = (ImageView) view;
  }

  public static void reset(ChooseCityDialog.Adapter.ViewHolder target) {
    target.nameTv = null;
    target.chooseIv = null;
  }
}
