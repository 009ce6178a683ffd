/*
 * Base for the app's screens: onCreate runs a fixed chain of hooks (intent data, layout, view
 * injection, view setup, listeners, first request) that subclasses override, and registers the
 * activity with MyApplication and a receiver for the push action, both undone in onDestroy.
 */
package com.ds.wuliu.user.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ds.wuliu.user.Common.Constants;
import com.ds.wuliu.user.application.MyApplication;

import butterknife.ButterKnife;

public class BaseActivity extends FragmentActivity {
    protected BaseActivity mBaseActivity;
    protected MyApplication myApplication;

    /**
     * Hands every push broadcast to the screen, which refreshes when it concerns what it shows.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBaseActivity = this;
        myApplication = (MyApplication) getApplication();
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        registerReceiver(pushReceiver, new IntentFilter(Constants.GET_PUSH_ACTION));
        getIntentData();
        findViews(savedInstanceState);
        // Injection comes after findViews because subclasses set their content view there;
        // injecting earlier would find no views to bind.
        ButterKnife.inject(this);
        initViews();
        addListeners();
        requestOnCreate();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(pushReceiver);
        MyApplication.removeActivity(this);
        super.onDestroy();
    }

    protected void getIntentData() {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void addListeners() {
    }

    protected void requestOnCreate() {
    }

    /**
     * The default ignores the broadcast; the receiver above does not use the returned value.
     */
    public boolean handleReceive(Context context, Intent intent) {
        return false;
    }
}
