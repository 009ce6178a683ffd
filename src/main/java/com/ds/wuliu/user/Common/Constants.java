/*
 * Holds app-wide constants: a server base address with relative endpoint paths, request codes, key
 * names for user fields, type codes, and third-party login and pay settings. Most are compile-time
 * constants that get inlined into the classes that read them, so changing one needs those classes
 * rebuilt. A few are plain mutable statics that any code can reassign at run time.
 */
package com.ds.wuliu.user.Common;

import android.util.Log;

public class Constants {
    /**
     * Upper limit of nine images, for callers to read; nothing here enforces it.
     */
    public static final int MAX_IMAGE_SIZE = 9;
    /**
     * Not final, so it is a shared flag any class can change. Being static, it lasts only for the
     * process and starts at 0 again after a restart.
     */
    public static int needClear = 0;

    //网络访问地址
    public static final String BASE_URL = "https://203.0.113.10:8080/wuliu-web/api/";
    /**
     * PAYURL and BASE_URL share host and port and differ only in the last path segment, so a host
     * change must be made in both. BASE_URL_NATIVE points at a private-network host instead.
     */
    public static final String PAYURL = "https://203.0.113.10:8080/wuliu-web/pay/";
    public static final String BASE_URL_NATIVE = "https://192.168.0.124:8080/wuliu-web/api/";

    //配置文件名称
    public static final String USER_PREFS_NAME = "UserInfoFile";


    //USERINFO字段
    public static final String PREF_KEY_SESSION_ID = "PREF_KEY_SESSION_ID";
    /**
     * The key string differs from the field name. Changing the value would stop it matching
     * anything already saved under the old string.
     */
    public static final String PREF_KEY_USERID = "PREF_KEY_MEMBER_ID";
    public static final String PREF_KEY_PHONE = "PREF_KEY_PHONE";
    public static final String PREF_PUSH_ID = "PREF_PUSH_ID";
    public static final String USER_TYPE = "USER_TYPE";
    /**
     * These three are not final, so they can be reassigned at run time even though they read like
     * constants.
     */
    public static String user_complain = "user_complain";//投诉
    public static String evaluation = "evaluation";//评价
    /**
     * Per its comment, mode 1 means offering a ride and 2 joining one. The field itself holds only
     * the key name, not the mode value.
     */
    public static String POOLMODEL = "carpool_model";//拼车模式   1为发车   2为搭车



    /************************************************* 常量 ************************************************/
    // 请求码
    public static final int REQUEST_CODE = 1010;
    /**
     * All request codes in this block are distinct, and all fit in 16 bits, which fragment-based
     * startActivityForResult calls require. A new code must avoid every value here.
     */
    public static final int VERSION_ID = 2002;
    public static final int ADDRESS_REQUEST = 5656;
    public static final int REQUEST_CODE_WRITE = 48;
    /**
     * These three small codes sit outside the 1002–1010 run. A new code taken from that run must
     * skip 1010, already used by REQUEST_CODE.
     */
    public static final int REQUEST_CODE_LOCATION = 56;
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 40;
    public static final int REQUEST_CODE_PUSH = 1003;
    public static final int REQUEST_CODE_VERSION = 1004;
    public static final int REQUEST_CODE_CAMERA = 1005;   //Camera
    public static final int REQUEST_CODE_GALLERY = 1006;   //相册
    public static final int REQUEST_CODE_CROP = 1007;   //裁剪  图片处理
    public static final int REQUEST_CODE_PIC = 1008;  //实名认证
    public static final int REQUEST_CODE_MAP = 1009;   //地图
    public static final int REQUEST_CODE_PERMISSION = 1002;   //权限
    public static final int PAIZHAO_REQUIRE = 2009;
    public static final int PUSH_ID = 2001;
    /**
     * A separate 3001–3003 run covers choosing a place, choosing a contact and changing a place.
     */
    public static final int REQUEST_CODE_CHOOSE_PLACE = 3001;
    public static final int REQUEST_CODE_CHOOSE_CONTACT = 3002;
    public static final int REQUEST_CODE_CHANGE_PLACE = 3003;


