/*
 * Base class for Robolectric screen tests that share one stub server, which is started on first
 * use and pointed at through a system property before every test. Every wait goes through
 * waitUntil, which runs the main looper in 50 ms steps and polls a condition; settledRequests,
 * waitForStart and settle are built on it. Other helpers start activities, type, click, read text
 * and toasts, and search view trees. loggedIn registers a user on the server, opens a session for
 * it and stores the same user in the app's user info, so screens opened afterwards act for that
 * user.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the server replacement, started once on a free local port with
 * the server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so once started it is shared by every later test and is not stopped here.
     */
    protected static StubServer server;
    /**
     * Counter behind newPhone; it only grows, so no two calls return the same number.
     */
    private static int phones;

    @Before
    public void startServer() {
        // Only the first test starts the server; port 0 lets the system choose a free one.
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set before every test, not just once, because tests point this property at an
        // unreachable address to cause failures; this puts back the real server.
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
    }

    /** A phone number no test has used. */
    protected static String newPhone() {
        // %04d pads the count to four digits: the first call gives "13900000001". Past 9999 the
        // number simply gets longer.
        return String.format("1390000%04d", ++phones);
    }

    /** A registered personal user, logged in and stored as the app stores it. */
    protected static User loggedIn() {
        User user = server.addUser(newPhone(), "pass123", 1);
        server.newSession(user);
        // Turns the server's user into the app's UserInfo by writing it as JSON and reading it
        // back, so the fields are matched by their JSON names.
        MyApplication.mUserInfo.saveUserInfo(new Gson().fromJson(server.gson.toJson(user), com.ds.wuliu.user.dataBean.UserInfo.class));
        return user;
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, while idleFor moves the looper's own clock forward 50
        // ms on each pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the posted work and timers that are due, such as callbacks for
            // network answers, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so a pass that ends late can still
            // succeed; fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The short real sleep gives background threads, such as network calls, time to move
            // on.
            Thread.sleep(10);
        }
    }

    /** The server's call count once no call has arrived for 300 ms. */
    protected static int settledRequests() throws Exception {
        // One-element arrays, because the anonymous class can only capture final locals.
        final int[] last = {-1};
        final long[] since = {0};
        waitUntil("the calls to settle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any change in the count restarts the quiet period; the first poll always differs
                // from -1, so timing starts there.
                if (server.requests() != last[0]) {
                    last[0] = server.requests();
                    since[0] = System.currentTimeMillis();
                }
                // For example, counts of 5 at 0 ms and 6 at 100 ms end the wait after about 400 ms
                // with 6.
                return System.currentTimeMillis() - since[0] > 300;
            }
        });
        return last[0];
    }

    /** Waits until the app starts an activity of this class and returns its intent. */
    protected static Intent waitForStart(final Class<? extends Activity> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Drains the queue of started intents; intents for other classes are taken and
                // dropped, so a later waitForStart cannot find them.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests go out.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Overwrites the intent's target with cls, so an intent caught by waitForStart can be
        // replayed as the real launch.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs the work the click posted to the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the answers still on their way arrive. */
    protected static void settle() throws Exception {
        final long until = System.currentTimeMillis() + 500;
        // The condition ignores the app, so this just keeps the looper running for half a second.
        waitUntil("answers", () -> System.currentTimeMillis() > until);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under this one that shows the text. */
    protected static View findText(View view, String text) {
        // contentEquals compares characters only, so styled text still matches; the search is
        // depth-first and the first match in child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen's page that is not hidden. */
    protected static Fragment shownPage(MainActivity main) {
        // Returns null when every BaseFragment is hidden or none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
