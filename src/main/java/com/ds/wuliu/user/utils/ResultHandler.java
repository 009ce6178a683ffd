/*
 * Routes a parsed server response to an OnHandleListener by its status code and shows a toast for
 * failures. A null result counts as a network failure and "1" as success. Code "100" clears the
 * stored user and opens LoginActivity, and any other code goes to onError.
 */
package com.ds.wuliu.user.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.IndexDriverListResult;

public class ResultHandler {

    public static <T extends IndexDriverListResult> void mHandle(Context context, T result, OnHandleListener<T> resultOK) {
        if (result.getCode().equals(200)) {
            if (resultOK != null) {
                Log.v("MyTest", "code:200");
            } else {
                Log.v("Require", "请求失败");
            }
        }
    }

    /**
     * Same as the four-argument form, with toasts enabled.
     */
    public static <T extends BaseResult> void Handle(Context context, T result, OnHandleListener<T> resultOK) {
        Handle(context, result, true, resultOK);
    }

    public static <T extends BaseResult> void Handle(Context context, T result, boolean showToast, OnHandleListener<T> resultOK) {
        if (result != null) {
            Log.d("resultHandler", "---result:" + GsonTools.createGsonString(result));
            if (result.getC().equals("1")) {  //正常成功
                if (resultOK != null)
                    resultOK.onSuccess(result);
            } else {
                // Failure toasts are suppressed for code "101" and for the "number already
                // registered" message; code "100" still shows one before the redirect.
                if (showToast && !result.getC().equals("101") && !result.getM().equals("该号码已经注册"))
                    Toast.makeText(context, "   " + result.getM() + "   ", Toast.LENGTH_SHORT).show();
                // Both the login redirect and onError need a listener; with none, only the toast
                // is shown.
                if (resultOK != null) {
                    if (result.getC().equals("100")) {
                        MyApplication.mUserInfo.delUserInfo();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // CLEAR_TOP reuses an existing LoginActivity in the task and finishes the
                        // activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        resultOK.onError(result.getC(), result.getM());
                    }
                }
            }
        } else {
            if (resultOK != null) {
                resultOK.onNetError();
            }
            if (showToast)
                Toast.makeText(context, "     网络连接失败，请稍后再试     ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class SimpleOnHandleListener<T> implements OnHandleListener<T> {

        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onNetError() {
        }

        @Override
        public void onError(String statusCode, String errorMsg) {
        }

    }

    public interface OnHandleListener<T> {
        void onSuccess(T result);

        void onNetError();

        void onError(String statusCode, String errorMsg);

    }
}
