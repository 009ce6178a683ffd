/*
 * Login screen that signs a normal or company user in by phone, with an SMS code or a password, or
 * starts WeChat or QQ authorization. It also requests codes, offers registration and an app
 * download dialog, and dials the platform contact number. The base-class hooks findViews,
 * initViews and addListeners set up the layout, the widget defaults and the listeners, and
 * initViews also fetches the contact phone through getSysConfig. Each server call fills a param
 * object, signs it, posts it through a Retrofit interface declared here and passes the reply to
 * ResultHandler. The fields type and mSelect hold the chosen mode and user kind and decide what is
 * sent. Logins that succeed save the user info, then open company verification, phone binding or
 * MainActivity.
 */
package com.ds.wuliu.user.activity.loginAndRegister;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.ds.wuliu.user.R;
import com.ds.wuliu.user.activity.base.BaseActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.alipay.AuthResult;
import com.ds.wuliu.user.alipay.OrderInfoUtil2_0;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ConfigBean;
import com.ds.wuliu.user.event.BaseEvent;
import com.ds.wuliu.user.params.GetCodeParam;
import com.ds.wuliu.user.params.NewLoginParam;
import com.ds.wuliu.user.params.PushParams;
import com.ds.wuliu.user.params.RegisterParam;
import com.ds.wuliu.user.params.SysConfigParam;
import com.ds.wuliu.user.params.ThirdLoginParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.result.ConfigListResult;
import com.ds.wuliu.user.result.LoginResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.utils.ResultHandler;
import com.ds.wuliu.user.utils.ToastUtil;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.RegisterDialog;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class LoginActivity extends BaseActivity{

    /**
     * The type_tv listener toggles this value. onLogin turns it into the loginType string sent to
     * the server and picks the toast for an empty input.
     */
    private int type = 0;//0为验证码，1为密码。
    private RegisterDialog registerDialog;

    @InjectView(R.id.user_type) RadioGroup mRadioGroup;
    @InjectView(R.id.normal_user) RadioButton normal_user;
    @InjectView(R.id.company_user) RadioButton company_user;
    @InjectView(R.id.et_pwd) EditText pwdEt;
    @InjectView(R.id.et_phone) EditText phoneEt;
    @InjectView(R.id.get_code_tv) TextView get_code_tv;
    @InjectView(R.id.type_tv) TextView type_tv;
    @InjectView(R.id.register_text) TextView register_text;
    @InjectView(R.id.forget_password) TextView forget_pwd;
    @InjectView(R.id.my_user) TextView my_user;
    @InjectView(R.id.contact_platfrom) TextView contact_platform;
    /**
     * The download-app dialog. initDialog builds it on the first my_user click, and later clicks
     * reuse it.
     */
    private Dialog mDialog;

    /**
     * The radio group listener sets this to 0 for a normal user and 1 for a company user. Login
     * requests send it as type "1" or "2", registration gets it as the userType extra, and a value
     * of 1 enables the company-binding check after login.
     */
    private int mSelect = 0;
    private LoadingDialog mLoadingDialog;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The what code that the Alipay auth thread posts and that mHandler matches.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 支付宝：入参app_id
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    /**
     * 支付宝账户登录授权业务：入参pid值
     */
    public static final String PID = "";
    /**
     * 支付宝账户登录授权业务：入参target_id值
     */
    public static final String TARGET_ID = "";

    /**
     *  pkcs8 格式的商户私钥
     * <p>
     * 如下私钥，RSA2_PRIVATE 或者 RSA_PRIVATE 只需要填入一个
     * 如果两个都设置了，优先使用 RSA2_PRIVATE
     */
    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    /**
     * The QQ profile callback fills these and passes them to doThirdLogin. If the profile lacks a
     * key, they keep whatever values they held before, because the JSONException is only printed.
     */
    String imageurl;
    String username;
    String openId;

    /**
     * 支付宝账户授权
     */
    public void authV2() {
        // If any required Alipay setting is empty, a warning dialog appears and nothing is signed
        // or sent. Of the two private keys, only one needs to be set.
        if (TextUtils.isEmpty(PID) || TextUtils.isEmpty(APPID)
                || (TextUtils.isEmpty(RSA2_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))
                || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |" + "APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // A non-empty RSA2 key takes priority. The same flag chooses both the key and the sign
        // type, so the two always match.
        boolean rsa2 = (RSA2_PRIVATE.length() > 0);
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(PID, APPID, TARGET_ID, rsa2);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);
        // The auth string is the order parameters followed by "&" and the signature produced from
        // the same map.
        final String authInfo = info + "&" + sign;
        // AuthTask.authV2 blocks until the Alipay flow returns, so it runs on a new thread. The
        // result map is handed back to the main thread through mHandler.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginActivity.this.mBaseActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        EventBus.getDefault().register(mBaseActivity);
        // Both Tencent objects are created before any QQ click. onQQlogin and loginListener use
        // mTencent without a null check, so it must exist by the time the QQ button can be
        // pressed.
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
    }

    /**
     * A posted BaseEvent of type 0 closes the loading dialog if it is showing, and other types are
     * ignored. loginByWx shows that dialog and relies on this event to close it.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event.getType() == 0) {//关闭
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void requestOnCreate() {
        super.requestOnCreate();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(LoginActivity.this.mBaseActivity,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(LoginActivity.this.mBaseActivity,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        // Prefills the phone number from the stored user info, so a returning user only types the
        // code or password.
        if(!TextUtils.isEmpty(MyApplication.mUserInfo.getPhone())) {
            phoneEt.setText(MyApplication.mUserInfo.getPhone());
        }
        // Starts with normal user checked, which matches mSelect's initial value of 0.
        mRadioGroup.check(R.id.normal_user);
        //密码限制，20位
        pwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        setBitmap("password");
        setBitmap("phone");
        mLoadingDialog = new LoadingDialog(mBaseActivity);
        registerDialog = new RegisterDialog(mBaseActivity);
        // Code login (type 0) is the default. type_tv therefore offers the switch to password, and
        // the input is numeric with the code icon. These lines must stay in step with case 1 of
        // the type_tv listener, or the first toggle would show the wrong state.
        type_tv.setText("密码登录");
        pwdEt.setHint("请输入验证码");
        get_code_tv.setVisibility(View.VISIBLE);//默认验证码登录，显示获取验证码按钮
        type = 0;
        Drawable drawable_v = getResources().getDrawable(R.mipmap.vcode_ic);
        drawable_v.setBounds(0, 0, 24, 17);
        pwdEt.setCompoundDrawables(drawable_v, null, null, null);
        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Fetches the platform number up front so contact_platform can usually dial on its first
        // click.
        getSysConfig();
    }

    /**
     * Sets only the left compound drawable with fixed bounds. A type other than "phone" or
     * "password" does nothing.
     */
    public void setBitmap(String type) {//给输入框设置左侧图标
        switch (type){
            case "phone":
                Drawable drawable = getResources().getDrawable(R.mipmap.phone_num_input);
                drawable.setBounds(0, 0, 24, 41);
                phoneEt.setCompoundDrawables(drawable, null, null, null);
                break;
            case "password":
                Drawable drawable_2 = getResources().getDrawable(R.mipmap.password_input);
                drawable_2.setBounds(0, 0, 24, 35);
                pwdEt.setCompoundDrawables(drawable_2, null, null, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        get_code_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//获取验证码按钮点击监听事件
                //点击获取验证码按钮的时候，需要判断电话号码是否输入正确。
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {//手机号为空
                    ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
                } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {//验证手机号是否合法
                    ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
                } else {
                    // Only a non-empty number that passes CommonUtils.isMobileNum reaches the
                    // server. The countdown that disables this button starts only after the server
                    // reports success.
                    doGetCode(phoneEt.getText().toString());
                }
            }
        });
        type_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//切换密码登录和验证码登录
                // Each switch clears the input, so a code typed in one mode is never sent as a
                // password, or the other way round. It also swaps the hint, input type, icon and
                // code button visibility, and flips type.
                switch (type) {
                    case 0:
                        type_tv.setText("验证登录");
                        pwdEt.getText().clear();
                        pwdEt.setHint("请输入密码");
                        // Password mode uses hidden text input, while code mode uses input limited
                        // to digits.
                        pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        get_code_tv.setVisibility(View.GONE);
                        type = 1;
                        Drawable drawable_vcode = getResources().getDrawable(R.mipmap.password_input);
                        drawable_vcode.setBounds(0, 0, 24, 35);
                        pwdEt.setCompoundDrawables(drawable_vcode, null, null, null);
                        break;
                    case 1:
                        type_tv.setText("密码登录");
                        pwdEt.getText().clear();
                        pwdEt.setHint("请输入验证码");
                        pwdEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        get_code_tv.setVisibility(View.VISIBLE);
                        type = 0;
                        Drawable drawable_v = getResources().getDrawable(R.mipmap.vcode_ic);
                        drawable_v.setBounds(0, 0, 24, 17);
                        pwdEt.setCompoundDrawables(drawable_v, null, null, null);
                        break;
                    default:
                        break;
                }
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//设置身份监听事件
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Later requests read mSelect, and the two text colors only mark the choice. IDs
                // other than the two buttons leave mSelect unchanged.
                switch (checkedId){
                    case R.id.normal_user:
                        normal_user.setTextColor(Color.parseColor("#62c2f2"));//#62c2f2  普通用户   登录注册界面字体颜色
                        company_user.setTextColor(Color.parseColor("#ffffff"));//#ffffff  企业用户   登录注册界面字体颜色
                        mSelect = 0;
                        break;
                    case R.id.company_user:
                        mSelect = 1;
                        normal_user.setTextColor(Color.parseColor("#ffffff"));//#ffffff  普通用户   登录注册界面字体颜色
                        company_user.setTextColor(Color.parseColor("#62c2f2"));//#62c2f2  企业用户   登录注册界面字体颜色
                        break;
                    default:
                        break;
                }
            }
        });

        forget_pwd.setOnClickListener(new View.OnClickListener() {//忘记密码方法监听事件
            public void onClick(View view) {//忘记密码点击监听事件
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
            }
        });

        register_text.setOnClickListener(new View.OnClickListener() {//没有账号去注册界面
            public void onClick(View view) {//注册点击监听事件
                // Only the values 0 and 1 open registration, each passing itself as userType. Any
                // other value does nothing.
                switch (mSelect) {
                    case 0:
                        startActivity(new Intent(LoginActivity.this, RegisterNoPswActivity.class).putExtra("userType", 0));
                        break;
                    case 1:
                        startActivity(new Intent(LoginActivity.this, RegisterNoPswActivity.class).putExtra("userType", 1));
                        break;
                }
            }
        });

        my_user.setOnClickListener(new View.OnClickListener() {//显示下载应用的对话框
            @Override
            public void onClick(View view) {
                if(mDialog == null){//初始化提示对话框
                    initDialog();
                }
                mDialog.show();//调用show()方法显示Dialog
            }
        });

        contact_platform.setOnClickListener(new View.OnClickListener() {//联系平台方法监听事件
            @Override
            public void onClick(View view) {
                // phone is set by getSysConfig. While it is empty, a click shows a toast and
                // repeats that request instead of dialing. ACTION_DIAL only opens the dialer with
                // the number filled in, so no call permission is needed.
                if(!CommonUtils.isEmpty(phone)){//已获得平台联系电话
                    //打开拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    //设置数据
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(mBaseActivity,"获得平台联系方式失败，请重试");
                    getSysConfig();
                }
            }
        });
    }

    @OnClick(R.id.login_btn)
    void onLogin() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码不能为空");
        } else if (!CommonUtils.isMobileNum(phoneEt.getText().toString())) {
            ToastUtil.showToast(mBaseActivity, "手机号码格式不正确");
        } else if(TextUtils.isEmpty(pwdEt.getText().toString())){
            if (type == 1) {
                ToastUtil.showToast(mBaseActivity, "密码不能为空");
            }else if(type == 0){
                ToastUtil.showToast(mBaseActivity, "验证码不能为空");
            }
        }else {
            if(type == 1) {
                login_user(phoneEt.getText().toString().trim(),pwdEt.getText().toString().trim(),"1");//密码登录方法
            }else {
                login_user(phoneEt.getText().toString().trim(),pwdEt.getText().toString().trim(),"0");
            }
        }
    }

    @OnClick(R.id.weixin)
    void loginByWx(){
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        MyApplication.iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        MyApplication.iwxapi.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MyApplication.iwxapi.sendReq(req);
    }

    public static QQAuth mQQAuth;
    /**
     * Holds the QQ session. loginListener copies the token and openid into it before UserInfo
     * reads mTencent.getQQToken() to query the profile.
     */
    private Tencent mTencent;

    /**
     * BaseUiListener calls this only with a non-empty JSON response. It stores the token, then
     * asks for the QQ profile, and when that completes it calls doThirdLogin with the openid and
     * type "1". Any exception here, such as a missing key, is caught and dropped, so the login
     * silently stops.
     */
    IUiListener loginListener=new BaseUiListener(){
        @Override
        protected void doComplete(JSONObject values) {
            super.doComplete(values);
            try {
                String token = values.getString("access_token");
                // Declared final so the profile callback can capture it. This local hides the
                // openId field of the activity, which is never set here.
                final String openId = values.getString("openid");
                String expires = values.getString("expires_in");
                // getString already throws on a missing key, so this check only adds that none of
                // the three values is empty before the session is set.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(expires)) {
                    mTencent.setOpenId(openId);
                    mTencent.setAccessToken(token, expires);
                }
                Log.d("login", "loginQQ监听回调"+values.toString());

                // An error or cancel from the profile request does nothing, so the flow ends with
                // no message to the user.
                IUiListener userInfoListener = new IUiListener() {
                    @Override
                    public void onError(UiError e) {
                    }
                    @Override
                    public void onComplete(final Object response) {
                        JSONObject profile=(JSONObject) response;
                        try {
                            imageurl = profile.getString("figureurl_qq_2");//获取头像地址
                            username=profile.getString("nickname");//获取昵称
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs even if reading the profile keys failed, in which case it sends the
                        // earlier imageurl and username.
                        doThirdLogin(openId, "1", imageurl, username);

                    }
                    @Override
                    public void onCancel() { }
                };
                UserInfo mInfo = new UserInfo(getApplicationContext(), mTencent.getQQToken());
                mInfo.getUserInfo(userInfoListener);
            } catch(Exception e) {
            }
        }
    };

    @OnClick(R.id.qq)
    void loginByQQ() {
        onQQlogin();
    }

    @OnClick(R.id.alipay)
    void loginByAlipay() {
    }

    private void onQQlogin() {
        mTencent.login(LoginActivity.this, "all", loginListener);
    }

    private void onAliLogin() {
        authV2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101) {//QQ登录的请求码
            // handleResultData parses the returned Intent and calls loginListener. Without this
            // call the QQ flow would never reach doComplete.
            Tencent.handleResultData(data, loginListener);
        }
    }

    /**
     * Password login to user/security/login: RegisterParam carries the phone, the password and the
     * user kind. On success, a company user who still needs to bind a company goes to
     * CompanyInfoValideActivity without user info being saved. Anyone else has the auto-login tag
     * set, user info saved and push registered before MainActivity opens. The activity finishes in
     * both branches.
     */
    private void doLogin(String phone,String pwd){
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        Login login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(Login.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setPassword(pwd);
        registerParam.setType(mSelect==0?"1":"2");//1普通用户2企业用户
        // The sign is set last, after every other field, because CommonUtils.getMapParams receives
        // the filled param. The post map is then built from the param with its sign included.
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call=login.toLogin(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // The loading dialog is closed before the body is handled. onFailure closes it
                // too, so it never stays up after a reply or a transport error.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LoginResult resultBean = new Gson().fromJson(result.getR(),LoginResult.class);
                        if(mSelect == 1 && resultBean.getNeed_bindcompany() == 1){
                            startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class).putExtra("type", 1));
                        }else{
                            myApplication.setAutoLoginTag();//自动登录标签
                            MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                            Toast.makeText(mBaseActivity, "  登录成功  ", Toast.LENGTH_SHORT).show();
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as doLogin, but it sends the code as vcode to user/security/messagelogin. It saves
     * user info before the company check, so the info is stored even when company binding is still
     * needed.
     */
    private void doMessageLogin(String phone, String pwd) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        MeaasgeLogin login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(MeaasgeLogin.class);
        RegisterParam registerParam = new RegisterParam();
        registerParam.setPhone(phone);
        registerParam.setVcode(pwd);
        registerParam.setType(mSelect == 0 ? "1" : "2");//1普通用户2企业用户
        registerParam.setSign(CommonUtils.getMapParams(registerParam));
        Call<BaseResult> call = login.toLogin(CommonUtils.getPostMap(registerParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LoginResult resultBean = new Gson().fromJson(result.getR(), LoginResult.class);
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                        if (mSelect == 1 && resultBean.getNeed_bindcompany() == 1) {
                            startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class).putExtra("type", 1));
                        } else {
                            myApplication.setAutoLoginTag();//自动登录标签
                            Toast.makeText(mBaseActivity, "  登录成功  ", Toast.LENGTH_SHORT).show();
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * The login that onLogin uses: one endpoint for both modes. loginType decides whether input
     * goes into vcode or into password, and the user kind comes from mSelect.
     */
    private void login_user(String phone,String input,String loginType){
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        UserLogin userLogin = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(UserLogin.class);
        NewLoginParam param = new NewLoginParam();
        param.setPhone(phone);
        param.setLoginType(loginType);
        if(loginType == "0") {//“loginType”:“0”验证码登录传"vcode"参数
            param.setVcode(input);
        }else if(loginType == "1"){//“loginType”:“1”密码登录传"password"参数
            param.setPassword(input);
        }
        param.setType(mSelect == 0 ? "1" : "2");//1普通用户2企业用户
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = userLogin.toLogin(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LoginResult resultBean = new Gson().fromJson(result.getR(), LoginResult.class);
                        MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                        // User info is saved first, so a company user sent to company verification
                        // already has it stored. Only the other branch sets the auto-login tag,
                        // registers push and opens MainActivity, while finish runs in both.
                        if (mSelect == 1 && resultBean.getNeed_bindcompany() == 1) {
                            startActivity(new Intent(mBaseActivity, CompanyInfoValideActivity.class).putExtra("type", 1));
                        } else {
                            myApplication.setAutoLoginTag();//自动登录标签
                            Toast.makeText(mBaseActivity, "  登录成功  ", Toast.LENGTH_SHORT).show();
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity, MainActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            // Unlike doLogin and doMessageLogin, a transport failure here also shows a
            // network-error toast.
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(mBaseActivity, "  网络连接失败，请稍后再试  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each Retrofit interface in this class is a form-encoded POST to a path under the same base
     * URL. Its field map comes from CommonUtils.getPostMap of a signed param object.
     */
    private interface Login {
        @FormUrlEncoded
        @POST("user/security/login")
        Call<BaseResult> toLogin(@FieldMap Map<String, Object> param);
    }

    private interface MeaasgeLogin {
        @FormUrlEncoded
        @POST("user/security/messagelogin")
        Call<BaseResult> toLogin(@FieldMap Map<String, Object> param);
    }
    private interface UserLogin {
        @FormUrlEncoded
        @POST("user/security/userMessageLogin")
        Call<BaseResult> toLogin(@FieldMap Map<String, Object> param);
    }

    private interface PushAuntServices {
        @FormUrlEncoded
        @POST("common/sys/uploadPushInfo")
        Call<BaseResult> pushAunt(@FieldMap Map<String, Object> param);
    }

    /**
     * Sends the JPush registration id together with the current user id. It must run after
     * saveUserInfo, because it reads the user id from MyApplication.mUserInfo. A user id of zero
     * is not sent, and the reply and any failure are ignored.
     */
    public void registerPush(Context context) {
        PushAuntServices pushAuntServices = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", context).create(PushAuntServices.class);
        PushParams params = new PushParams();
        if (MyApplication.mUserInfo.getUserid() != 0) {
            params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        }
        params.setUser_type("1");
        params.setType("1");
        params.setPush_id(JPushInterface.getRegistrationID(MyApplication.getInstance()));//极光推送的RegistrationID
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call = pushAuntServices.pushAunt(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(context, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result.getC().equals("1")) {
                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    private interface LoginOther{
        @FormUrlEncoded
        @POST("user/security/thirdLogin")
        Call<BaseResult> getlogin(@FieldMap Map<String,Object> params);
    }

    /**
     * Posts the third-party id, avatar and nickname with a fixed third_type, while type comes from
     * the caller ("1" from the QQ flow). No loading dialog is shown. If the returned user has no
     * phone, the bind-phone screen opens and this activity stays open. Otherwise the user is
     * saved, push is registered, and MainActivity opens with FLAG_ACTIVITY_CLEAR_TOP before
     * finish.
     */
    private void doThirdLogin(String openId,String type,String imgUrl,String nickName){
        LoginOther login = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(LoginOther.class);
        ThirdLoginParams params=new ThirdLoginParams();
        params.setThird_id(openId);//第三方登入ID
        params.setThird_type("2");//第三方登入平台
        params.setAvatar(imgUrl);
        params.setName(nickName);
        params.setType(type);
        params.setSign(CommonUtils.getMapParams(params));
        Call<BaseResult> call=login.getlogin(CommonUtils.getPostMap(params));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LoginResult resultBean = new Gson().fromJson(result.getR(),LoginResult.class);
                        if(TextUtils.isEmpty(resultBean.getUserinfo().getPhone())){//尚未绑定手机号，进入绑定手机界面
                            // user_data carries result.getR() as the unparsed JSON string, not the
                            // parsed LoginResult.
                            startActivity(new Intent(getApplicationContext(),BindPhoneActivity.class).putExtra("user_data",result.getR()));
                        }else {
                            Toast.makeText(mBaseActivity, "  登录成功  ", Toast.LENGTH_SHORT).show();
                            MyApplication.mUserInfo.saveUserInfo(resultBean.getUserinfo());
                            registerPush(mBaseActivity);
                            startActivity(new Intent(mBaseActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    }

                    @Override
                    public void onNetError() {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                Toast.makeText(mBaseActivity, "  网络连接失败，请稍后再试  ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private interface GetCode {
        @FormUrlEncoded
        @POST("common/sys/getCode")
        Call<BaseResult> getCode(@FieldMap Map<String, Object> param);
    }

    /**
     * Requests an SMS code for the phone. On success it starts a 60 s countdown that locks
     * get_code_tv. On error code "4" it shows goToDialog, which is built on first need and then
     * reused, and other error codes get no action here.
     */
    private void doGetCode(String phone) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mBaseActivity);
        }
        mLoadingDialog.show();
        GetCode getCode = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/", mBaseActivity).create(GetCode.class);
        GetCodeParam getCodeParam = new GetCodeParam();
        getCodeParam.setPhone(phone);
        getCodeParam.setApptype("1");
        getCodeParam.setType("3");
        getCodeParam.setSign(CommonUtils.getMapParams(getCodeParam));
        Call<BaseResult> call = getCode.getCode(CommonUtils.getPostMap(getCodeParam));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A new timer starts on every success. The first onTick fires immediately
                        // on start and disables the button, so no second request can begin until
                        // onFinish.
                        ToastUtil.showToast(mBaseActivity, "验证码发送成功");
                        //CountDownTimer()//第一个参数：60000为总时长   默认毫秒值
                        new MyCountDownTimer(60000, 1000).start();//第二个参数：1000为间隔时间   默认毫秒值
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {
                        if(code.equals("4")){//用户未注册
                            if(goToDialog == null)
                            {
                                gotoDialog();
                            }
                            goToDialog.show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });

    }

    //CountDownTimer()//第一个参数：60000为总时长   第二个参数：1000为间隔时间
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * Counts down on get_code_tv. Each tick shows the remaining seconds and keeps the button
         * disabled. onFinish restores the label and enables the button again.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //millisInFuture总共多少毫秒millisUntilFinished剩余多少毫秒
        public void onTick(long millisUntilFinished) {//每隔1s，倒计时
            // Integer division rounds down: with 59 950 ms left the label reads "59 秒", and a tick
            // under 1000 ms would read 0.
            long seconds=millisUntilFinished/1000;//剩余秒数
            get_code_tv.setText(seconds+ " 秒");
            get_code_tv.setEnabled(false);
        }

        public void onFinish() {
            get_code_tv.setText("获取验证码");
            get_code_tv.setEnabled(true);
        }
    }

    /**
     * Builds the download dialog and stores its two buttons in cancel and goTo. Cancel only
     * dismisses it. The go button opens a browser chooser for the download page when some activity
     * can handle the URL, otherwise shows a toast, and dismisses the dialog in both cases.
     */
    public void initDialog(){//初始化提示对话框
        mDialog = new Dialog(this, R.style.MyDialog);//成员变量创建一个dialog
        mDialog.setContentView(R.layout.download_app_layout);
        mDialog.setCanceledOnTouchOutside(true);//点击对话框外部可关闭
        cancel = (TextView) mDialog.findViewById(R.id.cancel_tv);
        goTo = (TextView)mDialog.findViewById(R.id.goto_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Uri uri = Uri.parse("http://www.download.example/android_wuliu_driver.html");
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                if (intent.resolveActivity(getPackageManager()) != null) {//Intent.resolveActivity()来匹配对应的Activity。
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }else {
                    Toast.makeText(getApplicationContext(), "没有匹配的浏览器", Toast.LENGTH_SHORT).show();
                }
                mDialog.dismiss();
            }
        });

    }

    private TextView cancel,goTo;
    private Dialog goToDialog;

    /**
     * Dialog for the unregistered-phone error from doGetCode. Its next button opens registration
     * with the current mSelect as userType, then finishes this activity and dismisses the dialog.
     */
    private void gotoDialog(){
        goToDialog = new Dialog(this, R.style.MyDialog);//成员变量创建一个dialog
        goToDialog.setContentView(R.layout.goto_layout);
        goToDialog.setCancelable(true);
        goToDialog.setCanceledOnTouchOutside(true);//点击对话框外部可关闭
        TextView cancel = (TextView) goToDialog.findViewById(R.id.cancel_dialog);
        TextView goto_next = (TextView) goToDialog.findViewById(R.id.goto_next_layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDialog.dismiss();
            }
        });
        goto_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterNoPswActivity.class).putExtra("userType", mSelect));
                finish();
                goToDialog.dismiss();
            }
        });
    }

    /**
     * Platform contact number. It stays null until getSysConfig succeeds with at least one config
     * entry.
     */
    private String phone;//获得联系平台方式
    private interface SysConfig {
        @FormUrlEncoded
        @POST("common/sys/sysConfig")
        Call<BaseResult> getSysConfig(@FieldMap Map<String, Object> param);
    }
    /**
     * Asks for the config key contact_phone. The first entry's value becomes phone and is also
     * written under contact_phone in the "phone" SharedPreferences file with a blocking commit. An
     * empty list leaves phone as it was, and failures are silent, so a contact_platform click
     * retries the request.
     */
    private void getSysConfig() {
        SysConfig sysConfig = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/",mBaseActivity).create(SysConfig.class);
        SysConfigParam param = new SysConfigParam();
        param.setKey("contact_phone");
        param.setSign(CommonUtils.getMapParams(param));
        Call<BaseResult> call = sysConfig.getSysConfig(CommonUtils.getPostMap(param));
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                ResultHandler.Handle(mBaseActivity, response.body(), new ResultHandler.OnHandleListener<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        ConfigListResult resultBean = new Gson().fromJson(result.getR(), ConfigListResult.class);
                        List<ConfigBean> configList = resultBean.getConfigList();
                        // Only the first entry is read; any further entries are ignored.
                        if(configList.size() >0){
                            phone = configList.get(0).getValue();
                            SharedPreferences sp = getSharedPreferences("phone", 0);
                            sp.edit().putString("contact_phone", phone).commit();
                        }
                    }

                    @Override
                    public void onNetError() {

                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {

            }
        });
    }

    /**
     * Filters QQ results before doComplete. A null response, or a JSON object with no keys, shows
     * the failure toast and stops, so overrides of doComplete see only non-empty JSON. The
     * response is cast to JSONObject, and errors and cancel do nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Toast.makeText(LoginActivity.this, "授权失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(LoginActivity.this, "授权失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            doComplete((JSONObject) response);
        }
        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }

    String mIdentity;
    String mThirdId;
}
