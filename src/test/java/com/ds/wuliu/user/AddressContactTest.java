/*
 * Exercises address and contact management under Robolectric against the stub server, checking
 * every change both on screen and in server.mine's stored lists. fromMenu opens an entry of the
 * main screen's side menu and keeps its ActivityController. reload can then pause and resume that
 * same screen so it fetches again after another screen closes. Areas are chosen through two
 * dialogs. ChooseCityDialog has separate province, city and area lists and is confirmed with
 * add_tv. ChooseCityDialogNew has one grid that steps through the levels and closes on the area
 * tap. waitFor polls an adapter until a name appears, which is how each pick copes with lists that
 * fill in after a network reply.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.mine.AddPlaceActivity;
import com.ds.wuliu.user.activity.mine.ContactActivity;
import com.ds.wuliu.user.activity.mine.ContactSearchActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivity;
import com.ds.wuliu.user.activity.mine.PlaceActivityNew;
import com.ds.wuliu.user.activity.mine.SearchUserActivity;
import com.ds.wuliu.user.dataBean.ChooseCityBean;
import com.ds.wuliu.user.dataBean.ContactListBean;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.view.ChooseCityDialog;
import com.ds.wuliu.user.view.SwipeListLayout;
import com.ds.wuliu.user.view.Wheel.ChooseCityDialogNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Mine;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressContactTest extends AppTest {

    @Test
    public void myAddressesAddEditAndDeleteFromTheSideMenu() throws Exception {
        final User user = loggedIn();
        ActivityController<PlaceActivity> places = fromMenu("我的地址", PlaceActivity.class);
        // A new user has no addresses yet, so the empty view shows first.
        assertEquals(View.VISIBLE, places.get().findViewById(R.id.emptyView).getVisibility());

        click(places.get(), R.id.add_tv);
        AddPlaceActivity add = start(AddPlaceActivity.class, waitForStart(AddPlaceActivity.class));
        // fill types only the name, phone and detail. The area is chosen separately through the
        // dialog.
        fill(add, "张三", "13912345678", "人民路1号");
        click(add, R.id.area_rl);
        pickArea("江苏省", "南京市", "玄武区");
        // The area text joins the three picked names with single spaces.
        assertEquals("江苏省 南京市 玄武区", text(add, R.id.area_tv));
        click(add, R.id.add_tv);
        // Saving finishes AddPlaceActivity, and the wait ends once it is finishing.
        waitUntil("the address saved and the screen closed", () -> add.isFinishing());
        Mine.Place saved = server.mine.addresses(user.user_id).get(0);
        // The stored record keeps province, city and area ids rather than names. The asserted ids
        // are the ones the server pairs with 江苏省, 南京市 and 玄武区.
        assertEquals(Arrays.asList("张三", 320000, 320100, 320102, "人民路1号"),
                Arrays.asList(saved.name, saved.province_id, saved.city_id, saved.area_id, saved.detail));

        // The new address appears only after reload pauses and resumes PlaceActivity.
        View row = ((ListView) reload(places).findViewById(R.id.address_lv)).getChildAt(0);
        // The row text runs the three names together, then two spaces and the detail.
        assertEquals("江苏省南京市玄武区  人民路1号", text(row, R.id.address_tv));
        row.findViewById(R.id.change_iv).performClick();
        // The edit screen opens prefilled with the saved name.
        AddPlaceActivity editing = start(AddPlaceActivity.class, waitForStart(AddPlaceActivity.class));
        assertEquals("张三", text(editing, R.id.name_et));
        type(editing, R.id.name_et, "李四");
        click(editing, R.id.add_tv);
        waitUntil("the edit", () -> editing.isFinishing());
        assertEquals("修改成功", lastToast());
        assertEquals("李四", server.mine.addresses(user.user_id).get(0).name);
        // Editing changes the existing record in place; the count staying at 1 shows no second
        // address was added.
        assertEquals(1, server.mine.addresses(user.user_id).size());

        ListView reloaded = reload(places).findViewById(R.id.address_lv);
        // reloaded is kept so its adapter can be checked after the delete without another reload.
        reloaded.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        // The delete is sent only after the alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the delete", () -> server.mine.addresses(user.user_id).isEmpty());
        waitUntil("the toast", () -> "删除成功".equals(lastToast()));
        // The adapter empties without a reload, so the screen drops the row itself.
        assertEquals(0, reloaded.getAdapter().getCount());
    }

    @Test
    public void pickAnAddressForAnOrderMovesItFirst() throws Exception {
        final User user = loggedIn();
        // Type 3 opens the mode in which tapping an address finishes the screen with that address
        // as its result.
        final PlaceActivityNew pick = start(PlaceActivityNew.class, new Intent().putExtra("type", 3));
        View form = pick.findViewById(R.id.layout_data);
        assertEquals(View.GONE, form.getVisibility());
        // The form folds up after each save; one tap on the arrow opens it again.
        for (String detail : new String[]{"人民路1号", "中山路2号"}) {
            // This is the expected list size after the save, the server count plus one: 1 on the
            // first pass and 2 on the second.
            final int count = server.mine.addresses(user.user_id).size() + 1;
            click(pick, R.id.image_arrow);
            waitUntil("the form to open", () -> form.getVisibility() == View.VISIBLE);
            fill(pick, "张三", "13912345678", detail);
            click(pick, R.id.area_rl);
            pickAreaNew("江苏省", "南京市", "玄武区");
            assertEquals("江苏省 南京市 玄武区", text(pick, R.id.area_tv));
            click(pick, R.id.save_textview);
            // A save counts only once the list has grown and the form has folded away again.
            waitUntil("the address listed", () -> ((ListView) pick.findViewById(R.id.address_lv)).getCount() == count
                    && form.getVisibility() == View.GONE);
        }
        List<Mine.Place> before = server.mine.addresses(user.user_id);
        // The address saved last comes first on the server, so 中山路2号 leads and 人民路1号 sits at
        // position 1.
        assertEquals("中山路2号", before.get(0).detail);

        ListView list = pick.findViewById(R.id.address_lv);
        // Position 1 is tapped, which is the older 人民路1号.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(pick.isFinishing());
        // The pick finishes with result code 3001 and puts the chosen PlaceBean under placeBean.
        assertEquals(3001, shadowOf(pick).getResultCode());
        PlaceBean picked = (PlaceBean) shadowOf(pick).getResultIntent().getSerializableExtra("placeBean");
        assertEquals("人民路1号", picked.getDetail());
        // Picking also moves the address to the front of the server's list, matched by address id.
        // That happens after the screen finishes, hence the wait.
        waitUntil("the picked address first", () -> server.mine.addresses(user.user_id).get(0).address_id == picked.getAddress_id());
    }

    @Test
    public void areaListsBelowANewPickStayHiddenUntilTheirOwnArrive() throws Exception {
        loggedIn();
        AddPlaceActivity add = start(AddPlaceActivity.class);
        click(add, R.id.area_rl);
        Dialog dialog = shown(ChooseCityDialog.class);
        AdapterView<?> provinces = dialog.findViewById(R.id.province_lv);
        AdapterView<?> cities = dialog.findViewById(R.id.city_lv);
        provinces.performItemClick(null, waitFor(provinces, "江苏省"), 0);
        cities.performItemClick(null, waitFor(cities, "南京市"), 0);
        waitFor(dialog.findViewById(R.id.area_lv), "玄武区");
        // Switching to 无锡市 hides the area list at once, so 南京市's areas never show as 无锡市's.
        cities.performItemClick(null, waitFor(cities, "无锡市"), 0);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.area_lv).getVisibility());
        // the network fails while the new province's cities load: the old ones stay hidden
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        provinces.performItemClick(null, waitFor(provinces, "浙江省"), 0);
        // The city list hides as soon as a new province is picked. The assert below shows it stays
        // hidden after the failure rather than showing 江苏省's cities again.
        assertEquals(View.INVISIBLE, cities.getVisibility());
        waitUntil("the failure shown", () -> "网络连接失败，请稍后再试".equals(lastToast()));
        assertEquals(View.INVISIBLE, cities.getVisibility());
    }

    @Test
    public void areaGridTapsReadTheLevelItShowsWhileTheNextLoads() throws Exception {
        loggedIn();
        PlaceActivityNew pick = start(PlaceActivityNew.class, new Intent().putExtra("type", 3));
        click(pick, R.id.image_arrow);
        waitUntil("the form to open", () -> pick.findViewById(R.id.layout_data).getVisibility() == View.VISIBLE);
        click(pick, R.id.area_rl);
        Dialog dialog = shown(ChooseCityDialogNew.class);
        // One grid shows provinces, then the cities of the picked province, then that city's
        // areas.
        AdapterView<?> grid = dialog.findViewById(R.id.city_choose_grid_view);
        int jiangsu = waitFor(grid, "江苏省");
        grid.performItemClick(null, jiangsu, 0);
        // A second tap at the same position before the cities load must still be read as a
        // province tap.
        grid.performItemClick(null, jiangsu, 0); // again, before the cities arrive
        int nanjing = waitFor(grid, "南京市");
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        // With loading failing, the tap on 南京市 must leave the city level shown, so the same
        // position can be tapped again after the setting goes back to server.url().
        grid.performItemClick(null, nanjing, 0); // the areas fail to load: the cities stay
        waitUntil("the failure shown", () -> "网络连接失败，请稍后再试".equals(lastToast()));
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        grid.performItemClick(null, nanjing, 0);
        int xuanwu = waitFor(grid, "玄武区");
        // back_step goes back a level, yet the tap right after it must still pick 玄武区 while the
        // grid shows areas. Idling the main looper runs the posted work before the checks.
        dialog.findViewById(R.id.back_step).performClick();
        grid.performItemClick(null, xuanwu, 0); // before the cities are back
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The area tap closes the dialog and fills area_tv with all three names.
        assertEquals("江苏省 南京市 玄武区", text(pick, R.id.area_tv));
    }

    @Test
    public void contactFoundAddedGivenAnAddressAndDeletedBySwipe() throws Exception {
        final User user = loggedIn();
        User friend = server.addUser(newPhone(), "pass123", 1);
        // friend is the server's own record, because the name set here is what the search finds
        // and what the stored contact copies. It is changed while holding the server's monitor.
        synchronized (server) {
            friend.name = "王五";
        }
        ActivityController<ContactActivity> contacts = fromMenu("常用联系人", ContactActivity.class);
        click(contacts.get(), R.id.search_rl);
        ContactSearchActivity search = start(ContactSearchActivity.class, waitForStart(ContactSearchActivity.class));
        type(search, R.id.search_et, "王五");
        click(search, R.id.data_ll);
        final SearchUserActivity found = start(SearchUserActivity.class, waitForStart(SearchUserActivity.class));
        final ListView users = found.findViewById(R.id.listview);
        // Searching by name finds exactly one user, the friend.
        waitUntil("the user found", () -> users.getCount() == 1);
        users.performItemClick(null, 0, 0);
        click(found, R.id.add_to_contact);
        // Adding the contact finishes SearchUserActivity. The stored contact copies the friend's
        // id, name and phone.
        waitUntil("the contact added", () -> found.isFinishing());
        final Mine.Contact contact = server.mine.contacts(user.user_id).get(0);
        assertEquals(Arrays.asList(friend.user_id, "王五", friend.phone), Arrays.asList(contact.user_id, contact.name, contact.phone));

        View row = ((ListView) reload(contacts).findViewById(R.id.listview)).getChildAt(0);
        assertEquals("王五", text(row, R.id.name_tv));
        // The row counts the contact's addresses: 0 here, 1 after the save below.
        assertEquals("0个地址", text(row, R.id.num_tv));
        row.findViewById(R.id.list_item).performClick();
        Intent opened = waitForStart(PlaceActivity.class);
        // A contact's row opens PlaceActivity with type 2 and the contact's name as its title.
        assertEquals(2, opened.getIntExtra("type", 0));
        PlaceActivity places = start(PlaceActivity.class, opened);
        assertEquals("王五", text(places, R.id.title_name));
        click(places, R.id.add_tv);
        AddPlaceActivity add = start(AddPlaceActivity.class, waitForStart(AddPlaceActivity.class));
        fill(add, "王五", "13912345678", "中山路2号");
        click(add, R.id.area_rl);
        pickArea("浙江省", "杭州市", "西湖区");
        click(add, R.id.add_tv);
        waitUntil("the contact address saved", () -> add.isFinishing());
        // The address is stored under the contact's id, with its area kept by name.
        assertEquals("西湖区", server.mine.contactAddresses(user.user_id, contact.contact_id).get(0).area_name);
        final ListView list = reload(contacts).findViewById(R.id.listview);
        assertEquals("1个地址", text(list.getChildAt(0), R.id.num_tv));
        // PlaceActivityNew with type 2, a name and a contact_id lists that contact's addresses.
        PlaceActivityNew forContact = start(PlaceActivityNew.class, new Intent().putExtra("type", 2)
                .putExtra("name", "王五").putExtra("contact_id", contact.contact_id));
        settle();
        assertEquals("中山路2号", ((PlaceBean) ((ListView) forContact.findViewById(R.id.address_lv)).getItemAtPosition(0)).getDetail());
        // A second ContactActivity is built now, while the contact still exists, so its list loads
        // one row.
        ActivityController<ContactActivity> other = Robolectric.buildActivity(ContactActivity.class).setup();
        settle();

        SwipeListLayout swipe = list.getChildAt(0).findViewById(R.id.swiplistview);
        // The swipe row is opened directly, so its delete button can be tapped without a swipe
        // gesture.
        swipe.setStatus(SwipeListLayout.Status.Open, false);
        swipe.findViewById(R.id.tv_delete).performClick();
        waitUntil("the contact deleted", () -> server.mine.contacts(user.user_id).isEmpty());
        waitUntil("the row gone", () -> list.getAdapter().getCount() == 0);
        // Deleting the contact also removes its addresses on the server.
        assertTrue(server.mine.contactAddresses(user.user_id, contact.contact_id).isEmpty());

        // The other contact list, back on top, reloads empty and its search gets no contacts.
        assertEquals(1, ((ListView) other.get().findViewById(R.id.listview)).getAdapter().getCount());
        // The stale count of 1 just above shows this list fetches only on resume. After reload,
        // search_rl passes its list as the data extra.
        click(reload(other), R.id.search_rl);
        assertEquals(new ArrayList<>(), waitForStart(ContactSearchActivity.class).getSerializableExtra("data"));
    }

    @Test
    public void contactSearchFiltersTheListByNameOrPhone() throws Exception {
        loggedIn();
        ArrayList<ContactListBean> data = new ArrayList<>(Arrays.asList(
                new ContactListBean("张三", "13911110001"), new ContactListBean("张三丰", "13911110002"),
                new ContactListBean("李四", "13911110003")));
        // The contacts are handed over in the data extra, and the search filters them without a
        // request.
        ContactSearchActivity search = start(ContactSearchActivity.class, new Intent().putExtra("data", data));
        AdapterView<?> results = search.findViewById(R.id.contact_lv);
        type(search, R.id.search_et, "张三");
        // A name fragment matches every name containing it, in list order, and the query is echoed
        // in search_tv.
        assertEquals(Arrays.asList("张三", "张三丰"), names(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.data_view).getVisibility());
        assertEquals("张三", text(search, R.id.search_tv));
        // A full phone number matches by phone.
        type(search, R.id.search_et, "13911110003");
        assertEquals(Arrays.asList("李四"), names(results));
        // del_iv clears the query, leaving no results and showing the empty view.
        click(search, R.id.del_iv);
        assertEquals(Arrays.asList(), names(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void missingNameOrBadPhoneIsRefusedBeforeSending() throws Exception {
        final User user = loggedIn();
        AddPlaceActivity add = start(AddPlaceActivity.class, new Intent().putExtra("type", 1));
        // The request count is taken once the screen has settled, and the refused saves must not
        // raise it.
        int requests = settledRequests();
        // A name of one space is refused like an empty one, and the 7-digit phone below is refused
        // as wrong.
        fill(add, " ", "13912345678", "人民路1号");
        click(add, R.id.add_tv);
        assertEquals("请输入发货人姓名", lastToast());
        fill(add, "张三", "1391234", "人民路1号");
        click(add, R.id.add_tv);
        assertEquals("请输入正确的联系电话", lastToast());
        assertEquals(requests, server.requests());
        assertTrue(server.mine.addresses(user.user_id).isEmpty());
        assertFalse(add.isFinishing());
    }

    /** A province whose only city has its name shows as "北京市 朝阳区"; the event still gets all three names. */
    @Test
    public void addressForAnOrderKeepsTheCityThatTheScreenLeavesOut() throws Exception {
        loggedIn();
        // Type 3 with isFromMakeOrder hands the saved address on as a MakeOrderGetAddressEvent.
        AddPlaceActivity add = start(AddPlaceActivity.class, new Intent().putExtra("type", 3).putExtra("isFromMakeOrder", true));
        fill(add, "张三", "13912345678", "建国路3号");
        click(add, R.id.area_rl);
        pickArea("北京市", "北京市", "朝阳区");
        // The screen drops the repeated city name.
        assertEquals("北京市 朝阳区", text(add, R.id.area_tv));
        Events events = new Events();
        // The subscriber is registered only around the click. Finding the event in events.got
        // afterwards shows it was posted before the click returned.
        EventBus.getDefault().register(events);
        try {
            click(add, R.id.add_tv);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        PlaceBean place = events.got.get(0).getPlaceBean();
        assertEquals(Arrays.asList("北京市", "北京市", "朝阳区", "建国路3号"),
                Arrays.asList(place.getProvinve_name(), place.getCity_name(), place.getArea_name(), place.getDetail()));
        // After posting the event, the save asks for MainActivity.
        waitForStart(MainActivity.class);
    }

    /**
     * EventBus calls on for each MakeOrderGetAddressEvent posted while an instance is registered.
     * The class and method are public, as EventBus subscribers need.
     */
    public static class Events {
        final List<MakeOrderGetAddressEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MakeOrderGetAddressEvent event) {
            got.add(event);
        }
    }

    // ---- helpers ----

    /** Opens the side menu on the main screen, taps the entry and starts the screen it asks for. */
    private static <T extends Activity> ActivityController<T> fromMenu(String entry, Class<T> cls) throws Exception {
        MainActivity main = start(MainActivity.class);
        // click_mine opens the side menu, and the entry is then found by its visible text.
        click(main, R.id.click_mine);
        findText(main.getWindow().getDecorView(), entry).performClick();
        Intent intent = waitForStart(cls);
        // The requested intent is given an explicit class and driven by a controller that the
        // caller keeps for reload.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClass(main, cls)).setup();
        settle();
        return controller;
    }

    /** Back on the screen after another one closed: it reloads on resume. */
    private static Activity reload(ActivityController<? extends Activity> controller) throws Exception {
        // Pause then resume runs the screen's resume path, and settle lets its load finish before
        // the activity is returned.
        controller.pause().resume();
        settle();
        return controller.get();
    }

    private static void fill(Activity activity, String name, String phone, String detail) {
        type(activity, R.id.name_et, name);
        type(activity, R.id.phone_et, phone);
        type(activity, R.id.detail_et, detail);
    }

    /** Picks in the three lists of the shown ChooseCityDialog, then confirms. */
    private static void pickArea(String... names) throws Exception {
        Dialog dialog = shown(ChooseCityDialog.class);
        // Each list fills only after the pick above it, so every name is waited for before it is
        // tapped.
        int[] lists = {R.id.province_lv, R.id.city_lv, R.id.area_lv};
        for (int i = 0; i < 3; i++) {
            AdapterView<?> list = dialog.findViewById(lists[i]);
            list.performItemClick(null, waitFor(list, names[i]), 0);
        }
        // add_tv confirms the pick, and idling the main looper runs what the confirmation posts.
        dialog.findViewById(R.id.add_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps through the grid of the shown ChooseCityDialogNew; the area tap closes it. */
    private static void pickAreaNew(String... names) throws Exception {
        Dialog dialog = shown(ChooseCityDialogNew.class);
        AdapterView<?> grid = dialog.findViewById(R.id.city_choose_grid_view);
        for (String name : names) {
            grid.performItemClick(null, waitFor(grid, name), 0);
        }
        // Idling lets the dialog close before the test asserts it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static Dialog shown(Class<? extends Dialog> cls) {
        // The first shown dialog of the class is returned. If none is showing, an AssertionError
        // names the class.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Waits until the list holds the place of this name; returns its position. */
    private static int waitFor(final AdapterView<?> list, final String name) throws Exception {
        // A one-element array carries the found position out of the lambda, staying -1 until a
        // match.
        final int[] at = {-1};
        waitUntil(name, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Items are cast to ChooseCityBean, so the list must hold those.
                if (name.equals(((ChooseCityBean) list.getAdapter().getItem(i)).getName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        return at[0];
    }

    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are collected in adapter order, with items read as ContactListBean.
            names.add(((ContactListBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
