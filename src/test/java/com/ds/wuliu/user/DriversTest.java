/*
 * Robolectric tests of the driver screens: the main screen's driver list with its route popup and
 * paging, both driver detail screens, favourites, the map, sending orders and assigning a bidder.
 * Most tests log in a verified user through the shared stub server, open a screen, drive it by
 * clicks or by calling the list's scroll listener directly, and wait on the looper for the
 * server's answers. Network failures are made by pointing the server setting at an unreachable
 * address and then restoring server.url(). The drivers, cars, names and counts asserted here are
 * the stub server's data.
 */
package com.ds.wuliu.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.wuliu.user.Common.Settings;
import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.AlreadyExistOrderListActivity;
import com.ds.wuliu.user.activity.home.CarListActivity;
import com.ds.wuliu.user.activity.home.CollectListActivity;
import com.ds.wuliu.user.activity.home.DriverDetailActivity;
import com.ds.wuliu.user.activity.home.DriverDetailActivityNew;
import com.ds.wuliu.user.activity.home.FragmentHomeList;
import com.ds.wuliu.user.activity.home.PointToOrderActivity;
import com.ds.wuliu.user.activity.mine.ActivityAuth;
import com.ds.wuliu.user.activity.ship.MapLocationActivity;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.ChooseCityBean;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.CollectDrvierParam;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Orders;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriversTest extends AppTest {
    /**
     * Passed both to the permission grant and to onRequestPermissionsResult, so the grant results
     * line up with this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void routePickedInThePopupFiltersTheListFromItsFirstPage() throws Exception {
        // Verified first, because an unverified user gets an auth dialog instead of the detail
        // screen, as a later test shows.
        verified();
        View page = driverPage();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        waitForRows(list, 10);
        // the user scrolls to the end: the second page (the 11th seeded driver) is added
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // First visible 0 plus 10 visible equals the 10 total items, so the list counts as
        // scrolled to its end; coming to rest then asks for the next page.
        scroll.onScroll(list, 0, 10, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(list, 11);

        page.findViewById(R.id.start_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup, R.id.province_lv, "江苏省");
        pick(popup, R.id.city_lv, "南京市");
        pick(popup, R.id.area_lv, "玄武区");
        popup.findViewById(R.id.add_tv).performClick();
        // A route choice reloads from the first page, so the 11 rows are replaced by driver 1
        // alone rather than being filtered in place.
        waitUntil("only the drivers from 玄武区", () -> ids(list).equals(Arrays.asList(1)));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("南京市 玄武区", ((TextView) page.findViewById(R.id.start_address)).getText().toString());

        // Row 0 is driver 1, whose car in the stub data is 101.
        list.performItemClick(null, 0, 0);
        Intent detail = waitForStart(DriverDetailActivityNew.class);
        assertEquals("1", detail.getStringExtra("driverId"));
        assertEquals("101", detail.getStringExtra("car_id"));
    }

    @Test
    public void routePopupHidesTheListsBelowANewPickUntilTheirOwnArrive() throws Exception {
        verified();
        View page = driverPage();
        page.findViewById(R.id.start_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup, R.id.province_lv, "江苏省");
        pick(popup, R.id.city_lv, "南京市");
        pick(popup, R.id.area_lv, "玄武区");
        // Choosing another city hides the district column until that city's districts arrive.
        pick(popup, R.id.city_lv, "无锡市");
        assertEquals(View.GONE, popup.findViewById(R.id.area_lv).getVisibility());
        // the network fails while the new province's cities load: the old ones stay hidden
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        pick(popup, R.id.province_lv, "浙江省");
        // The city column is hidden as soon as the new province is picked, before any answer comes
        // back.
        assertEquals(View.GONE, popup.findViewById(R.id.city_lv).getVisibility());
        waitUntil("the failure shown", () -> "网络连接失败，请稍后再试".equals(lastToast()));
        assertEquals(View.GONE, popup.findViewById(R.id.city_lv).getVisibility());
        // With the real server back, picking the province again loads its cities and the column
        // reappears.
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        pick(popup, R.id.province_lv, "浙江省");
        pick(popup, R.id.city_lv, "杭州市");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.city_lv).getVisibility());
    }

    @Test
    public void unverifiedUserGetsTheAuthDialogInsteadOfTheDetail() throws Exception {
        loggedIn();
        ListView list = (ListView) driverPage().findViewById(R.id.listview);
        waitForRows(list, 10);
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("很抱歉您还不是认证货主", ((TextView) dialog.findViewById(R.id.text_notice)).getText().toString());
        // The tap showed the dialog and started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.findViewById(R.id.to_auth).performClick();
        waitForStart(ActivityAuth.class);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userUnderReviewClosesTheAuthDialogWithBack() throws Exception {
        User user = loggedIn();
        // State 1 marks the user as under review, both on the server and in the stored user info.
        server.setUserState(user.user_id, 1);
        MyApplication.mUserInfo.setState(1);
        ListView list = (ListView) driverPage().findViewById(R.id.listview);
        waitForRows(list, 10);
        list.performItemClick(null, 0, 0);
        closesWithBack(ShadowDialog.getLatestDialog());
        // The main screen opened on page index 1 shows the same review dialog, checked in the same
        // way.
        start(MainActivity.class, new Intent().putExtra("pageIndex", 1));
        closesWithBack(ShadowDialog.getLatestDialog());
    }

    private static void closesWithBack(Dialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("您的资料正在审核中\n请耐心等待", ((TextView) dialog.findViewById(R.id.text_notice)).getText().toString());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bothDetailScreensShowTheDriverItsCommentsAndAllItsCars() throws Exception {
        verified();
        checkDetail(DriverDetailActivityNew.class, R.id.all_car_layout);
        checkDetail(DriverDetailActivity.class, R.id.all_car_tv);
    }

    private void checkDetail(Class<? extends Activity> cls, int allCars) throws Exception {
        // Both detail classes take the same driverId and car_id extras.
        final Activity detail = start(cls, new Intent().putExtra("driverId", "1").putExtra("car_id", "101"));
        waitUntil("the driver", () -> "王师傅".equals(text(detail, R.id.name_tv)));
        assertEquals("苏A3K521", text(detail, R.id.car_number));
        assertEquals("厢式货车", text(detail, R.id.style_tv));
        assertEquals("4.5分", text(detail, R.id.score_tv));
        waitUntil("the comments", () -> "全部评价(2)".equals(text(detail, R.id.comment_count)));
        assertEquals(2, ((ListView) detail.findViewById(R.id.comment_listView)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.my_flow_layout)).getChildCount());

        click(detail, allCars);
        final PopupWindow cars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cars.isShowing());
        // Integer division runs first: a height of 1920 gives 640, then 1280. The next check makes
        // sure the height is above zero, since a zero display height would also pass this one.
        assertEquals(Settings.DISPLAY_HEIGHT / 3 * 2, cars.getHeight());
        assertTrue(cars.getHeight() > 0);
        // shown in the detail screen's own window
        assertEquals(detail.getWindow().getDecorView().getWindowToken(),
                ((android.view.WindowManager.LayoutParams) cars.getContentView().getRootView().getLayoutParams()).token);
        final ListView carList = (ListView) cars.getContentView().findViewById(R.id.all_car_lv);
        // The cars list fills in from its own request after the popup opens, so it is awaited
        // rather than read at once.
        waitUntil("the cars", () -> carList.getAdapter() != null && carList.getAdapter().getCount() == 2);
        cars.getContentView().findViewById(R.id.ok_tv).performClick();
        assertFalse(cars.isShowing());
    }

    @Test
    public void favouriteOnAndOffAndTheFavouritesListFollows() throws Exception {
        final User user = verified();
        // Driver 2 with car 201, who is not yet a favourite of this new user.
        Activity detail = openDetail("2", "201");
        click(detail, R.id.collect_click);
        waitUntil("the favourite", () -> server.drivers.collected(user.user_id).size() == 1);
        waitUntil("the favourite toast", () -> "收藏成功".equals(lastToast()));

        // The controller is kept so the list can later be paused and resumed.
        ActivityController<CollectListActivity> controller = Robolectric.buildActivity(CollectListActivity.class).setup();
        final CollectListActivity collect = controller.get();
        final ListView list = (ListView) collect.findViewById(R.id.listview);
        waitUntil("the favourite listed", () -> ids(list).equals(Arrays.asList(2)));
        list.performItemClick(null, 0, 0);
        // The intent caught from the list tap is replayed through start, opening the screen as the
        // app asked for it.
        final Activity favoured = start(DriverDetailActivityNew.class, waitForStart(DriverDetailActivityNew.class));
        waitUntil("the favoured driver", () -> "李师傅".equals(text(favoured, R.id.name_tv)));
        click(favoured, R.id.collect_click);
        waitUntil("no favourite", () -> server.drivers.collected(user.user_id).isEmpty());
        waitUntil("the unfavourite toast", () -> "取消收藏成功".equals(lastToast()));

        // Resuming must reload the favourites; with none left the empty view shows and the list
        // hides.
        controller.pause().resume();
        waitUntil("the empty list", () -> collect.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void mapShowsTheDriversPositionOnceLocationIsGranted() throws Exception {
        verified();
        DriverDetailActivityNew detail = openDetail("1", "101");
        click(detail, R.id.location_iv);
        // The location button asks for permissions with request code 100 before anything else
        // happens.
        assertEquals(100, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Each 0 is PERMISSION_GRANTED, one for each of the three permissions in LOCATION.
        detail.onRequestPermissionsResult(100, LOCATION, new int[]{0, 0, 0});
        Intent intent = waitForStart(MapLocationActivity.class);
        assertEquals("1", intent.getStringExtra("driverId"));
        assertEquals("王建国", ((DriverBean) intent.getSerializableExtra("list")).getName());

        final MapLocationActivity map = start(MapLocationActivity.class, intent);
        // The test reads the marker as the first child of the map view, a TextView.
        final TextView marker = (TextView) ((ViewGroup) map.findViewById(R.id.map_view)).getChildAt(0);
        waitUntil("the position", () -> marker.getText().length() > 0);
        // The marker shows the driver's name, then latitude and longitude to four decimals.
        assertEquals("王建国\n32.0485, 118.7969", marker.getText().toString());
    }

    @Test
    public void sendOrderOffersANewOrderOrAnExistingOne() throws Exception {
        verified();
        DriverDetailActivityNew detail = openDetail("3", "301");
        ((ViewGroup) detail.findViewById(R.id.layout_tt)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.make_new_tv).performClick();
        assertEquals("3", waitForStart(PointToOrderActivity.class).getStringExtra("driverId"));
        ((ViewGroup) detail.findViewById(R.id.layout_tt)).getChildAt(0).performClick();
        // The dialog caught after the first tap is clicked again, so the screen must show the same
        // dialog object on the second tap.
        dialog.findViewById(R.id.make_old_tv).performClick();
        assertEquals("3", waitForStart(AlreadyExistOrderListActivity.class).getStringExtra("driverId"));
    }

    @Test
    public void assigningABidderFromTheOrderSetsTheDriver() throws Exception {
        User user = verified();
        // Changes the user while holding the server's lock, which request handling also takes, as
        // the route test relies on.
        synchronized (server) {
            user.addMoney(100);
        }
        MakeOrderParams order = new MakeOrderParams();
        order.setUser_id("" + user.user_id);
        order.setSend_address("中山路1号");
        order.setRecive_address("世纪大道2号");
        order.setSend_date("" + System.currentTimeMillis());
        order.setRecive_date("" + System.currentTimeMillis());
        // The sign is made from the fields set above, so it is set last.
        order.setSign(CommonUtils.getMapParams(order));
        // The order is placed by a direct form post rather than through a screen.
        post("user/order/makeOrder", CommonUtils.getPostMap(order));
        int orderId = server.orders.ordersOf(user.user_id).get(0).order_id;
        // Driver 4 bids 900 on the new order.
        server.orders.bid(orderId, 4, 900);
        // as the order detail's driver row starts it
        final DriverDetailActivity detail = start(DriverDetailActivity.class, new Intent().putExtra("driverId", "4")
                .putExtra("car_id", "401").putExtra("isSendOrder", true).putExtra("viewInfo", false).putExtra("orderId", "" + orderId));
        waitUntil("the driver", () -> "陈师傅".equals(text(detail, R.id.name_tv)));
        click(detail, R.id.ship_tv);
        // The screen finishes itself once the assignment succeeds.
        waitUntil("the assignment", detail::isFinishing);
        assertEquals("指派成功", lastToast());
        assertEquals(4, server.orders.order(orderId).driver_id);
        assertEquals(Orders.ACCEPTED, server.orders.order(orderId).state);
    }

    @Test
    public void carListPageShowsTheDriverList() throws Exception {
        loggedIn();
        // Tapping the view flipper on the main screen opens the car list.
        click(start(MainActivity.class), R.id.viewFlipper);
        CarListActivity cars = start(CarListActivity.class, waitForStart(CarListActivity.class));
        waitForRows((ListView) cars.findViewById(R.id.listview), 10);
        click(cars, R.id.back);
        assertTrue(cars.isFinishing());
    }

    /** The next page is asked once however often the scroll comes to rest, and a failed one is asked again. */
    @Test
    public void driverListAndFavouritesAskTheNextPageOnceAndAgainAfterAFailure() throws Exception {
        User user = verified();
        View page = driverPage();
        // The stub has 11 drivers: a first page of 10 and a second page of 1.
        nextPageOnceAndAgain((ListView) page.findViewById(R.id.listview), 11);
        // Each driver is made a favourite, so the favourites list also has a second page.
        for (int driver = 1; driver <= 11; driver++) {
            CollectDrvierParam param = new CollectDrvierParam();
            param.setUser_id("" + user.user_id);
            param.setDriver_id("" + driver);
            param.setSign(CommonUtils.getMapParams(param));
            post("user/home/collectdriver", CommonUtils.getPostMap(param));
        }
        CollectListActivity collect = start(CollectListActivity.class);
        nextPageOnceAndAgain((ListView) collect.findViewById(R.id.listview), 11);
    }

    /** Page 2 fails; then the scroll comes to rest twice before its answer: page 2 is asked once more. */
    private static void nextPageOnceAndAgain(ListView list, int all) throws Exception {
        waitForRows(list, 10);
        // Lets the first page's calls finish, so they are not counted below.
        settle();
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reaching the end of the list arms the next-page request.
        scroll.onScroll(list, 0, 10, 10);
        // The second page is asked while the address is unreachable, so that call fails.
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        // Counts calls only after the failure, so just the retries are measured.
        int before = server.requests();
        // Two rests in a row before any answer: exactly one new request must go out, as the final
        // check shows.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForRows(list, all);
        assertEquals(before + 1, settledRequests());
    }

    /** An empty first page answered after the screen closed leaves its reset views alone. */
    @Test
    public void anEmptyRouteAnsweredAfterTheScreenClosedIsDropped() throws Exception {
        verified();
        // Page index 3 opens the main screen on its driver page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("pageIndex", 3)).setup();
        View page = shownPage(controller.get()).getView();
        waitForRows((ListView) page.findViewById(R.id.listview), 10);
        page.findViewById(R.id.start_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Beijing, Beijing, Dongcheng: no driver leaves from there, so the first page comes back
        // empty.
        pick(popup, R.id.province_lv, "北京市");
        pick(popup, R.id.city_lv, "北京市");
        pick(popup, R.id.area_lv, "东城区");
        settle();
        synchronized (server) { // no driver leaves from 东城区; the answer waits for the close
            popup.findViewById(R.id.add_tv).performClick();
            // The screen is destroyed while the server's answer is still held back by the lock.
            controller.pause().stop().destroy();
        }
        // The empty answer arrives after the screen is gone; the test passes if dropping it throws
        // nothing.
        settle();
    }

    /** Call and favourite wait for the detail; a failed refresh ends its spinner; the dialer needs no call permission. */
    @Test
    public void detailScreensBeforeTheDriverLoadsAndAfterAFailedRefresh() throws Exception {
        verified();
        Intent driver = new Intent().putExtra("driverId", "1").putExtra("car_id", "101");
        // Both detail screens start with the server unreachable, so the driver never loads.
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        DriverDetailActivity old = start(DriverDetailActivity.class, driver);
        DriverDetailActivityNew detail = start(DriverDetailActivityNew.class, driver);
        settle();
        // Calling and favouriting before the driver loads must start nothing.
        click(old, R.id.phone_click);
        click(old, R.id.collect_tv);
        click(detail, R.id.phone_click);
        click(detail, R.id.collect_click);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());

        final DriverDetailActivity shown = start(DriverDetailActivity.class, driver);
        waitUntil("the driver", () -> "王师傅".equals(text(shown, R.id.name_tv)));
        settle();
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        final PtrFrameLayout refresh = (PtrFrameLayout) shown.findViewById(R.id.ptrframlayout);
        refresh.setDurationToClose(0); // no header animation: the test's clock stands still
        refresh.setDurationToCloseHeader(0);
        // Starts a pull-to-refresh against the unreachable address; the failure must end the
        // spinner.
        refresh.autoRefresh(true, 0);
        assertTrue(refresh.isRefreshing());
        waitUntil("the refresh to end", () -> !refresh.isRefreshing());
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());

        // Once loaded, the phone button opens the dialer with the driver's number and needs no
        // call permission.
        click(openDetail("1", "101"), R.id.phone_click);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + server.drivers.driver(1).phone, dial.getDataString());
    }

    // ---- helpers ----

    /** A logged-in user whose identity is verified, on the server and as stored. */
    private static User verified() {
        User user = loggedIn();
        // State 2 marks the user as verified.
        server.setUserState(user.user_id, 2);
        MyApplication.mUserInfo.setState(2);
        return user;
    }

    /** The driver page of the main screen (page index 3). */
    private static View driverPage() {
        MainActivity main = start(MainActivity.class);
        // The driver tab has to be tapped before the list's fragment is found.
        click(main, R.id.tab_driver);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentHomeList) {
                return fragment.getView();
            }
        }
        // Reached only when no fragment is a FragmentHomeList after the tab tap.
        throw new AssertionError("no driver page");
    }

    private static DriverDetailActivityNew openDetail(String driverId, String carId) throws Exception {
        final DriverDetailActivityNew detail = start(DriverDetailActivityNew.class,
                new Intent().putExtra("driverId", driverId).putExtra("car_id", carId));
        // A filled car number shows the driver's details have loaded.
        waitUntil("the driver", () -> text(detail, R.id.car_number).length() > 0);
        return detail;
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        // Waits for exactly this count, so a list that passes it instead runs into the ten-second
        // limit.
        waitUntil(rows + " rows", () -> list.getAdapter().getCount() == rows);
    }

    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is taken to be a DriverBean, both in the driver list and in the
            // favourites list.
            ids.add(((DriverBean) list.getAdapter().getItem(i)).getDriver_id());
        }
        return ids;
    }

    /** Waits for the popup's column to list the name, then taps it. */
    private static void pick(View popup, int column, final String name) throws Exception {
        final ListView list = (ListView) popup.findViewById(column);
        final int[] at = {-1};
        waitUntil(name, () -> {
            // The adapter may still be null before the column's first load, which counts as not
            // yet listed.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (name.equals(((ChooseCityBean) list.getAdapter().getItem(i)).getName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The name's index is used as both position and row id.
        list.performItemClick(null, at[0], at[0]);
    }

    private static void post(String path, Map<String, Object> fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // Every field value must be a String; any other type fails this cast.
            form.add(field.getKey(), (String) field.getValue());
        }
        // Calls the API under /wuliu-web/api/ directly; the response is closed without being
        // checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/wuliu-web/api/" + path).post(form.build()).build()).execute().close();
    }
}
