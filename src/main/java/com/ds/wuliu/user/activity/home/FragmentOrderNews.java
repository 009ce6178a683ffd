package com.ds.wuliu.user.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseFragment;

/**
 * 成交记录 tab of the lobby: a static page.
 */
public class FragmentOrderNews extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_news, container, false);
    }
}
