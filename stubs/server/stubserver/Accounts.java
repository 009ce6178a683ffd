// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: register, log in, codes, passwords, bindings.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Codes are kept per phone and type (0 register, 1 reset password, 2 bind phone, 3 log in, 4 change
 * password), replaced by a newer one, used up by the call they were asked for and stale after 10
 * minutes.
 */
public class Accounts {

    private static final long CODE_LIFE = 10 * 60 * 1000;

    private final StubServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>();

    Accounts(StubServer server) {
        this.server = server;
        server.route("common/sys/getCode", this::getCode);
        server.route("common/sys/getVCode", this::getCode);
        server.route("common/sys/validateVCode", this::validateCode);
        server.route("user/security/login", this::login);
        server.route("user/security/userMessageLogin", this::userMessageLogin);
        server.route("user/security/messagelogin", this::messageLogin);
        server.route("user/security/thirdLogin", this::thirdLogin);
        server.route("user/security/userRegister", this::userRegister);
        server.route("user/security/cRegister", this::cRegister);
        server.route("user/security/uRegister", this::uRegister);
        server.route("user/security/bindPhone", this::bindPhone);
        server.route("user/security/bindCompany", this::bindCompany);
        server.route("user/security/resetPassword", this::resetPassword);
        server.route("common/sys/modifyPwd", this::modifyPwd);
        server.route("common/sys/uploadPushInfo", this::uploadPushInfo);
    }

    String lastCode(String phone, String type) {
        return issued.get(phone + "/" + type);
    }

