/*
 * Binds the name_tv text view of an inflated list row into a SearchUserActivity.ViewHolder, and
 * clears it on reset. The ViewHolder constructor triggers this through ButterKnife.inject.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class SearchUserActivity$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SearchUserActivity.ViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = ((TextView)view);
  }

  public static void reset(SearchUserActivity.ViewHolder target)
  {
    target.nameTv = null;
  }
}
