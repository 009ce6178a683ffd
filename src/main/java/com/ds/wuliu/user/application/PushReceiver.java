package com.ds.wuliu.user.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ds.wuliu.user.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's broadcast of a message and hands the order it names on to the screens, which
 * refresh when it is the order they show (BaseActivity.handleReceive).
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A message without order_id is still broadcast, with an empty id.
            String orderId = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("order_id");
            context.sendBroadcast(new Intent(Constants.GET_PUSH_ACTION).putExtra("order_id", orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
