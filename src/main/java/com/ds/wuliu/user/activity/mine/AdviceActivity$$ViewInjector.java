/*
 * Copies the three views AdviceActivity reads (back, commitTv, adviceEt) from a view source into
 * its fields, and nulls those same fields again on reset.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class AdviceActivity$$ViewInjector {
	/**
	 * Each lookup is required, so a layout missing one of these ids fails here instead of leaving
	 * a null field, and each cast fixes the widget class that id must have.
	 */
	public static void inject(ButterKnife.Finder finder, final AdviceActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.commit_tv, "field 'commitTv'");
		target.commitTv = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.advice_et, "field 'adviceEt'");
		target.adviceEt = (android.widget.EditText) view;
	}

	public static void reset(AdviceActivity target) {
		target.back = null;
		target.commitTv = null;
		target.adviceEt = null;
	}
}
