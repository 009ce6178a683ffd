/*
 * Robolectric tests of MainActivity's page switching, the lobby's side menu, banner and tabs, and
 * the message list in both MessageActivity and the messages tab of MainActivity. Each test calls
 * loggedIn, seeds the stub server's system messages, starts a screen, and uses waitUntil to wait
 * for network answers before it checks any view. Paging is driven by scrollToBottom, which moves
 * the list to its last row and then hands an idle scroll state straight to the list's own scroll
 * listener. loading reads the page owner's private isLoading flag by reflection, so the tests can
 * tell when a request has ended.
 */
package com.ds.wuliu.user;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ds.wuliu.user.activity.base.BaseFragment;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.FragmentLobby;
import com.ds.wuliu.user.activity.home.MessageActivity;
import com.ds.wuliu.user.activity.message.FragmentMessage;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.activity.ship.OrderListFragment;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.view.menu.menu.ResideMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import stubserver.Sys;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainLobbyMessageTest extends AppTest {

    @Test
    public void mainOpensThePageNamedByPageIndex() throws Exception {
        loggedIn();
        // The pageIndex extra picks the first page: 2 must show OrderListFragment with the waybill
        // tab checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pageIndex", 2)).setup();
        MainActivity main = controller.get();
        assertEquals(OrderListFragment.class, shownPage(main).getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.tab_waybill)).isChecked());

        // MainActivity is singleTask: a later start with a page arrives as a new intent (the
        // programmatic tab check used to add the page twice here).
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("pageIndex", 4));
        // A later start with pageIndex 4 must move to FragmentMessage. The test waits for the page
        // instead of asserting at once.
        waitUntil("the messages page", () -> shownPage(main) instanceof FragmentMessage);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_message)).isChecked());
    }

    @Test
    public void sideMenuShowsTheStoredUserAndOpensAndCloses() throws Exception {
        loggedIn();
        // A real 8x8 PNG is saved on the stub server so that Glide has a picture it can decode as
        // the avatar.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MyApplication.mUserInfo.setName("王小明");
        MyApplication.mUserInfo.setAvatar_url(server.fileUrl(server.saveFile(png.toByteArray())));

        MainActivity main = start(MainActivity.class);
        FragmentLobby lobby = (FragmentLobby) shownPage(main);
        ResideMenu menu = lobby.getResideMenu();
        ViewFlipper banner = (ViewFlipper) main.findViewById(R.id.flipper);
        assertFalse(menu.isOpened());

        // Each click on click_mine toggles the menu. While the menu is open the lobby banner must
        // stop flipping, and closing it must start the banner again.
        click(main, R.id.click_mine);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(banner.isFlipping());
        assertNotNull(findText(menu, "王小明"));
        // The first ImageView found depth-first in the menu is taken as the avatar.
        ImageView avatar = findImage(menu);
        // Glide cross-fades from the placeholder to the loaded picture.
        waitUntil("the avatar", () -> avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        click(main, R.id.click_mine);
        assertEquals(View.GONE, menu.getVisibility());
        assertTrue(banner.isFlipping());

        // A tap beside the panel closes it too.
        click(main, R.id.click_mine);
        menu.performClick();
        assertFalse(menu.isOpened());
    }

    @Test
    public void messagesPageThroughAndAnOrderMessageOpensItsDetail() throws Exception {
        User user = loggedIn();
        // This seeds one type-1 message that carries order id "77" and a keyword, then 11 type-2
        // notices, so there are 12 messages in all.
        server.sys.addMessage(user.user_id, 1, "77", "订单状态", "您的订单D0077已送达，请确认收货", "D0077");
        for (int i = 1; i <= 11; i++) {
            server.sys.addMessage(user.user_id, 2, null, "系统消息", "通知" + i, null);
        }
        MessageActivity activity = start(MessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // The first page holds 10 rows, newest first, so row 0 is the last notice added.
        waitUntil("page 1", () -> list.getAdapter().getCount() == 10);
        assertEquals("通知11", content(list, 0).toString());

        scrollToBottom(list);
        // Scrolling fetches the rest until the count matches the server's 12. The order message
        // was added first, so it is the oldest and sits at position 11.
        waitUntil("page 2", () -> list.getAdapter().getCount() == server.sys.messages(user.user_id).size());
        CharSequence orderText = content(list, 11);
        // The keyword inside the order message text must carry exactly one underline span.
        assertEquals(1, ((Spanned) orderText).getSpans(0, orderText.length(), UnderlineSpan.class).length);
        assertEquals(View.VISIBLE, row(list, 11).findViewById(R.id.notice_iv).getVisibility());

        // Clicking the order message must open its detail with the message's order id. Afterwards
        // only the clicked row loses its unread icon; row 10 keeps it.
        list.performItemClick(row(list, 11), 11, 11);
        Intent detail = waitForStart(OrderDetailActivity.class);
        assertEquals("77", detail.getStringExtra("order_id"));
        assertEquals(View.GONE, row(list, 11).findViewById(R.id.notice_iv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.notice_iv).getVisibility());
    }

    /** Slip mended: StringFormatUtil gave null for an empty keyword or one not in the text. */
    @Test
    public void messageWithEmptyOrAbsentKeywordShowsItsText() throws Exception {
        User user = loggedIn();
        // The order message has an empty keyword, and the system message has a keyword missing
        // from its text. Both must still show their plain text, newest at index 0.
        server.sys.addMessage(user.user_id, 1, "5", "订单状态", "订单已取消", "");
        server.sys.addMessage(user.user_id, 2, null, "系统消息", "欢迎使用", "活动");
        MessageActivity activity = start(MessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil("the messages", () -> list.getAdapter().getCount() == 2);
        assertEquals("欢迎使用", content(list, 0).toString());
        assertEquals("订单已取消", content(list, 1).toString());
    }

    /** Slips mended: a failed later page was skipped, and an empty later page hid the whole list, in both screens. */
    @Test
    public void failedLaterPageIsAskedAgainAndAnEmptyOneKeepsTheList() throws Exception {
        // The same scenario runs against MessageActivity and then against the messages tab of
        // MainActivity. loggedIn is called afresh for each run.
        keepsListThroughLaterPages(false);
        keepsListThroughLaterPages(true);
    }

    private static void keepsListThroughLaterPages(boolean mainPage) throws Exception {
        User user = loggedIn();
        // Twenty-one messages split into pages of 10, 10 and 1. The oldest is kept so it can be
        // removed from the user's list before page 3.
        Sys.Message oldest = server.sys.addMessage(user.user_id, 2, null, "系统消息", "通知0", null);
        for (int i = 1; i <= 20; i++) {
            server.sys.addMessage(user.user_id, 2, null, "系统消息", "通知" + i, null);
        }
        android.app.Activity activity = mainPage ? Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pageIndex", 4)).setup().get() : start(MessageActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitUntil("page 1", () -> list.getAdapter().getCount() == 10);
        // The first page's requests are allowed to finish before the server address is swapped.
        settle();
        // Port 1 on the loopback address refuses connections, so the page-2 request fails. The
        // test then waits for loading to end with the first page still listed.
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        scrollToBottom(list);
        waitUntil("page 2 to fail", () -> !list.getAdapter().isEmpty() && !loading(activity));
        // With the real address restored, the next scroll must ask for page 2 again and bring the
        // list to 20 rows.
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        scrollToBottom(list);
        waitUntil("page 2", () -> list.getAdapter().getCount() == 20);
        synchronized (server.sys) {
            oldest.userId = 0; // gone from the user's list: page 3 comes back empty
        }
        // Page 3 is judged done once the server has seen a new request and loading is off. The
        // list must stay visible with its 20 rows, and the empty view must stay hidden.
        int before = server.requests();
        scrollToBottom(list);
        waitUntil("page 3", () -> server.requests() > before && !loading(activity));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(20, list.getAdapter().getCount());
    }

    /** Each change of the lobby's tabs leaves one child page. */
    @Test
    public void lobbyTabsKeepOneChildPage() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        FragmentLobby lobby = (FragmentLobby) shownPage(main);
        // This makes three round trips between the record tab and the car tab. Afterwards exactly
        // one child fragment may be added, and the banner must still flip.
        for (int i = 0; i < 3; i++) {
            click(main, R.id.text_record);
            settle();
            click(main, R.id.text_car);
        }
        int pages = 0;
        for (Fragment child : lobby.getChildFragmentManager().getFragments()) {
            pages += child != null && child.isAdded() ? 1 : 0;
        }
        assertEquals(1, pages);
        assertTrue(((ViewFlipper) main.findViewById(R.id.viewFlipper)).isFlipping());
    }

    private static boolean loading(android.app.Activity activity) throws Exception {
        // Inside MainActivity the flag lives on the shown page fragment; otherwise it lives on the
        // activity. getDeclaredField only searches the runtime class itself, so a flag inherited
        // from a superclass would throw NoSuchFieldException.
        Object owner = activity instanceof MainActivity ? shownPage((MainActivity) activity) : activity;
        Field field = owner.getClass().getDeclaredField("isLoading");
        field.setAccessible(true);
        return field.getBoolean(owner);
    }

    /** Scrolls the list to its end and lets it come to rest, as a fling does. */
    private static void scrollToBottom(ListView list) throws Exception {
        // The list jumps to its last row, and the test waits until that row is laid out.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil("the list to scroll", () -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
        // The scroll listener is read from AbsListView's private field and given SCROLL_STATE_IDLE
        // directly, which runs the same end-of-list check that a real stop would. If no listener
        // is set, this throws a NullPointerException.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View row(ListView list, int position) {
        // A passing null as convertView builds a fresh row from the adapter's current data, not
        // the child that is on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static CharSequence content(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.content_tv)).getText();
    }

    private static ImageView findImage(View view) {
        // The search is depth-first and returns the first ImageView reached, or null if there is
        // none.
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
