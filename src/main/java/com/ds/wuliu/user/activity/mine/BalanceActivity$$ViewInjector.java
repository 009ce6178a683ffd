/*
 * Binds BalanceActivity's back image, more row, list, pull-to-refresh frame and empty view from a
 * view source, and clears those five fields on reset.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class BalanceActivity$$ViewInjector {
	/**
	 * All lookups are required and cast: ptrframlayout must be an AnimPtrFrameLayout and emptyView
	 * an EmptyView, or injection fails.
	 */
	public static void inject(ButterKnife.Finder finder, final BalanceActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'image_back'");
		target.image_back = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.more_rl, "field 'moreRl'");
		target.moreRl = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
		target.listView = (android.widget.ListView) view;
		view = finder.findRequiredView(source, R.id.ptrframlayout, "field 'ptrframlayout'");
		target.ptrframlayout = (com.ds.wuliu.user.utils.AnimPtrFrameLayout) view;
		view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
		target.emptyView = (com.ds.wuliu.user.view.EmptyView) view;
	}

	public static void reset(BalanceActivity target) {
		target.image_back = null;
		target.moreRl = null;
		target.listView = null;
		target.ptrframlayout = null;
		target.emptyView = null;
	}
}
