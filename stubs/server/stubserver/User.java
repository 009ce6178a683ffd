// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: a user, as the app's "userinfo".
package stubserver;

/**
 * Field names are the JSON keys the app reads into its dataBean.UserInfo. push_id and add_time are
 * the server's own.
 */
public class User {

    public int user_id;
    public String phone = "";
    /** Sent back in userinfo: the app keeps it for its automatic login. */
    public String password = "";
    public String name = "";
    /** Id of the uploaded avatar file, as text. */
    public String avatar = "";
    public String avatar_url = "";
    /** The avatar of the WeChat/QQ/Alipay account the user came in with. */
    public String third_avatar = "";
    /** "男" or "女", as the profile screen shows it. */
    public String sex = "";
    /** 1 personal, 2 company. */
    public int type = 1;
    public String company_name = "";
    public int license_id;
    public String license_url = "";
    /** 1 while a company user has not bound a company. */
    public int need_bindcompany;
    public String session_id = "";
    public String wx_id = "";
    public String qq_id = "";
    public String ali_id = "";
    public float balance;
    /** The wallet (deposit) the app shows; balance follows it. */
    public float recharge_amount;
    public float eva_point = 5;
    /** Identity verification: 0 none, 1 under review, 2 verified, 3 refused. */
    public int state;
    public String true_name = "";
    /** The ID card number. */
    public String car_no = "";
    public String company_brand = "";
    public int id_card_face;
    public int id_card_back;
    public int business_license;
    public String id_card_face_url = "";
    public String id_card_back_url = "";
    public String business_license_url = "";
    public String push_id = "";
    public long add_time;

    /** Adds to (or, negative, takes from) the wallet, in cents. */
    public void addMoney(float amount) {
        recharge_amount = Math.round((recharge_amount + amount) * 100) / 100f;
        balance = recharge_amount;
    }

    boolean hasCompany() {
        return !company_name.isEmpty() && license_id != 0;
    }
}
