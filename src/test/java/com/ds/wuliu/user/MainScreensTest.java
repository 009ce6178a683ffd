/*
 * Robolectric walk through MainActivity's navigation: the bottom tabs, each side-menu entry, the
 * home tiles and the bank screen's two lists, plus a check that a recreated MainActivity shows one
 * page. Menu entries are found by their label text. Each expected screen is confirmed by opens,
 * which waits for the app's start intent, launches that screen with it and settles.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.CollectListActivity;
import com.ds.wuliu.user.activity.home.FragmentHomeList;
import com.ds.wuliu.user.activity.home.FragmentLobby;
import com.ds.wuliu.user.activity.home.MessageActivity;
import com.ds.wuliu.user.activity.home.StarBankActivity;
import com.ds.wuliu.user.activity.home.StarCloudActivity;
import com.ds.wuliu.user.activity.home.StarGardenActivity;
import com.ds.wuliu.user.activity.home.StarProtectActivity;
import com.ds.wuliu.user.activity.message.FragmentMessage;
import com.ds.wuliu.user.activity.mine.AliPayActivity;
import com.ds.wuliu.user.activity.mine.ContactActivity;
import com.ds.wuliu.user.activity.mine.EvaluateActivity;
import com.ds.wuliu.user.activity.mine.PersonActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivity;
import com.ds.wuliu.user.activity.mine.SettingActivity;
import com.ds.wuliu.user.activity.ordered.FragmentOrderedNew;
import com.ds.wuliu.user.activity.ship.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MainScreensTest extends AppTest {

    @Test
    public void everyPageMenuEntryAndTileOpensItsScreen() throws Exception {
        loggedIn();
        final MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.tab_lobby, R.id.tab_order, R.id.tab_waybill, R.id.tab_driver, R.id.tab_message};
        Class<?>[] pages = {FragmentLobby.class, FragmentOrderedNew.class, OrderListFragment.class, FragmentHomeList.class, FragmentMessage.class};
        // The tabs are clicked from last to first, so every click changes the page and the loop
        // ends on the lobby, the page shown when the tiles below are clicked.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(pages[i], shownPage(main).getClass());
        }

        // Entries and screens pair up by index. The menu is reopened with click_mine before each
        // entry because opening a screen leaves it behind.
        String[] entries = {"个人资料", "我的钱包", "我的地址", "常用联系人", "我的评价", "收藏的司机", "我的消息", "设置"};
        Class<?>[] screens = {PersonActivity.class, AliPayActivity.class, PlaceActivity.class, ContactActivity.class,
                EvaluateActivity.class, CollectListActivity.class, MessageActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, R.id.click_mine);
            View entry = findText(main.getWindow().getDecorView(), entries[i]);
            assertNotNull(entries[i], entry);
            entry.performClick();
            // asSubclass turns the Class<?> into a Class<? extends Activity>, which opens' type
            // bound needs, and fails fast if the class is not an Activity.
            opens(screens[i].asSubclass(Activity.class));
        }

        int[] tiles = {R.id.start_garden, R.id.start_protect, R.id.start_cloud};
        Class<?>[] tileScreens = {StarGardenActivity.class, StarProtectActivity.class, StarCloudActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            opens(tileScreens[i].asSubclass(Activity.class));
        }
        click(main, R.id.start_bank);
        StarBankActivity bank = opens(StarBankActivity.class);
        ListView list = (ListView) bank.findViewById(R.id.listview);
        // The bank list has 4 rows at once. Their texts arrive later, and the invest radio button
        // must swap in different rows.
        assertEquals(4, list.getAdapter().getCount());
        waitUntil("the loans", () -> findText(list, "信用贷款") != null);
        click(bank, R.id.rb_invest);
        waitUntil("the investments", () -> findText(list, "乐清物流项目") != null);
    }

    @Test
    public void recreatedMainShowsOnlyThePickedPage() throws Exception {
        loggedIn();
        // setup().recreate() tears the activity down and builds it again, restoring its fragments.
        // After picking the order tab, exactly one BaseFragment may be left unhidden, and it must
        // be FragmentOrderedNew.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        click(main, R.id.tab_order);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseFragment && !page.isHidden()) {
                shown.add(page);
            }
        }
        assertEquals(1, shown.size());
        assertEquals(FragmentOrderedNew.class, shown.get(0).getClass());
    }

    /** Waits for the screen to be started, opens it and lets its first answers arrive. */
    private static <T extends Activity> T opens(Class<T> cls) throws Exception {
        // The screen is started with the very intent the app sent, so its extras reach it
        // unchanged.
        T screen = start(cls, waitForStart(cls));
        settle();
        return screen;
    }
}
