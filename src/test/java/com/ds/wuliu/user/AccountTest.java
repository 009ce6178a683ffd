/*
 * Drives the account screens end to end under Robolectric against the stub server. Each test opens
 * a screen with the taps a user would make, fills its fields and waits for the next activity to be
 * requested, then checks both the server's stored User and MyApplication.mUserInfo. Verification
 * codes are never made up: waitForCode polls server.lastCode for a phone and a code type.
 * Registration uses type "0", the forgotten password screen uses "1" and phone binding uses "2".
 * Each next screen is started from the Intent returned by waitForStart, so every step depends on
 * the previous screen having asked for it.
 */
package com.ds.wuliu.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.LoadingActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.loginAndRegister.ActivityDeal;
import com.ds.wuliu.user.activity.loginAndRegister.BindPhoneActivity;
import com.ds.wuliu.user.activity.loginAndRegister.CompanyInfoValideActivity;
import com.ds.wuliu.user.activity.loginAndRegister.ForgetPwdActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.activity.loginAndRegister.RegisterNoPswActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, forgotten password, bind phone and company information (jobs J3-J6). */
public class AccountTest extends AppTest {

    @Test
    public void registerPersonalUserLogsInAndOpensMain() throws Exception {
        // openRegister(false) registers a personal user, and after submitting, the app goes
        // straight to MainActivity with no company step.
        RegisterNoPswActivity register = openRegister(false);
        String phone = newPhone();
        fillRegistration(register, phone, "");
        click(register, R.id.ok_btn);
        waitForStart(MainActivity.class);
        User user = server.userByPhone(phone);
        // Personal registration stores type 1 and the password that fillRegistration typed.
        // mUserInfo must hold the server's ids, which shows that registering also logs the user
        // in.
        assertEquals(1, user.type);
        assertEquals("pass123", user.password);
        assertEquals(user.user_id, MyApplication.mUserInfo.getUserid());
        assertEquals(user.session_id, MyApplication.mUserInfo.getSession_id());
    }

    @Test
    public void registerCompanyUserUploadsLicenceAndBindsCompany() throws Exception {
        // openRegister(true) taps company_user first. The server then records type 2 and
        // need_bindcompany 1, and the app asks for CompanyInfoValideActivity instead of
        // MainActivity.
        RegisterNoPswActivity register = openRegister(true);
        final String phone = newPhone();
        fillRegistration(register, phone, "");
        click(register, R.id.ok_btn);
        Intent next = waitForStart(CompanyInfoValideActivity.class);
        assertEquals(2, server.userByPhone(phone).type);
        assertEquals(1, server.userByPhone(phone).need_bindcompany);

        // The company screen is started from the Intent the registration screen asked for, so any
        // extras it carries reach this step.
        CompanyInfoValideActivity company = start(CompanyInfoValideActivity.class, next);
        type(company, R.id.company_name_et, "星运物流");
        // The read permission is granted before the picture slot is tapped. The test then expects
        // a source dialog with an album entry, followed by an ACTION_GET_CONTENT request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(company, R.id.add_pic_iv);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult album = shadowOf(company).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A 40 by 30 blue PNG is written to the cache dir and handed back as the album result's
        // data Uri. Its bytes are compared with the upload at the end.
        File licence = new File(company.getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(licence)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(company).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));

