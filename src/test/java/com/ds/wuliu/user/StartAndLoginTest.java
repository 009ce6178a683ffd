/*
 * Checks how a start chooses between the login screen and the lobby, and the login screen's own
 * paths. These are password login, a company SMS code, a failed network, an unregistered phone, an
 * empty phone, an ended session and refused WeChat and QQ logins. Each test drives the real
 * activities and waits for the screen it expects to be started.
 */
package com.ds.wuliu.user;

import android.app.Dialog;
import android.content.Intent;

import com.ds.wuliu.user.activity.base.LoadingActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.loginAndRegister.CompanyInfoValideActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.activity.loginAndRegister.RegisterNoPswActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class StartAndLoginTest extends AppTest {

    @Test
    public void startWithoutStoredUserOpensLogin() throws Exception {
        start(LoadingActivity.class);
        waitForStart(LoginActivity.class);
    }

    @Test
    public void startWithStoredUserLogsInAndOpensMain() throws Exception {
        User user = loggedIn();
        // Ending the session makes the stored session id stale, so the start must log in again and
        // store the session id the server now holds.
        server.endSession(user.user_id);
        start(LoadingActivity.class);
        waitForStart(MainActivity.class);
        assertEquals(server.user(user.user_id).session_id, MyApplication.mUserInfo.getSession_id());
    }

    @Test
    public void startWhoseStoredPasswordIsRefusedOpensLogin() throws Exception {
        User user = loggedIn();
        // Changing the password on the server makes the stored one wrong, so the automatic login
        // is refused.
        user.password = "changed1";
        start(LoadingActivity.class);
        waitForStart(LoginActivity.class);
    }

    @Test
    public void loginByPassword() throws Exception {
        User user = server.addUser(newPhone(), "secret1", 1);
        LoginActivity login = start(LoginActivity.class);
        // type_tv switches the form to password login; without it et_pwd takes an SMS code, as in
        // the company test below.
        click(login, R.id.type_tv);
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.login_btn);
        waitForStart(MainActivity.class);
        assertEquals(user.user_id, MyApplication.mUserInfo.getUserid());
    }

    @Test
    public void loginWithoutNetworkClosesTheLoadingDialog() throws Exception {
        // Points the app at port 1 on localhost, where nothing listens, so the login request
        // fails.
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.type_tv);
        type(login, R.id.et_phone, newPhone());
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.login_btn);
        waitUntil("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The toast text keeps its leading and trailing spaces.
        assertEquals("  网络连接失败，请稍后再试  ", lastToast());
    }

    @Test
    public void companyLoginByCodeThatMustBindOpensCompanyInfo() throws Exception {
        final User user = server.addUser(newPhone(), "secret1", 2);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.company_user);
        type(login, R.id.et_phone, user.phone);
        // The code request is of type "3", and the code the server sent is then typed into et_pwd.
        click(login, R.id.get_code_tv);
        waitUntil("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(user.phone, "3") != null;
            }
        });
        type(login, R.id.et_pwd, server.lastCode(user.phone, "3"));
        click(login, R.id.login_btn);
        Intent intent = waitForStart(CompanyInfoValideActivity.class);
        // The company screen is opened with the extra "type" set to 1.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void unregisteredPhoneOffersRegistrationAsTheChosenUserType() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.company_user);
        type(login, R.id.et_phone, newPhone());
        click(login, R.id.get_code_tv);
        waitUntil("the register offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The register offer is the showing dialog that contains goto_next_layout; a
                // loading dialog doesn't match.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.goto_next_layout) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_next_layout).performClick();
        // Having chosen company_user first, the registration screen gets userType 1.
        assertEquals(1, waitForStart(RegisterNoPswActivity.class).getIntExtra("userType", 0));
    }

    @Test
    public void loginWithEmptyPhoneSendsNothing() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The count is taken before typing, so an unchanged count shows the empty phone caused no
        // request.
        int before = settledRequests();
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.login_btn);
        shadowIdle();
        assertEquals("手机号码不能为空", lastToast());
        assertEquals(before, server.requests());
    }

    @Test
    public void sessionGoneClearsUserAndOpensLogin() throws Exception {
        User user = loggedIn();
        server.endSession(user.user_id);
        // pageIndex 4 opens the lobby on a page whose request carries the ended session; the
        // answer must clear the stored user and open login.
        start(MainActivity.class, new Intent().putExtra("pageIndex", 4));
        waitForStart(LoginActivity.class);
        assertEquals(0, MyApplication.mUserInfo.getUserid());
    }

    @Test
    public void weChatAndQqLoginRefusedScreenRecovers() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.weixin);
        Intent callback = waitForStart(WXEntryActivity.class);
        // Starting WXEntryActivity with the Intent the WeChat button sent plays WeChat's callback,
        // which the app reports as cancelled before closing its loading dialog.
        start(WXEntryActivity.class, callback);
        shadowIdle();
        assertEquals("用户取消", lastToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        click(login, R.id.qq);
        assertFalse(login.isFinishing());
        // The QQ button then leaves login open and starts no screen.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    /**
     * Waits about 300 ms of wall-clock time by handing waitUntil a condition that only turns true
     * after that.
     */
    private static void shadowIdle() throws Exception {
        final long until = System.currentTimeMillis() + 300;
        waitUntil("a moment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
    }
}
