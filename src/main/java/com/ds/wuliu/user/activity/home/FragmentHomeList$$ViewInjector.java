/*
 * Binds the views of a FragmentHomeList layout to the fragment's fields and wires its click
 * handlers, then clears those fields again. inject looks up each view by id through the given
 * Finder, casts it to the field's type and stores it on the target. reset nulls the same nine
 * fields, so no view reference outlives the layout. inject must run once the layout exists, and
 * reset pairs with it when that view is torn down.
 */
package com.ds.wuliu.user.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.view.EmptyView;
import com.ds.wuliu.user.view.NoNetView;

public class FragmentHomeList$$ViewInjector {
    /**
     * Each findRequiredView call carries a text naming the field and method, which ButterKnife
     * puts in its error when the id is missing from source; a missing view stops injection at that
     * point, and every later field stays unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.ds.wuliu.user.activity.home.FragmentHomeList target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.place_select_view, "field \'placeSelectView\'");
        target.placeSelectView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.listview, "field \'listView\' and method \'onItemClick\'");
        target.listView = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        target.onItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.line1, "field \'line1\'");
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.start_address, "field \'startAddress\' and method \'onViewClicked\'");
        target.startAddress = (TextView) view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap opens the address picker only once. Both address fields
        // call the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.end_address, "field \'endAddress\' and method \'onViewClicked\'");
        target.endAddress = (TextView) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.view_bg, "field \'viewBg\'");
        target.viewBg = view;
        view = finder.findRequiredView(source, R.id.emptyView, "field \'emptyView\'");
        target.emptyView = (EmptyView) view;
        view = finder.findRequiredView(source, R.id.ptrframlayout, "field \'ptrframlayout\'");
        target.ptrframlayout = (AnimPtrFrameLayout) view;
        view = finder.findRequiredView(source, R.id.noNetView, "field \'noNetView\'");
        target.noNetView = (NoNetView) view;
    }

    /**
     * Only the fragment's references are nulled here, and the listeners stay on the views. Code
     * that runs later, such as a late network callback, sees these fields as null.
     */
    public static void reset(com.ds.wuliu.user.activity.home.FragmentHomeList target) {
        target.placeSelectView = null;
        target.listView = null;
        target.line1 = null;
        target.startAddress = null;
        target.endAddress = null;
        target.viewBg = null;
        target.emptyView = null;
        target.ptrframlayout = null;
        target.noNetView = null;
    }
}
