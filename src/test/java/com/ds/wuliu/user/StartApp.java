/*
 * Runs the app from LoadingActivity, following each screen it starts. If it lands on the login
 * screen, it logs in with a demo account and follows again. follow prints the visible texts of
 * each screen and stops once no next screen starts within waitUntil's time. run then draws the
 * last screen's window into target/screen.png, which needs the native graphics mode the class
 * enables.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.LoadingActivity;
import com.ds.wuliu.user.activity.loginAndRegister.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from LoadingActivity against the server replacement,
 * logs in with a demo account, prints each screen it reaches and writes the last one to
 * target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        System.out.println("server replacement at " + server.url());
        Activity screen = follow(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        if (screen instanceof LoginActivity) {
            String phone = "13800000000";
            // The demo user is added only when the phone is unknown, so a server that already has
            // it keeps its data.
            if (server.userByPhone(phone) == null) {
                server.addUser(phone, "demo123", 1);
            }
            click(screen, R.id.type_tv);
            type(screen, R.id.et_phone, phone);
            type(screen, R.id.et_pwd, "demo123");
            click(screen, R.id.login_btn);
            screen = follow(screen);
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and draw renders the whole window into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen written to " + png.getAbsolutePath());
    }

    /** Prints the screen, then opens the screen it starts, until it starts none. */
    private static Activity follow(Activity screen) throws Exception {
        print(screen);
        final Intent[] next = new Intent[1];
        // waitUntil throws AssertionError when no screen starts in time; catching it ends the
        // chain at the current screen.
        try {
            waitUntil("the next screen", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return next[0] != null;
                }
            });
        } catch (AssertionError none) {
            return screen;
        }
        // The started Intent names the class, and building the screen with that Intent hands it
        // the extras; follow recurses until nothing more starts.
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return follow(Robolectric.buildActivity(cls, next[0]).setup().get());
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view and all its children are skipped, so only texts a user could see are
        // printed, in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