    //接口
    public static final String LOGIN = "user/security/login";                       //登录
    public static final String THIRDLOGIN = "user/security/thirdLogin";                       //第三方登录
    public static final String USERLOGIN = "user/security/userMessageLogin";                       //短信登录
    public static final String UREGISTER = "user/security/uRegister";                       //个人用户注册
    public static final String USERREGIST = "user/security/userRegister";                       //个人用户注册
    public static final String CREGISTER = "user/security/cRegister";                       //企业用户注册
    public static final String BINDPHONE = "user/security/bindPhone";                       //绑定手机
    public static final String BINDCOMPANY = "user/security/bindCompany";                   //绑定企业
    public static final String DEALNUM = "user/security/orderCount";                      //成交量
    public static final String RESETPWD = "user/security/resetPassword";                    //重置密码
    /**
     * MESSAGELOGIN and USERLOGIN both carry the SMS-login comment but name different paths, so
     * they are not interchangeable.
     */
    public static final String MESSAGELOGIN = "user/security/messagelogin";                    //短信登陆

    /**
     * Paths under user/ are grouped by area (home, order, mine). The common/ paths below cover
     * shared system calls and order operations.
     */
    public static final String INDEXLIST = "user/home/indexDriverList";                    //首页司机列表
    public static final String COLLECTDRIVER = "user/home/collectdriver";            //收藏司机接口
    public static final String COLLECTDRIVERLIST = "user/home/collectDriverList";    //收藏的司机列表
    public static final String ORDERLIST = "user/order/orderList";                    //订单列表
    public static final String DRIVERDETAIL = "user/home/driver";                    //司机详情
    public static final String DRIVERCARLIST = "user/home/carList";                    //加载司机车辆
    public static final String DRIVERLOCATION = "user/home/driverLocation";                    //司机位置
    public static final String MAKEORDER = "user/order/makeOrder";                    //下单
    public static final String ORDERDETAIL = "user/order/orderDetail";                        //查看订单详情
    /**
     * DRIVEREVALUATIONLIST and EVALUATIONLIST further down hold the identical path, so either
     * constant reaches the same endpoint.
     */
    public static final String DRIVEREVALUATIONLIST = "user/order/evaluationList";       //加载司机评论列表
    public static final String DRIVERLIST = "user/home/driverList";                    //拼车列表

    public static final String SELECTCASH = "common/sys/getRecahareMoney";                //列出充值信息

    /**
     * GETCODE and NEWGETCODE name two different endpoints, so switching between them changes the
     * server call, not just a name.
     */
    public static final String GETCODE = "common/sys/getVCode";                        //获取验证码
    public static final String NEWGETCODE = "common/sys/getCode";                        //获取验证码
    public static final String validateVCode = "common/sys/validateVCode";   //验证验证码
    public static final String NEWCHANGEPWD = "common/sys/modifyPwd";  //修改登录密码
    public static final String FEEDBACK = "common/sys/feedback";                        //意见反馈
    public static final String PROVINCELIST = "common/sys/provinceList";                    //省
    public static final String CITYLIST = "common/sys/cityList";                        //市
    public static final String AREALIST = "common/sys/areaList";                        //县
    public static final String REGISTERPUSH = "common/sys/uploadPushInfo";   //上传极光推送信息
    public static final String SYSCONFIG = "common/sys/sysConfig";   //获取app执行初始化的参数 例如 平台协议
    public static final String uploadFile = "common/sys/uploadFile";   //上传文件
    public static final String SHOWAPPLYRECORD = "common/sys/showApplyRecord";   //提现记录
    public static final String CAGOTYPELIST = "common/sys/cagotypeList";   //货物种类
    public static final String CARTYPELIST = "common/sys/cartypeList";  //车类型
    public static final String CARCATEGORYLIST = "common/sys/carpropertyList";  //车型族
    public static final String CARLENGTH = "common/sys/carLengthlist";  //车长
    /**
     * Together with SURECANCELWAYBILL below, there are three distinct cancel-related paths under
     * common/orderoperate.
     */
    public static final String CANCELORDER = "common/orderoperate/cancelOrder";
    public static final String CANCELWAYBILL = "common/orderoperate/operateCancelStataus";
    public static final String CONTACTADDRESS = "user/mine/contactAddress";                    //加载常用地址
    public static final String ADDCONTACTADDRESS = "user/mine/addContactAddress";                    //添加常用地址
    public static final String EDITCONTACTADDRESS = "user/mine/editContactAddress";                    //修改常用地址
    public static final String DELCONTACTADDRESS = "user/mine/delContactAddress";                    //删除常用地址

