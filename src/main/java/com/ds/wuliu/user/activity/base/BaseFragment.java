/*
 * Base for the app's fragments: it keeps the host activity, which must be a BaseActivity, and
 * splits view creation into hooks run in order, with intent data and createView in onCreateView,
 * then view setup, listeners and the first request once the view exists.
 */
package com.ds.wuliu.user.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mBaseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity.
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentData();
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addListeners();
        requestOnViewCreated();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void getIntentData() {
    }

    protected void initViews(View view) {
    }

    protected void addListeners() {
    }

    protected void requestOnViewCreated() {
    }
}