        click(company, R.id.ok_btn);
        // The latest dialog may still be the album chooser, which has no confirm_btn. The wait
        // therefore looks for that button rather than for any showing dialog.
        waitUntil("the confirmation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && dialog.findViewById(R.id.confirm_btn) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // After confirming, the app goes to LoginActivity, and the server holds the company name
        // with need_bindcompany cleared to 0.
        waitForStart(LoginActivity.class);
        User user = server.userByPhone(phone);
        assertEquals("星运物流", user.company_name);
        assertEquals(0, user.need_bindcompany);
        // The licence is fetched back over HTTP from the stored license_url. Byte equality with
        // the local file shows the upload went through unchanged.
        Request get = new Request.Builder().url(user.license_url).build();
        assertArrayEquals(Files.readAllBytes(licence.toPath()), new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void registeredPhoneShowsAlreadyRegisteredDialog() throws Exception {
        // The phone already belongs to a server user before the screen asks for a code.
        User user = server.addUser(newPhone(), "secret1", 1);
        RegisterNoPswActivity register = openRegister(false);
        type(register, R.id.et_phone, user.phone);
        click(register, R.id.get_code_tv);
        waitUntil("the dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Null is checked because no dialog may have been shown yet when polling starts.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_content) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        // No registration code, type "0", is issued for a phone that already exists.
        assertNull(server.lastCode(user.phone, "0"));
        // goto_next_layout leads to LoginActivity and finishes the registration screen.
        dialog.findViewById(R.id.goto_next_layout).performClick();
        waitForStart(LoginActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndNewOneLogsIn() throws Exception {
        User user = server.addUser(newPhone(), "secret1", 1);
        // The same LoginActivity instance is used again below to log in with the new password.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, waitForStart(ForgetPwdActivity.class));
        type(forget, R.id.et_phone, user.phone);
        click(forget, R.id.get_code_tv);
        // Codes for a forgotten password are issued under type "1".
        type(forget, R.id.et_code, waitForCode(user.phone, "1"));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.ok_btn);
        waitForStart(LoginActivity.class);
        assertEquals("newpass1", server.userByPhone(user.phone).password);

        // type_tv is tapped before the phone and password are typed and login_btn is pressed. A
        // successful login opens MainActivity with the existing user's id.
        click(login, R.id.type_tv);
        type(login, R.id.et_phone, user.phone);
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.login_btn);
        waitForStart(MainActivity.class);
        assertEquals(user.user_id, MyApplication.mUserInfo.getUserid());
    }

    @Test
    public void bindPhoneAfterThirdPartyLogin() throws Exception {
        // The wx id embeds a fresh phone, so each test gets a distinct third-party id.
        String wxId = "wx-" + newPhone();
        // mUserInfo is seeded with user id 99 and a wx id but no phone. From that state
        // LoadingActivity asks for BindPhoneActivity.
        MyApplication.mUserInfo.saveUserInfo(new Gson().fromJson("{\"user_id\":99,\"wx_id\":\"" + wxId + "\"}",
                com.ds.wuliu.user.dataBean.UserInfo.class));
        start(LoadingActivity.class);
        BindPhoneActivity bind = start(BindPhoneActivity.class, waitForStart(BindPhoneActivity.class));
        String phone = newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.get_code_tv);
        // Codes for phone binding are issued under type "2".
        type(bind, R.id.et_code, waitForCode(phone, "2"));
        click(bind, R.id.ok_btn);
        waitForStart(MainActivity.class);
        User user = server.userByPhone(phone);
        // The server user for the new phone carries the seeded wx id, and mUserInfo takes the
        // bound phone and the server's user id.
        assertEquals(wxId, user.wx_id);
        assertEquals(phone, MyApplication.mUserInfo.getPhone());
        assertEquals(user.user_id, MyApplication.mUserInfo.getUserid());
    }

    @Test
    public void wrongCodeIsRefusedAndScreenStays() throws Exception {
        RegisterNoPswActivity register = openRegister(false);
        String phone = newPhone();
        // The suffix "0" spoils the real code; for example, an issued 1234 is sent as 12340.
        fillRegistration(register, phone, "0");
        click(register, R.id.ok_btn);
        waitForToast("验证码错误");
        // A refused code creates no user, keeps the screen open and starts no activity.
        assertNull(server.userByPhone(phone));
        assertFalse(register.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreementPageReturnsToTheSameRegistration() throws Exception {
        // Company registration is opened, and the agreement page's back button must bring it back
        // in the same mode.
        RegisterNoPswActivity register = openRegister(true);
        click(register, R.id.xieyi_ll);
        ActivityDeal deal = start(ActivityDeal.class, waitForStart(ActivityDeal.class));
        click(deal, R.id.back_front);
        // The restarted registration carries userType 1 for this company flow. A missing extra
        // would read as 0 and fail.
        assertEquals(1, waitForStart(RegisterNoPswActivity.class).getIntExtra("userType", 0));
    }

    /** LoginActivity's register link, personal or company, as the screen starts it. */
    private static RegisterNoPswActivity openRegister(boolean company) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The company choice is made on the login screen, before register_text is tapped, so it
        // travels with the register request.
        if (company) {
            click(login, R.id.company_user);
        }
        click(login, R.id.register_text);
        return start(RegisterNoPswActivity.class, waitForStart(RegisterNoPswActivity.class));
    }

    /** Waits for the code the server issues to this phone for this type. */
    private static String waitForCode(final String phone, final String codeType) throws Exception {
        // lastCode is read once more after the wait, returning the code the server holds at that
        // moment.
        waitUntil("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(phone, codeType) != null;
            }
        });
        return server.lastCode(phone, codeType);
    }

    /** Phone, the code the server sent (with a suffix that spoils it, if any) and a password. */
    private static void fillRegistration(RegisterNoPswActivity register, String phone, String spoil) throws Exception {
        type(register, R.id.et_phone, phone);
        click(register, R.id.get_code_tv);
        // An empty spoil leaves the code exactly as issued.
        type(register, R.id.et_code, waitForCode(phone, "0") + spoil);
        type(register, R.id.et_pwd, "pass123");
    }

    private static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast is trimmed before the comparison, so surrounding whitespace doesn't
                // matter. lastToast is null until a toast has appeared.
                return lastToast() != null && lastToast().trim().equals(text);
            }
        });
    }
}