    public static final String MESSAGELIST = "common/sys/messageList";                    //消息列表
    public static final String MESSAGECount = "common/sys/messageCount";                    //消息数目
    public static final String COMPLAINTORDER = "common/orderoperate/complaintOrder";
    public static final String ORDEREVALUATION = "common/orderoperate/orderEvaluation";
    public static final String SIZEWEIGHT = "common/sys/loadAndSize";                       //型号大小
    public static final String CONTACTLIST = "user/mine/contactList";                    //加载常用联系人
    public static final String ADDCONTACT = "user/mine/addContact";                    //添加常用联系人
    public static final String USERCOMPLETE = "common/orderoperate/userComplete";
    public static final String SURECANCELWAYBILL = "common/orderoperate/sureCancel";                   //取消订单
    public static final String EVAORDER = "common/orderoperate/evaOrder";   //提交评论
    public static final String DELCONTACT = "user/mine/delContact";                    //删除联系人
    public static final String SETDRIVER = "common/orderoperate/setDriver";
    public static final String REORDER = "common/orderoperate/reassignOrder";
    /**
     * These four address paths differ from the contactAddress ones above even though their
     * comments describe them alike.
     */
    public static final String EDITADDRESS = "user/mine/editAddress";                    //修改常用地址
    public static final String DELADDRESS = "user/mine/delAddress";                    //删除常用地址
    public static final String ADDADDRESS = "user/mine/addAddress";                    //添加常用地址
    public static final String ADDRESSLIST = "user/mine/addressList";                    //常用地址列表
    public static final String EVALUATIONLIST = "user/order/evaluationList";                    //司机评论列表
    public static final String AUTHMESSAGE = "user/mine/applyAuthApply";
    public static final String UPDATAADRLIST = "user/mine/updateAddressTime";
    public static final String UPDATEPASSWORD = "user/mine/updatePassword";                    //修改登录密码
    public static final String UPLOADACOUNT = "user/mine/buildPayBaby";                    //第一次录入宝金宝银
    public static final String SEARCHUSER = "user/mine/serchUser";                    //查询用车记录
    public static final String CASHLIST = "user/mine/cashList";                    //用户的现金分类列表

    public static final String CHECKAPPLY = "user/mine/checkApplyMoney";                    //校验用户是否可以提现接口
    public static final String USERINFODETAIL = "user/mine/detail";                    //我的信息详情
    public static final String UPDATEUSER = "user/mine/updateUser";                    //修改用户信息

    /**
     * Unlike every path above, this one has no area prefix.
     */
    public static final String ALIPAY = "gotoPay";


