/*
 * Completes a WeChat OAuth login. The SDK passes the authorization result to onResp, which swaps
 * the code for an access token, fetches the user's profile and then signs in to the app's backend
 * with it. Each of the three network steps is started from the callback of the one before. The
 * token reply is stored in the weixin field so that getInfo and doLogin can read it, which means
 * getInfo must not run before that field is set. On backend success the user goes to phone binding
 * when the returned profile has no phone; otherwise the login is saved, the push id is uploaded
 * and the main screen opens.
 */
package com.ds.wuliu.user.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.loginAndRegister.BindPhoneActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.event.BaseEvent;
import com.ds.wuliu.user.params.PushParams;
import com.ds.wuliu.user.params.ThirdLoginParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.LoginResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 微信登陆
 * 获得token
 * 在获得用户信息
 * 在判断Unionid
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Extras of the intent this activity holds, read in onResp to rebuild the auth response.
     */
    private Bundle bundle;
    private ThirdUserInfo info = null;
    /**
     * Token reply written in getToken's callback and read by getInfo and doLogin, so it stays null
     * until that first request succeeds.
     */
    private Weixin weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.d("czx", "wechat-login");
        try {
            // Passes the launching intent to the SDK, which calls back onReq or onResp on this
            // activity; any exception here ends the activity at once.
            MyApplication.iwxapi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of the running activity passes its new intent to the SDK the same way.
        MyApplication.iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("czx", "resp");
        //响应结果,只有code可用
        bundle = getIntent().getExtras();
        // The response is rebuilt from the held intent's extras, not taken from the baseResp
        // argument.
        SendAuth.Resp resp = new SendAuth.Resp(bundle);
        // Only a type 1 response is handled; any other type goes straight to finish().
        if (resp.getType() == 1) {
            //code类型的授权
            Log.i("czx", String.valueOf(resp.errCode));
            // errCode 0 carries the code and starts the token exchange, and every other code,
            // including -2 and -4, posts BaseEvent(0) on the default EventBus.
            switch (resp.errCode) {
                case 0:
                    String code = resp.code;
                    getToken(code);//授权成功
                    break;
                case -2:
                    EventBus.getDefault().post(new BaseEvent(0));
                    //取消登陆
                    Toast.makeText(WXEntryActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                    break;
                case -4:
                    EventBus.getDefault().post(new BaseEvent(0));
                    //拒绝登陆
                    Toast.makeText(WXEntryActivity.this, "用户拒绝", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    EventBus.getDefault().post(new BaseEvent(0));
                    break;
            }
        }
        // finish() runs as soon as getToken has queued its request, so the rest of the login chain
        // runs in callbacks after this activity has started finishing.
        finish();
    }

    /**
     * First step: exchanges the one-time code for a token, openid and unionid, then calls getInfo;
     * a failed call shows a toast and a non-2xx reply only logs, so the chain stops there.
     */
    private void getToken(final String code) {
        Log.i("czx", "getcode");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                        + code + "&grant_type=authorization_code")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue sends the request off the main thread and calls back on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Showing a toast from that worker thread can throw, and the empty catch drops the
                // exception.
                try {
                    Toast.makeText(WXEntryActivity.this, " 访问失败 ", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String msg = response.body().string();
                    // Gson fills Weixin's fields from same-named JSON keys such as access_token
                    // and unionid, and leaves a field null when its key is absent.
                    weixin = new Gson().fromJson(msg, Weixin.class);
                    getInfo(code);
                } else {
                    Log.i("czx", "服务器错误");
                }
            }
        });
    }

    /**
     * Second step: reads the profile for the stored token and openid, then hands the raw profile
     * JSON to doLogin.
     */
    private void getInfo(String code) {   //用户名和图像
        Log.i("czx", "getInfo");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo?access_token=" + weixin.getAccess_token() + "&openid=" + weixin.getOpenid())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    Toast.makeText(WXEntryActivity.this, " 访问失败 ", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String msg = response.body().string();
                    doLogin(weixin, "3", msg);
                } else {
                    Log.i("czx", "服务器错误");
                }
            }
        });
    }

    /*
    登录
     */
    private void doLogin(Weixin weixin, String code, String msg) {
        // Third step: signs in to the backend with the unionid plus avatar and nickname from the
        // profile; a missing headimgurl or nickname key throws a JSON error, which is caught
        // below, and the login stops without a message.
        Log.i("czx", msg);
        try {
            JSONObject profile = new JSONObject(msg);
            LoginOther login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", WXEntryActivity.this).create(LoginOther.class);
            ThirdLoginParams params = new ThirdLoginParams();
            // The unionid, not the openid, is sent as the third-party id, and it is null if the
            // token reply had no unionid key.
            params.setThird_id(weixin.getUnionid());
            params.setThird_type("1");
            params.setAvatar(profile.getString("headimgurl"));
            params.setName(profile.getString("nickname"));
            Log.i("czx", "headimg--" + profile.getString("headimgurl"));
            Log.i("czx", "nickname--" + profile.getString("nickname"));
            params.setType("1");
            // sign is computed from params itself, so it is assigned only after every other field
            // is set.
            params.setSign(CommonUtils.getMapParams(params));
            retrofit2.Call<BaseResult> call = login.getlogin(CommonUtils.getPostMap(params));
            call.enqueue(new retrofit2.Callback<BaseResult>() {
                @Override
                public void onResponse(retrofit2.Call<BaseResult> call, retrofit2.Response<BaseResult> response) {
                    // Retrofit calls back on the main thread; ResultHandler then picks onSuccess,
                    // onError or onNetError, and the last two do nothing.
                    ResultHandler.Handle(WXEntryActivity.this, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult result) {
                            LoginResult resultBean = new Gson().fromJson(result.getR(), LoginResult.class);
                            // An empty or null phone sends the raw payload as user_data to
                            // BindPhoneActivity, and nothing is saved here.
                            if (TextUtils.isEmpty(resultBean.getUserinfo().getPhone())) {
                                startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class).putExtra("user_data", result.getR()));
                            } else {
                                Toast.makeText(WXEntryActivity.this, "  登录成功  ", Toast.LENGTH_SHORT).show();
                                // The auto-login flag and user info are saved before registerPush,
                                // which reads the saved user id.
                                MyApplication.getInstance().setAutoLoginTag();
                                MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                                registerPush(WXEntryActivity.this);
                                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                // MainActivity in the task.
                                startActivity(new Intent(WXEntryActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            }
                            finish();
                        }

                        @Override
                        public void onError(String code, String description) {
                        }

                        @Override
                        public void onNetError() {
                        }
                    });
                }

                @Override
                public void onFailure(retrofit2.Call<BaseResult> call, Throwable t) {
                    // This toast appears only on a transport failure; backend errors show nothing
                    // here.
                    Toast.makeText(WXEntryActivity.this, "  网络连接失败，请稍后再试  ", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the JPush registration id with user type, platform and, when known, the saved user
     * id.
     */
    public void registerPush(final Context context) {
        PushAuntServices pushAuntServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(PushAuntServices.class);
        PushParams params = new PushParams();
        // user_id is sent only for a nonzero saved id; with id 0 the field stays unset.
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        }
        params.setUser_type("1");
        params.setType("android");
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));
        params.setSign(CommonUtils.getMapParams(params));
        retrofit2.Call<BaseResult> call = pushAuntServices.pushAunt(CommonUtils.getPostMap(params));
        call.enqueue(new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResult> call, retrofit2.Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1")) {
                        }
                    }

                    @Override
                    public void onError(String code, String description) {
                    }

                    @Override
                    public void onNetError() {
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResult> call, Throwable t) {
            }
        });
    }

    /**
     * Gson target for the token reply; its field names must match the JSON keys exactly, since
     * Gson binds by name.
     */
    class Weixin {
        private String access_token;
        private int expires_in;
        private String refresh_token;
        private String openid;
        private String scope;
        private String unionid;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }

    /**
     * Retrofit service: a form-encoded POST to user/security/thirdLogin, relative to the base url,
     * sending each map entry as one form field.
     */
    private interface LoginOther {
        @FormUrlEncoded
        @POST("user/security/thirdLogin")
        retrofit2.Call<BaseResult> getlogin(@FieldMap Map<String, Object> params);
    }
    /**
     * Same form-encoded POST style, sending push registration data to common/sys/uploadPushInfo.
     */
    private interface PushAuntServices {
        @FormUrlEncoded
        @POST("common/sys/uploadPushInfo")
        retrofit2.Call<BaseResult> pushAunt(@FieldMap Map<String, Object> params);
    }
}
