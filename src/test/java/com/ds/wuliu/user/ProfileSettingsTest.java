/*
 * Drives the shipper app's profile, verification, settings and evaluation screens through
 * Robolectric against the `server` object inherited from AppTest. Each test checks both what the
 * screens show and what the server ends up holding. Most tests log in, open a screen from the
 * lobby's side menu with fromMenu, act on its views, then wait for the server's answers before
 * asserting. Image uploads go through choose, which answers the photo picker's gallery and crop
 * requests with generated PNG files. Holding the server's monitor around a pick keeps the upload
 * unanswered, so the test can see the loading dialog while it waits.
 */
package com.ds.wuliu.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.activity.base.LoadingActivity;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;
import com.ds.wuliu.user.activity.mine.AboutActivity;
import com.ds.wuliu.user.activity.mine.ActivityAuth;
import com.ds.wuliu.user.activity.mine.AdviceActivity;
import com.ds.wuliu.user.activity.mine.ChangePswActivity;
import com.ds.wuliu.user.activity.mine.CompanyConfirmActivity;
import com.ds.wuliu.user.activity.mine.EvaluateActivity;
import com.ds.wuliu.user.activity.mine.EvaluateFragment;
import com.ds.wuliu.user.activity.mine.LisenceActivity;
import com.ds.wuliu.user.activity.mine.PersonActivity;
import com.ds.wuliu.user.activity.mine.SettingActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.EvaluateBean;
import com.ds.wuliu.user.dataBean.UserInfo;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.PhotoPickerDialog;
import com.ds.wuliu.user.view.SexDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Drivers;
import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileSettingsTest extends AppTest {

    /**
     * Saves a new name, sex and avatar, then checks them in three places: the server's user
     * record, the app's stored user and a freshly started PersonActivity.
     */
    @Test
    public void profileNameSexAndAvatarAreSavedAndShownAfterReload() throws Exception {
        final User user = loggedIn();
        PersonActivity person = fromMenu("个人资料", PersonActivity.class);
        // The company row stays hidden for this user; the type-2 user in
        // companyUserSeesItsCompanyAndLicence can click it.
        assertEquals(View.GONE, person.findViewById(R.id.confirm_rl).getVisibility());
        type(person, R.id.name_et, "王小明");
        // Clicking this row opens the SexDialog, and the choice is made by clicking the view whose
        // text is "女" in that dialog's window.
        click(person, R.id.birthday_rl);
        findText(shownDialog(SexDialog.class).getWindow().getDecorView(), "女").performClick();
        assertEquals("女", text(person, R.id.sex_tv));
        click(person, R.id.avatarurl_rl);
        byte[] image;
        synchronized (server) { // the upload waits for the server: the screen stays covered, Save can't be tapped
            // choose returns the cropped bytes the screen uploads; with the server held, covered()
            // shows the loading dialog is up while that upload waits.
            image = choose(person, Color.BLUE);
            assertTrue(covered());
        }
        // Leaving the synchronized block lets the server answer, and the loading dialog closing
        // marks the upload as done before Save is tapped.
        waitUntil("the upload's answer", () -> !covered());
        click(person, R.id.save_tv);
        // The screen finishes only after the server accepts the save, so isFinishing marks the end
        // of that round trip.
        waitUntil("the profile saved", person::isFinishing);

        assertEquals("修改成功", lastToast());
        assertEquals(Arrays.asList("王小明", "女"), Arrays.asList(user.name, user.sex));
        // The server's avatar file must be byte for byte the cropped PNG, not the picked source.
        assertArrayEquals(image, download(user.avatar_url));
        assertEquals(user.avatar_url, MyApplication.mUserInfo.getAvatar_url());
        // A new PersonActivity fills its fields from the stored user, so the saved values must
        // survive a reload.
        PersonActivity again = start(PersonActivity.class);
        assertEquals(Arrays.asList("王小明", "女", user.phone),
                Arrays.asList(text(again, R.id.name_et), text(again, R.id.sex_tv), text(again, R.id.phone_tv)));
    }

    /**
     * Seeds a type-2 user with a company name and a licence file directly on the server and in the
     * app's stored user, without going through the login screens.
     */
    @Test
    public void companyUserSeesItsCompanyAndLicence() throws Exception {
        User user = server.addUser(newPhone(), "pass123", 2);
        user.company_name = "顺达物流有限公司";
        user.license_id = server.saveFile(new byte[]{1, 2, 3});
        user.license_url = server.fileUrl(user.license_id);
        server.newSession(user);
        // Serializing with the server's Gson and reading back with a plain Gson turns the server's
        // User into the app's UserInfo, so the screens start with the company fields set.
        MyApplication.mUserInfo.saveUserInfo(new Gson().fromJson(server.gson.toJson(user), UserInfo.class));

        PersonActivity person = fromMenu("个人资料", PersonActivity.class);
        click(person, R.id.confirm_rl);
        // waitForStart gives back the Intent the click started, and start builds the next screen
        // from it.
        CompanyConfirmActivity company = start(CompanyConfirmActivity.class, waitForStart(CompanyConfirmActivity.class));
        assertEquals("顺达物流有限公司", text(company, R.id.name_tv));
        click(company, R.id.license_rl);
        start(LisenceActivity.class, waitForStart(LisenceActivity.class));
    }

    /**
     * Walks identity verification from a refusal without images, through three uploads and the
     * submission, to the server marking the user passed; the shown texts tie state 1 to under
     * review and 2 to passed.
     */
    @Test
    public void identityVerificationWithThreeImagesGoesUnderReviewThenShowsVerified() throws Exception {
        final User user = loggedIn();
        ActivityAuth auth = start(ActivityAuth.class, new Intent());
        // Opening the screen for a user in state 0 asks for verification at once.
        assertEquals("请进行身份验证！", lastToast());
        type(auth, R.id.edit_name, "王小明");
        type(auth, R.id.edit_id, "110101199001011234");
        type(auth, R.id.edit_company, "顺达物流");
        click(auth, R.id.button_sure);
        assertEquals("请上传身份证证件照", lastToast());
        // The refusal happens on the phone: the server's state is untouched.
        assertEquals(0, user.state);

        int[] images = {R.id.image_card_front, R.id.image_card_back, R.id.image_company};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        List<byte[]> picked = new ArrayList<>();
        final int files = fileCount();
        synchronized (server) { // the back photo is picked before the front one's upload answers
            // Only the two ID-card images are picked inside the block, so both uploads are in
            // flight together once it ends.
            for (int i = 0; i < 2; i++) {
                click(auth, images[i]);
                picked.add(choose(auth, colors[i]));
                assertTrue(covered());
            }
        }
        // fileCount counts files stored on the server, so two more than before means both uploads
        // landed, in whichever order they finished.
        waitUntil("both uploads", () -> fileCount() == files + 2);
        settle();
        // The company image is picked alone through pickImage, which waits for its single upload.
        click(auth, images[2]);
        picked.add(pickImage(auth, colors[2]));
        click(auth, R.id.button_sure);
        // The stored state reaching 1 shows the app took the server's answer to the submission.
        waitUntil("the stored state to follow the server", () -> MyApplication.mUserInfo.getState() == 1);
        assertEquals("提交审核成功", lastToast());
        // The server keeps the ID number in car_no and the company in company_brand.
        assertEquals(Arrays.asList(1, "王小明", "110101199001011234", "顺达物流"),
                Arrays.asList(user.state, user.true_name, user.car_no, user.company_brand));
        // Each image must land in its own field, matching the order of picked: front, back,
        // company.
        assertArrayEquals(picked.get(0), download(user.id_card_face_url));
        assertArrayEquals(picked.get(1), download(user.id_card_back_url));
        assertArrayEquals(picked.get(2), download(user.business_license_url));
        assertEquals("您的身份认证正在审核中", text(auth, R.id.notice_state_text));
        assertEquals("重新编辑", text(auth, R.id.button_sure));

        // Only the server's state changes; the reopened screen has to fetch it to show the passed
        // text.
        server.setUserState(user.user_id, 2);
        final ActivityAuth reopened = start(ActivityAuth.class, new Intent());
        waitUntil("the verified state shown", () -> "您的身份认证审核通过".equals(text(reopened, R.id.notice_state_text)));
        assertEquals("王小明", text(reopened, R.id.edit_name));
    }

    /**
     * A wrong SMS code of type "4" is refused first, then the right one changes the password,
     * which the automatic login at the next start then uses.
     */
    @Test
    public void changePasswordByCodeThenTheNextStartLogsInWithTheNewOne() throws Exception {
        final User user = loggedIn();
        SettingActivity setting = fromMenu("设置", SettingActivity.class);
        click(setting, R.id.password_rl);
        ChangePswActivity change = start(ChangePswActivity.class, waitForStart(ChangePswActivity.class));
        click(change, R.id.vcode);
        waitUntil("the code", () -> server.lastCode(user.phone, "4") != null);
        // Types a code certain to be wrong: if the server's code is "000000" it types "111111",
        // otherwise "000000".
        type(change, R.id.vcode_input, "000000".equals(server.lastCode(user.phone, "4")) ? "111111" : "000000");
        type(change, R.id.password_input, "newpass1");
        click(change, R.id.ok_tv);
        settle();
        // After settle the server still holds the old password, so the wrong code changed nothing.
        assertEquals("pass123", user.password);

        type(change, R.id.vcode_input, server.lastCode(user.phone, "4"));
        click(change, R.id.ok_tv);
        waitUntil("the password changed", () -> "修改密码成功".equals(lastToast()));
        assertEquals("newpass1", user.password);

        // the next start logs in by itself with the password kept on the phone
        start(LoadingActivity.class);
        // Reaching MainActivity without the login screen shows the stored password became
        // "newpass1", since the server no longer accepts "pass123".
        waitForStart(MainActivity.class);
    }

    /**
     * Text of only spaces is refused on the phone without a request; real text reaches the
     * server's feedback list with the user's id.
     */
    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        User user = loggedIn();
        SettingActivity setting = fromMenu("设置", SettingActivity.class);
        click(setting, R.id.advice_rl);
        final AdviceActivity advice = start(AdviceActivity.class, waitForStart(AdviceActivity.class));
        // The count is taken after the screen has opened, so only a request caused by the blank
        // submission could change it.
        int before = settledRequests();
        type(advice, R.id.advice_et, "   ");
        click(advice, R.id.commit_tv);
        assertEquals("请输入您的意见", lastToast());
        assertEquals(before, server.requests());

        type(advice, R.id.advice_et, "希望增加夜间配送");
        click(advice, R.id.commit_tv);
        waitUntil("the feedback sent", advice::isFinishing);
        assertEquals("提交意见成功，感谢您的宝贵意见", lastToast());
        assertEquals("希望增加夜间配送", server.sys.feedbacks().get(0).content);
        assertEquals(user.user_id, server.sys.feedbacks().get(0).userId);
    }

    /**
     * The about screen shows the first entry of the server's sysConfig.about_user list, and keeps
     * its empty text when that list is missing.
     */
    @Test
    public void aboutShowsTheServersText() throws Exception {
        loggedIn();
        SettingActivity setting = fromMenu("设置", SettingActivity.class);
        click(setting, R.id.about_rl);
        final AboutActivity about = start(AboutActivity.class, waitForStart(AboutActivity.class));
        // The expected text is read from the same seed the server answers from.
        final String expected = server.seed.getAsJsonObject("sysConfig").getAsJsonArray("about_user").get(0).getAsString();
        waitUntil("the about text", () -> expected.equals(text(about, R.id.describe_tv)));

        // A server with no about text configured answers an empty list: the screen stays as it is.
        JsonElement texts;
        synchronized (server) {
            // JsonObject.remove returns the removed array; it is kept so the finally block can put
            // it back for later tests even if the assertion fails.
            texts = server.seed.getAsJsonObject("sysConfig").remove("about_user");
        }
        try {
            AboutActivity empty = start(AboutActivity.class);
            settle();
            assertEquals("", text(empty, R.id.describe_tv));
        } finally {
            synchronized (server) {
                server.seed.getAsJsonObject("sysConfig").add("about_user", texts);
            }
        }
    }

    /**
     * Writes 1024 bytes into PIC_PATH and 2048 into a subfolder of TEMP_PATH: 3072 bytes, shown as
     * "3.00KB", so both folders and nested files must be counted.
     */
    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        loggedIn();
        Files.write(new File(Settings.PIC_PATH, "a.jpg").toPath(), new byte[1024]);
        new File(Settings.TEMP_PATH, "sub").mkdirs();
        Files.write(new File(Settings.TEMP_PATH, "sub/b.jpg").toPath(), new byte[2048]);
        SettingActivity setting = fromMenu("设置", SettingActivity.class);
        assertEquals("3.00KB", text(setting, R.id.cache_tv));
        click(setting, R.id.cache_rl);
        assertEquals("清理缓存成功", lastToast());
        // Clearing reports "0B", and the asserts below check that the files and the subfolder
        // itself are removed.
        assertEquals("0B", text(setting, R.id.cache_tv));
        assertFalse(new File(Settings.PIC_PATH, "a.jpg").exists());
        assertFalse(new File(Settings.TEMP_PATH, "sub").exists());
    }

    @Test
    public void logOutClearsTheStoredUserAndOpensLogin() throws Exception {
        loggedIn();
        SettingActivity setting = fromMenu("设置", SettingActivity.class);
        click(setting, R.id.deLogin_tv);
        waitForStart(LoginActivity.class);
        assertEquals("您已退出登录", lastToast());
        assertEquals(0, MyApplication.mUserInfo.getUserid());
        // A new utils.UserInfo reads the stored data, so user id 0 here shows logout cleared
        // storage, not only the in-memory user.
        assertEquals(0, new com.ds.wuliu.user.utils.UserInfo(RuntimeEnvironment.getApplication()).getUserid());
        assertTrue(setting.isFinishing());
    }

    /**
     * The first argument of addEvaluation picks the tab and the sixth is the score. Tab 2 lists
     * its two entries with the later added first and shows their average (4 + 5) / 2 = 4.5 as
     * "4.5分".
     */
    @Test
    public void bothEvaluationTabsListWhatTheServerHolds() throws Exception {
        User user = loggedIn();
        server.drivers.addEvaluation(1, 9001, "D9001", user.user_id, 1, 5, "准时送达", "司机很准时");
        server.drivers.addEvaluation(2, 9001, "D9001", user.user_id, 1, 4, "", "货主很好沟通");
        server.drivers.addEvaluation(2, 9002, "D9002", user.user_id, 2, 5, "", "装货很快");
        EvaluateActivity evaluate = fromMenu("我的评价", EvaluateActivity.class);

        EvaluateFragment mine = tab(evaluate, 1);
        assertEquals(Arrays.asList("司机很准时"), contents(mine));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.top_rl).getVisibility());
        EvaluateFragment aboutMe = tab(evaluate, 2);
        assertEquals(Arrays.asList("装货很快", "货主很好沟通"), contents(aboutMe));
        assertEquals("4.5分", ((TextView) aboutMe.getView().findViewById(R.id.point)).getText().toString());

        // Left before the lists arrive: the answers find the tabs' views gone and leave them.
        synchronized (server) {
            // Holding the server while a second EvaluateActivity is built and destroyed keeps its
            // list requests unanswered until its views are gone; settle then delivers them, and
            // the test passes only if nothing throws.
            Robolectric.buildActivity(EvaluateActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }

    /**
     * 11 evaluations fill page 1 with 10. The oldest is the only one page 2 would bring, so
     * detaching it from the user makes page 2 empty.
     */
    @Test
    public void anEmptyLaterPageKeepsTheEvaluationsShown() throws Exception {
        User user = loggedIn();
        Drivers.Evaluation oldest = server.drivers.addEvaluation(1, 9100, "D9100", user.user_id, 1, 5, "", "第0条");
        for (int i = 1; i <= 10; i++) {
            server.drivers.addEvaluation(1, 9100 + i, "D" + (9100 + i), user.user_id, 1, 5, "", "第" + i + "条");
        }
        EvaluateFragment mine = tab(fromMenu("我的评价", EvaluateActivity.class), 1);
        assertEquals(10, contents(mine).size());
        synchronized (server) {
            oldest.user_id = 0; // gone from the user's list: page 2 comes back empty
        }
        final int before = server.requests();
        final ListView list = mine.getView().findViewById(R.id.listview);
        // The listener is read from AbsListView's private field and called by hand. onScroll with
        // first 0, visible 10 and total 10 puts the last row in view, and the idle state then asks
        // for the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScroll(list, 0, 10, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("page 2", () -> server.requests() > before);
        settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.emptyView).getVisibility());
        // The empty later page must not swap the list for the empty view or drop the 10 rows
        // already shown.
        assertEquals(10, contents(mine).size());
    }

    // ---- helpers ----

    /** Opens the screen from the lobby's side menu. */
    private static <T extends Activity> T fromMenu(String entry, Class<T> cls) throws Exception {
        // Opens the lobby's side menu with click_mine, then clicks the entry found by its text.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.click_mine);
        findText(main.getWindow().getDecorView(), entry).performClick();
        // settle lets the new screen's first requests finish before it is returned.
        T screen = start(cls, waitForStart(cls));
        settle();
        return screen;
    }

    /** Picks an image with {@link #choose} and waits until it is uploaded. Returns the uploaded bytes. */
    private static byte[] pickImage(Activity activity, int color) throws Exception {
        // The count taken before the pick lets the wait tell this upload from files stored
        // earlier; here the server isn't held, so the upload can be answered at once.
        final int files = fileCount();
        byte[] cropped = choose(activity, color);
        waitUntil("the upload", () -> fileCount() > files);
        settle();
        return cropped;
    }

    /**
     * Answers the shown PhotoPickerDialog as a user would: the gallery gives a new image file, the
     * crop writes its output. Returns the cropped bytes, which the screen then uploads.
     */
    private static byte[] choose(Activity activity, int color) throws Exception {
        // Both permissions are granted before the picker is used, so the gallery path isn't
        // stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        final ShadowActivity shadow = shadowOf(activity);
        // Draining every pending started-for-result intent makes the next one the gallery request
        // from tv_album.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the screen's own permission requests
        }
        shownDialog(PhotoPickerDialog.class).findViewById(R.id.tv_album).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + color + ".png");
        // The source is 60 by 60 and the crop output 30 by 30; the color in the file name keeps
        // picks of different colors from sharing a source file.
        byte[] image = writeImage(source, color, 60);
        // Delivering RESULT_OK with the file Uri as data is what makes the screen start the crop.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        final ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil("the crop to start", () -> (crop[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(Uri.fromFile(source), crop[0].intent.getData());
        Uri output = crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen reads the crop from the file named in EXTRA_OUTPUT, so the cropped image is
        // written there before the crop is answered OK.
        byte[] cropped = writeImage(new File(output.getPath()), color, 30);
        shadow.receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent());
        return cropped;
    }

    /** The loading dialog covers the screen. */
    private static boolean covered() {
        // Only the latest dialog counts: a LoadingDialog behind a newer dialog doesn't make this
        // true.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof LoadingDialog && latest.isShowing();
    }

    /**
     * Fills a square bitmap with one color, saves it as PNG at quality 100 and returns the file's
     * bytes, which the app reads and uploads.
     */
    private static byte[] writeImage(File file, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Asks for ids 1, 2, 3 and so on until fileUrl gives an empty string: with three files stored,
     * fileUrl(4) is empty and the count is 3. File ids must have no gaps for this to hold.
     */
    private static int fileCount() {
        int count = 0;
        while (!server.fileUrl(count + 1).isEmpty()) {
            count++;
        }
        return count;
    }

    /**
     * A blocking OkHttp GET of the stored URL, returning the body's bytes for comparison with what
     * the test wrote.
     */
    private static byte[] download(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The evaluations tab of this type, once its first page has arrived. */
    private static EvaluateFragment tab(EvaluateActivity evaluate, int type) throws Exception {
        // Matches fragments on their "type" argument and throws AssertionError when no tab has
        // that type.
        for (Fragment fragment : evaluate.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EvaluateFragment && fragment.getArguments().getInt("type") == type) {
                return (EvaluateFragment) fragment;
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    private static List<String> contents(EvaluateFragment fragment) {
        // Reads the adapter's items in order, so comparing the result also checks the listing
        // order.
        ListView list = fragment.getView().findViewById(R.id.listview);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            contents.add(((EvaluateBean) list.getAdapter().getItem(i)).getContent());
        }
        return contents;
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the most recent one of the class
     * that is still showing.
     */
    private static <T extends Dialog> T shownDialog(Class<T> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return cls.cast(shown.get(i));
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }
}