    /**
     * These key names mostly equal their field names. ADD_TIME, PAYSWSTATE, AVATARURL, LICENSE_URL
     * and CONTENT use different strings, so lookups must go through the constant rather than a
     * name typed by hand.
     */
    public static final String NAME = "NAME";
    public static final String AREANAME = "AREANAME";
    public static final String SEX = "";
    public static final String OCCUPATION = "OCCUPATION";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String CARDNO = "CARDNO";
    public static final String ADDRESS = "ADDRESS";
    public static final String BLICENNUM = "BLICENNUM";
    public static final String LICENSEURL = "LICENSEURL";
    public static final String BLICENURL = "BLICENURL";
    public static final String FRONTURL = "FRONTURL";
    public static final String BACKURL = "BACKURL";
    public static final String RNAME = "RNAME";
    public static final String FRONTID = "FRONTID";
    public static final String BACKID = "BACKID";
    public static final String LICENSEID = "LICENSEID";
    public static final String ADD_TIME = "ADDTIME";
    public static final String AVATAR = "AVATAR";
    public static final String POSITION = "POSITION";
    public static final String STATE = "STATE";
    public static final String TRUENAME = "TRUENAME";
    public static final String INTEGRAL = "INTEGRAL";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String COMPANYBRAND = "COMPANYBRAND";
    public static final String COUPONSTATE = "COUPONSTATE";
    public static final String CONTRACTPHONE = "CONTRACTPHONE";
    public static final String VIP = "VIP";
    public static final String REVIEWSTATE = "REVIEWSTATE";
    public static final String BALANCE = "BALANCE";
    public static final String POINT = "POINT";
    public static final String FAMILY = "FAMILY";
    public static final String OCCUP = "OCCUP";
    public static final String RECHARGE = "RECHARGE";
    public static final String PAYSWSTATE = "paypswstate";
    public static final String AVATARURL = "AVATATUTL";
    public static final String LICENSE_URL = "license_url";
    public static final String PASSWORD = "PASSWORD";
    public static final String CONTENT = "content";


    public static final String LOOK_BIG_PIC_POSITION="LOOK_BIG_PIC_POSITION";

    // 类型
    public static final String PUSH_TYPE = "1";
    /**
     * APPTYPE, TYPE_USER, PUSH_TYPE and APP_USER all hold "1", and TYPE_COMPANY holds "2", so any
     * of the "1" constants compares equal to the others.
     */
    public static final String APPTYPE="1";   // 定义ad_id为1：个人用户
    public static final String TYPE_COMPANY="2";   // 定义ad_id为2企业用户
    public static final String TYPE_USER="1";   // 定义ad_id为1个人用户




   public static final String PUSHED = "PUSHED";

    public static final String GET_PUSH_ACTION = "";  // 通知Action
    public static final String LOOK_BIG_PIC = "";


    // 三方登录标识
    public static final String THIRD_TYPE_WX = "1";
    public static final String THIRD_TYPE_QQ = "2";
    public static final String THIRD_TYPE_ALI = "3";

    public static final String APP_USER = "1";  //个人用户：1,企业用户：2
    public static final String ACTIVEID = "activeidd";




    // 调试
    public static final String TAG = "slide";
    /**
     * Log.isLoggable runs once, when the class is initialised. Raising the tag's log level later
     * does not change DEBUG until the process restarts. It is not a compile-time constant, so
     * callers read it at run time.
     */
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);


    /**
     * Not final; they start empty and keep that value unless some code assigns them.
     */
    public static String APPID_ANDROID = ""; //第三方登录 APPID
    public static String APPKEY_ANDROID = "";  //第三方登录  APPKEY

    // 第三方
    public static final String QQ_ID = "";    //qq
    public static final String QQ_APP_ID = "";
    public static final String QQ_APP_KEY = "";

    public static final String WX_ID = "";    //微信
    public static final String ALI_ID = "";   //阿里

    public static final String WEIBO_APP_KEY = "";   //微博
    public static final String WEIXIN_APP_ID = "";   // 创建应用后获取的AppId
    public static final String WEIXIN_APP_SECRET = ""; // 创建应用后获取的AppSecret
    public static final String WEIXIN_PAY_URL = "https://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android"; //微信支付请求地址

    /**
     * snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile, not only the
     * openid.
     */
    public static final String WEIXIN_REQ_SCOPE = "snsapi_userinfo";
    //微信登录请求类型为用户信息
    public static final String WEIXIN_REQ_STATE = "";
    //微信登录请求验证标示，可为空，返回时校验


    public static int FONT = 2;    // font大小
    public static final String STATE_POSITION = "STATE_POSITION";
    public static final String TOKEN_TIME = "TOKEN_TIME";


    public static final String APPID = "";
    public static final String APPSECRET = "";

}
