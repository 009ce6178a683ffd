/*
 * Binds the eight views AliPayActivity keeps as fields from a view source: two buttons, the back
 * and explain images, the balance text and three row layouts. Reset clears the same eight fields.
 */
package com.ds.wuliu.user.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.ds.wuliu.user.R;

public class AliPayActivity$$ViewInjector {
	/**
	 * Every lookup is required, so the layout must contain all eight ids, and each cast fixes the
	 * widget class; for example, text_balance must be a TextView.
	 */
	public static void inject(ButterKnife.Finder finder, final AliPayActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recharge_button, "field 'recharge_button'");
		target.recharge_button = (android.widget.Button) view;
		view = finder.findRequiredView(source, R.id.extract_button, "field 'extract_button'");
		target.extract_button = (android.widget.Button) view;
		// Field names differ from their ids here and for balance and explain: the back id fills
		// image_back, text_balance fills balance, explain_image fills explain.
		view = finder.findRequiredView(source, R.id.back, "field 'image_back'");
		target.image_back = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.text_balance, "field 'balance'");
		target.balance = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.layout_bill, "field 'layout_bill'");
		target.layout_bill = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.layout_locans, "field 'layout_locans'");
		target.layout_locans = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.layout_bid, "field 'layout_bid'");
		target.layout_bid = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.explain_image, "field 'explain'");
		target.explain = (android.widget.ImageView) view;
	}

	/**
	 * Nulls exactly the eight fields that inject sets.
	 */
	public static void reset(AliPayActivity target) {
		target.recharge_button = null;
		target.extract_button = null;
		target.image_back = null;
		target.balance = null;
		target.layout_bill = null;
		target.layout_locans = null;
		target.layout_bid = null;
		target.explain = null;
	}
}
