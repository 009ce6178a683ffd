/*
 * Binds the back frame, list and empty view of SearchUserActivity, and connects the add_to_contact
 * view to onViewClicked. The click goes through DebouncingOnClickListener, which drops a click
 * that follows another one too closely. reset clears only the three fields, because the click
 * target is not kept in a field.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.view.EmptyView;

public class SearchUserActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final SearchUserActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = ((FrameLayout)view);
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = ((ListView)view);
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = ((EmptyView)view);
    // add_to_contact has no field; it is looked up only to attach the listener, but the layout
    // must still contain it or the lookup fails.
    finder.findRequiredView(source, R.id.add_to_contact, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked();
      }
    });
  }

  public static void reset(SearchUserActivity target)
  {
    target.back = null;
    target.listview = null;
    target.emptyView = null;
  }
}