    // getCode and getVCode {phone, apptype, type}
    private Object getCode(Req req) {
        String phone = req.need("phone");
        String type = req.need("type");
        boolean registered = server.userByPhone(phone) != null;
        if (registered && (type.equals("0") || type.equals("2"))) {
            throw new Fail("3", "该号码已经注册");
        }
        if (!registered && (type.equals("1") || type.equals("3") || type.equals("4"))) {
            throw new Fail("4", "该号码未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        issued.put(phone + "/" + type, code);
        codeTimes.put(phone + "/" + type, System.currentTimeMillis());
        System.out.println("stub server: code " + code + " for " + phone + " (type " + type + ")");
        return null;
    }

    // validateVCode {phone, apptype, vcode, type}: checks without using the code up
    private Object validateCode(Req req) {
        checkCode(req.need("phone"), req.get("vcode"), false, req.need("type"));
        return null;
    }

    // login {phone, password, type}
    private Object login(Req req) {
        User user = registered(req.need("phone"));
        if (!user.password.equals(req.need("password"))) {
            throw new Fail("6", "密码错误");
        }
        return loggedIn(user, req.get("type"));
    }

    // userMessageLogin {phone, loginType "0" code | "1" password, vcode | password, type}
    private Object userMessageLogin(Req req) {
        String phone = req.need("phone");
        User user = registered(phone);
        if ("0".equals(req.get("loginType"))) {
            checkCode(phone, req.get("vcode"), true, "3");
        } else if ("1".equals(req.get("loginType"))) {
            if (!user.password.equals(req.need("password"))) {
                throw new Fail("6", "密码错误");
            }
        } else {
            throw new Fail("7", "参数不完整：loginType");
        }
        return loggedIn(user, req.get("type"));
    }

    // messagelogin {phone, vcode, type}: log in by code, registering an unknown phone
    private Object messageLogin(Req req) {
        String phone = req.need("phone");
        checkCode(phone, req.get("vcode"), true, "3", "0");
        User user = server.userByPhone(phone);
        if (user == null) {
            user = server.addUser(phone, "", "2".equals(req.get("type")) ? 2 : 1);
        }
        return loggedIn(user, req.get("type"));
    }

    // thirdLogin {third_id, third_type 1 WeChat / 2 QQ / 3 Alipay, avatar, name, type}
    private Object thirdLogin(Req req) {
        String thirdId = req.need("third_id");
        String thirdType = req.need("third_type");
        if (!thirdType.equals("1") && !thirdType.equals("2") && !thirdType.equals("3")) {
            throw new Fail("7", "参数不完整：third_type");
        }
        User user = null;
        for (User one : server.users()) {
            String id = thirdType.equals("1") ? one.wx_id : thirdType.equals("2") ? one.qq_id : one.ali_id;
            if (thirdId.equals(id)) {
                user = one;
            }
        }
        if (user == null) {
            user = server.newUser();
            user.type = "2".equals(req.get("type")) ? 2 : 1;
            user.name = req.get("name") == null ? "" : req.get("name");
            user.third_avatar = req.get("avatar") == null ? "" : req.get("avatar");
            if (thirdType.equals("1")) {
                user.wx_id = thirdId;
            } else if (thirdType.equals("2")) {
                user.qq_id = thirdId;
            } else {
                user.ali_id = thirdId;
            }
        }
        return loggedIn(user, req.get("type"));
    }

    // userRegister {phone, vcode, password, type 1 personal | 2 company}: a company registrant binds next
    private Object userRegister(Req req) {
        User user = register(req, "2".equals(req.get("type")) ? 2 : 1);
        return loggedIn(user, req.get("type"));
    }

    // cRegister {phone, vcode, password}: personal user
    private Object cRegister(Req req) {
        return loggedIn(register(req, 1), "1");
    }

    // uRegister {phone, vcode, password, company_name, license_id}: company user with its company
    private Object uRegister(Req req) {
        String companyName = req.need("company_name");
        int licenseId = req.getInt("license_id", 0);
        if (licenseId == 0) {
            throw new Fail("7", "请上传营业执照");
        }
        User user = register(req, 2);
        bind(user, companyName, licenseId);
        return loggedIn(user, "2");
    }

    // bindPhone {phone, vcode, user_id, session_id}
    private Object bindPhone(Req req) {
        User user = req.user();
        String phone = req.need("phone");
        User owner = server.userByPhone(phone);
        if (owner != null && owner != user) {
            throw new Fail("3", "该号码已经注册");
        }
        checkCode(phone, req.get("vcode"), true, "2");
        user.phone = phone;
        return StubServer.obj("need_bindcompany", user.need_bindcompany, "userinfo", user);
    }

    // bindCompany {user_id, company_name, license_id}
    private Object bindCompany(Req req) {
        User user = req.user();
        String companyName = req.need("company_name");
        int licenseId = req.getInt("license_id", 0);
        if (licenseId == 0) {
            throw new Fail("7", "请上传营业执照");
        }
        bind(user, companyName, licenseId);
        return StubServer.obj("need_bindcompany", 0, "userinfo", user);
    }

    // resetPassword {phone, vcode, password}
    private Object resetPassword(Req req) {
        String phone = req.need("phone");
        User user = registered(phone);
        checkCode(phone, req.get("vcode"), true, "1");
        user.password = req.need("password");
        return null;
    }

    // modifyPwd {phone, code, password, type}: the logged-in user's own password, code of type 4
    private Object modifyPwd(Req req) {
        User user = req.user();
        String password = req.need("password");
        checkCode(user.phone, req.get("code"), true, "4");
        user.password = password;
        return null;
    }

    // uploadPushInfo {user_id, user_type, type, push_id}
    private Object uploadPushInfo(Req req) {
        User user = req.user();
        user.push_id = req.get("push_id") == null ? "" : req.get("push_id");
        return null;
    }

    private User registered(String phone) {
        User user = server.userByPhone(phone);
        if (user == null) {
            throw new Fail("4", "该号码未注册");
        }
        return user;
    }

    private User register(Req req, int type) {
        String phone = req.need("phone");
        if (server.userByPhone(phone) != null) {
            throw new Fail("3", "该号码已经注册");
        }
        String password = req.need("password");
        checkCode(phone, req.get("vcode"), true, "0");
        return server.addUser(phone, password, type);
    }

    private void bind(User user, String companyName, int licenseId) {
        user.type = 2;
        user.company_name = companyName;
        user.license_id = licenseId;
        user.license_url = server.fileUrl(licenseId);
        user.need_bindcompany = 0;
    }

    /** The login answer {need_bindcompany, userinfo} with a fresh session. */
    private Object loggedIn(User user, String type) {
        server.newSession(user);
        boolean asCompany = user.type == 2 || "2".equals(type);
        user.need_bindcompany = asCompany && !user.hasCompany() ? 1 : 0;
        return StubServer.obj("need_bindcompany", user.need_bindcompany, "userinfo", user);
    }

    /** Fails with c "5" unless the code is the live one for this phone and one of the types; used up when asked. */
    private void checkCode(String phone, String code, boolean useUp, String... types) {
        for (String type : types) {
            String key = phone + "/" + type;
            if (code != null && code.trim().equals(codes.get(key))
                    && System.currentTimeMillis() - codeTimes.get(key) < CODE_LIFE) {
                if (useUp) {
                    codes.remove(key);
                    codeTimes.remove(key);
                }
                return;
            }
        }
        throw new Fail("5", "验证码错误");
    }
}
