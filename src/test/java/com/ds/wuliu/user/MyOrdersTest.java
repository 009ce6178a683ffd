/*
 * Robolectric tests of the user's orders: paging in OrderListFragment, the lobby's deals tab, and
 * OrderDetailActivity through cancel, driver assignment, map, completion, complaint, evaluation
 * and push reload. Orders are placed through the app's own Retrofit setup and signing in place.
 * They are then moved between states by calling the stub server's order methods (accept, load,
 * deliver, bid, and so on) or by writing fields under the server's lock. open starts the detail
 * screen and waits for the given state text. topButton, driverRow, the dialog helpers and
 * waitForDial then act on that screen.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.DriverDetailActivity;
import com.ds.wuliu.user.activity.ship.MapLocationActivity;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.activity.ship.OrderListFragment;
import com.ds.wuliu.user.dataBean.ChooseString;
import com.ds.wuliu.user.dataBean.DriverBean;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.result.BaseResult;
import com.ds.wuliu.user.utils.AnimPtrFrameLayout;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.view.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import stubserver.Drivers;
import stubserver.Orders;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends AppTest {

    @Test
    public void listPagesAndOpensDetail() throws Exception {
        // There are 11 orders. The first is placed with money "0" and the rest with "300". Newest
        // comes first, so the price-less one ends up at position 10, on page two.
        User user = richUser();
        for (int i = 0; i < 11; i++) {
            place(user, i == 0 ? "0" : "300", 0);
        }
        MainActivity main = start(MainActivity.class, new Intent().putExtra("pageIndex", 2));
        Fragment page = shownPage(main);
        assertTrue(page instanceof OrderListFragment);
        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        waitUntil("page one", () -> list.getAdapter().getCount() == 10);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // onScroll with first 0, 10 visible and 10 in total tells the fragment's listener that the
        // end of the list is on screen.
        scroll.onScroll(list, 0, 10, 10);
        // a load-more that fails on the network is asked again by the next stop
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        // While the address points at a closed port, this idle stop starts a load-more that fails.
        // settle lets that failure finish.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        // Two idle stops follow in a row. Page two must arrive and the server must count exactly
        // one more request, so the second stop sent nothing.
        int before = settledRequests();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // a second stop while page two loads asks for nothing
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("page two", () -> list.getAdapter().getCount() == 11);
        assertEquals(before + 1, settledRequests());

        // a row recycled from the price-less first order shows its money again
        View priceless = list.getAdapter().getView(10, null, list);
        // Row 10 has its money hidden. Reusing that view as convertView for row 0 must show the
        // money again, with 300 formatted as 300.00.
        assertEquals(View.GONE, priceless.findViewById(R.id.money_tv).getVisibility());
        View recycled = list.getAdapter().getView(0, priceless, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.money_tv).getVisibility());
        assertEquals("共300.00元", ((TextView) recycled.findViewById(R.id.money_tv)).getText().toString());

        // ordersOf lists newest first, matching row 0 of the list.
        Orders.Order newest = server.orders.ordersOf(user.user_id).get(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = waitForStart(OrderDetailActivity.class);
        assertEquals("" + newest.order_id, intent.getStringExtra("order_id"));
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // The test waits until the number field holds this order's number, so the state text it
        // then checks belongs to the loaded order.
        waitUntil("the detail", () -> text(detail, R.id.num_tv).equals(newest.order_num));
        assertTrue(shows(detail, "未达成"));
    }

    @Test
    public void leavingBeforeAnEmptyListArrives() throws Exception {
        loggedIn();
        synchronized (server) {
            // the server answers once the screen is gone
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pageIndex", 2)).setup().pause().stop().destroy();
        }
        // The pending answer only gets through once the monitor is released. The test passes if
        // delivering it to the destroyed screen throws nothing.
        settledRequests();
        settle();
    }

    @Test
    public void lobbyDealsTabListsTheCompletedOrders() throws Exception {
        User user = richUser();
        // One order for driver 4 is forced to DONE, and a second order stays open. The deals tab
        // must list only the finished one and open it.
        int done = place(user, "300", 4);
        synchronized (server) {
            server.orders.order(done).state = Orders.DONE;
        }
        place(user, "300", 0);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.text_record);
        ListView list = (ListView) main.findViewById(R.id.listview);
        waitUntil("the deals", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("" + done, waitForStart(OrderDetailActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void cancelBeforeADriverIsSetCancelsAtOnceAndAfterwardsAsksTheDriver() throws Exception {
        User user = richUser();
        int open = place(user, "300", 0);
        // An order open to all drivers is cancelled at once, and the balance returns to the 2000
        // that richUser added. An order already accepted by driver 4 can only be asked to cancel,
        // with apply status "0" and no confirm dialog shown.
        OrderDetailActivity detail = open(open, "未达成");
        topButton(detail, 0).performClick();
        dialogClick(R.id.cancel_button);
        waitUntil("cancelled", () -> shows(detail, "已取消"));
        assertEquals(Orders.CANCELLED, server.orders.order(open).state);
        assertEquals(2000, server.user(user.user_id).recharge_amount, 0.001);

        int taken = place(user, "300", 4);
        server.orders.accept(taken, 4);
        OrderDetailActivity second = open(taken, "未开始");
        topButton(second, 0).performClick();
        dialogClick(R.id.cancel_button);
        waitUntil("cancel asked", () -> shows(second, "待取消"));
        assertEquals(Orders.CANCEL_ASKED, server.orders.order(taken).state);
        assertEquals("0", server.orders.order(taken).order_apply_status);
        assertNull("no confirm for the user's own request", findShown(R.id.sure_cancel));
    }

    @Test
    public void assignABiddingDriver() throws Exception {
        User user = richUser();
        int id = place(user, "0", 0);
        // Driver 4 bids 350 on an order placed with money "0".
        server.orders.bid(id, 4, 350);
        OrderDetailActivity detail = open(id, "未达成");
        assertEquals("-  1位司机已抢单  -", text(detail, R.id.driver_num_tv));
        View row = driverRow(detail);
        assertEquals("陈志明", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("￥350.00", ((TextView) row.findViewById(R.id.driver_money)).getText().toString());

        // the avatar opens the driver screen with the bid's car, as the String it reads
        row.findViewById(R.id.ava_iv).performClick();
        Intent driver = waitForStart(DriverDetailActivity.class);
        assertEquals("401", driver.getStringExtra("car_id"));
        assertEquals("" + id, driver.getStringExtra("orderId"));

        ((ViewGroup) row.findViewById(R.id.send_ll)).getChildAt(0).performClick();
        assertEquals("tel:13900001004", waitForDial().getData().toString());

        ((ViewGroup) row.findViewById(R.id.send_ll)).getChildAt(1).performClick();
        waitUntil("assigned", () -> shows(detail, "未开始"));
        assertEquals("指派成功", lastToast());
        Orders.Order order = server.orders.order(id);
        assertEquals(Orders.ACCEPTED, order.state);
        assertEquals(4, order.driver_id);
        assertEquals(350, order.total_money, 0.001);
        assertEquals("-  运输司机信息  -", text(detail, R.id.driver_num_tv));
    }

    @Test
    public void theReceiverSeesTheBidsButCannotAssign() throws Exception {
        // One user places the order, then a second user logs in and is made its receiver. That
        // user sees the bid row, but its action buttons are hidden.
        int id = place(richUser(), "0", 0);
        server.orders.bid(id, 4, 350);
        User receiver = loggedIn();
        synchronized (server) {
            server.orders.order(id).recive_user_id = receiver.user_id;
        }
        OrderDetailActivity detail = open(id, "未达成");
        assertEquals(View.GONE, driverRow(detail).findViewById(R.id.send_ll).getVisibility());
    }

    @Test
    public void mapOfTheCarryingDriverOnceLocationIsGranted() throws Exception {
        User user = richUser();
        int id = carried(user);
        OrderDetailActivity detail = open(id, "运输中");
        // Top button 0 asks for permissions. The test answers request code 100 with three grant
        // results of 0, which is PERMISSION_GRANTED, and the map screen must then start with
        // driver 4.
        topButton(detail, 0).performClick();
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        detail.onRequestPermissionsResult(100, asked, new int[]{0, 0, 0});
        Intent map = waitForStart(MapLocationActivity.class);
        assertEquals("4", map.getStringExtra("driverId"));
        assertEquals(4, ((DriverBean) map.getSerializableExtra("list")).getDriver_id());
    }

    @Test
    public void confirmTheDriversCancelRequest() throws Exception {
        User user = richUser();
        int id = place(user, "300", 4);
        server.orders.accept(id, 4);
        // The driver asks to cancel, so the user's detail screen shows the sure_cancel confirm,
        // and clicking it cancels the order.
        server.orders.driverAsksCancel(id);
        OrderDetailActivity detail = open(id, "待取消");
        dialogClick(R.id.sure_cancel);
        waitUntil("cancelled", () -> shows(detail, "已取消"));
        assertEquals(Orders.CANCELLED, server.orders.order(id).state);
    }

    @Test
    public void completeADeliveredOrder() throws Exception {
        User user = richUser();
        int id = place(user, "300", 4);
        // paid is the balance after placing. Completing the order must return the bail of 100 that
        // place sets, so the balance ends at paid + 100.
        float paid = user.recharge_amount;
        server.orders.accept(id, 4);
        server.orders.load(id);
        server.orders.deliver(id);
        OrderDetailActivity detail = open(id, "待确认");
        topButton(detail, 1).performClick();
        waitUntil("done", () -> shows(detail, "待评价"));
        assertEquals("确认订单完成", lastToast());
        assertEquals(Orders.DONE, server.orders.order(id).state);
        assertEquals("the bail comes back", paid + 100, server.user(user.user_id).recharge_amount, 0.001);
    }

    @Test
    public void complainWithATagThenSeeItAndTheDeal() throws Exception {
        User user = richUser();
        int id = carried(user);
        OrderDetailActivity detail = open(id, "运输中");
        // Top button 1 opens the complaint dialog. OK with nothing chosen only toasts. After the 5
        // tags load, tag 1 is picked, and the server must then record the complaint with that tag.
        topButton(detail, 1).performClick();
        Dialog complaint = waitForDialog(R.id.ok_btn);
        complaint.findViewById(R.id.ok_btn).performClick();
        assertEquals("请选择标签或者输入投诉理由", lastToast());
        GridView tags = (GridView) complaint.findViewById(R.id.grid_view);
        waitUntil("the tags", () -> tags.getAdapter().getCount() == 5);
        tags.performItemClick(null, 1, 1);
        complaint.findViewById(R.id.ok_btn).performClick();
        waitUntil("complained", () -> shows(detail, "投诉中"));
        assertEquals("投诉成功", lastToast());
        assertEquals(1, server.orders.order(id).is_complain);
        assertEquals("服务态度差", server.orders.order(id).complain.tag);

        // While the complaint is open, button 0 shows it and button 1 dials the service line. Once
        // the server deals the complaint and a push arrives, button 0 shows the deal text.
        topButton(detail, 0).performClick();
        Dialog shown = waitForDialog(R.id.detail_tv);
        GridView shownTags = (GridView) shown.findViewById(R.id.grid_view);
        assertEquals("服务态度差", ((ChooseString) shownTags.getAdapter().getItem(0)).getName());
        shown.dismiss();
        topButton(detail, 1).performClick();
        assertEquals("tel:400-800-5566", waitForDial().getData().toString());

        server.orders.dealComplaint(id, "已与司机核实，退还保证金");
        push(id);
        waitUntil("closed", () -> shows(detail, "已关闭"));
        topButton(detail, 0).performClick();
        assertEquals("已与司机核实，退还保证金", ((TextView) waitForDialog(R.id.detail_tv).findViewById(R.id.detail_tv)).getText().toString());
    }

    @Test
    public void evaluateWithStarsAndSeeBothEvaluations() throws Exception {
        User user = richUser();
        int id = carried(user);
        server.orders.deliver(id);
        OrderDetailActivity detail = open(id, "待确认");
        topButton(detail, 1).performClick();
        waitUntil("done", () -> shows(detail, "待评价"));

        topButton(detail, 0).performClick();
        Dialog eva = waitForDialog(R.id.ratingBar);
        RatingBar stars = (RatingBar) eva.findViewById(R.id.ratingBar);
        // A touch at 70% of the bar's width must give 4 stars, which the server records as point
        // 4.
        touch(stars, stars.getWidth() * 0.7f);
        GridView tags = (GridView) eva.findViewById(R.id.grid_view);
        waitUntil("the tags", () -> tags.getAdapter().getCount() == 5);
        tags.performItemClick(null, 0, 0);
        eva.findViewById(R.id.ok_btn).performClick();
        waitUntil("evaluated", () -> shows(detail, "查看评价"));
        assertEquals("评价成功", lastToast());
        Drivers.Evaluation mine = server.drivers.evaluation(id, 1);
        assertEquals(4, mine.point);
        assertEquals("准时送达", mine.tag);
        assertEquals(1, server.orders.order(id).user_eva);

        // The driver's own evaluation is added on the server. Reopening must show both ratings, 4
        // and 5, with the driver's text and the user's tag.
        server.orders.driverEvaluates(id, 5, "", "货主很守时");
        topButton(detail, 0).performClick();
        Dialog both = waitForDialog(R.id.m_ratingBar);
        waitUntil("both evaluations", () -> ((TextView) both.findViewById(R.id.ohter_eva_tv)).getText().toString().equals("货主很守时"));
        assertEquals(4, ((RatingBar) both.findViewById(R.id.m_ratingBar)).getStarStep(), 0);
        assertEquals(5, ((RatingBar) both.findViewById(R.id.other_ratingBar)).getStarStep(), 0);
        assertNotNull(findText(both.getWindow().getDecorView(), "准时送达"));
    }

    @Test
    public void aPushForTheOrderReloadsTheDetail() throws Exception {
        User user = richUser();
        int id = place(user, "0", 0);
        OrderDetailActivity detail = open(id, "未达成");
        server.orders.bid(id, 2, 280);
        // A push for another order id must leave the detail untouched. Only a push for this order
        // reloads it and shows the new bid.
        push(id + 1000);
        assertEquals("-  0位司机已抢单  -", text(detail, R.id.driver_num_tv));
        push(id);
        waitUntil("the bid shown", () -> text(detail, R.id.driver_num_tv).equals("-  1位司机已抢单  -"));
        assertEquals("李强", ((TextView) driverRow(detail).findViewById(R.id.name_tv)).getText().toString());
    }

    // ---- helpers ----

    private interface MakeOrder {
        @FormUrlEncoded
        @POST("user/order/makeOrder")
        Call<BaseResult> make(@FieldMap Map<String, Object> params);
    }

    private static User richUser() {
        // The 2000 is added while holding the server's monitor, like every other direct change to
        // server data in these tests.
        User user = loggedIn();
        synchronized (server) {
            user.addMoney(2000);
        }
        return user;
    }

    /** An order of this user's to driver 4, taken and loaded: on its way. */
    private static int carried(User user) throws Exception {
        int id = place(user, "300", 4);
        server.orders.accept(id, 4);
        server.orders.load(id);
        return id;
    }

    /** An order the logged-in user places as the app does: to all drivers, or to this driver (id > 0). */
    private static int place(User user, String money, int driverId) throws Exception {
        // The send date is one hour ahead and the receive date one day ahead, both in epoch
        // milliseconds.
        MakeOrderParams p = new MakeOrderParams();
        p.setUser_id("" + user.user_id);
        p.setSend_province_name("上海市");
        p.setSend_city_name("上海市");
        p.setSend_area_name("浦东新区");
        p.setSend_address("张江路1号");
        p.setRecive_province_name("江苏省");
        p.setRecive_city_name("南京市");
        p.setRecive_area_name("玄武区");
        p.setRecive_address("中山路2号");
        p.setSend_date("" + (System.currentTimeMillis() + 3600000));
        p.setRecive_date("" + (System.currentTimeMillis() + 86400000));
        p.setCago_name("钢材");
        p.setCago_num("2");
        p.setMoney(money);
        p.setMarkup_ratio("0");
        p.setBail_amount("100");
        p.setInsurance_amount("0");
        p.setSupport_amount("0");
        p.setPoundage("1");
        // is_specific is "1" with a driver_id only for a positive id. Otherwise the order is open
        // to all drivers.
        p.setIs_specific(driverId > 0 ? "1" : "0");
        if (driverId > 0) {
            p.setDriver_id("" + driverId);
        }
        // The sign is computed from the filled params, so it must be set last, before getPostMap
        // turns them into form fields.
        p.setSign(CommonUtils.getMapParams(p));
        BaseResult result = CommonUtils.buildRetrofit("https://203.0.113.10:8080/wuliu-web/api/").create(MakeOrder.class)
                .make(CommonUtils.getPostMap(p)).execute().body();
        // A result m of "1" means success. On failure, c is shown as the message.
        assertEquals(result.getM(), "1", result.getC());
        // This relies on ordersOf listing newest first, so get(0) is the order just made.
        return server.orders.ordersOf(user.user_id).get(0).order_id;
    }

    /** Opens the order's detail as the list does and waits for the top bar of this state. */
    private static OrderDetailActivity open(int orderId, String state) throws Exception {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_id", "" + orderId));
        // the test clock stands still while the looper runs, so the pull header's scroll must take no time to end
        AnimPtrFrameLayout ptr = (AnimPtrFrameLayout) detail.findViewById(R.id.ptrframlayout);
        ptr.setDurationToCloseHeader(0);
        ptr.setDurationToClose(0);
        waitUntil(state, () -> shows(detail, state));
        return detail;
    }

    /** The i-th button of the top bar. */
    private static View topButton(Activity detail, int i) {
        // The buttons are looked up inside ll_top_containner, then indexed by child position.
        ViewGroup group = (ViewGroup) detail.findViewById(R.id.ll_top_containner).findViewById(R.id.ll_btn_group);
        return group.getChildAt(i);
    }

    private static View driverRow(OrderDetailActivity detail) throws Exception {
        ListView list = (ListView) detail.findViewById(R.id.driver_lv);
        // The test waits for the driver ListView to lay out a row. It returns the real on-screen
        // child, so its click listeners are the ones the app set.
        waitUntil("a driver row", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static boolean shows(Activity activity, String text) {
        // isShown also requires every ancestor to be visible, so text in a hidden bar does not
        // count.
        View found = findText(activity.getWindow().getDecorView(), text);
        return found != null && found.isShown();
    }

    /** The newest showing dialog that holds this view, or null. */
    private static Dialog findShown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are scanned from newest to oldest, skipping dismissed ones, so the latest dialog
        // holding the view wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Dialog waitForDialog(int id) throws Exception {
        waitUntil("a dialog", () -> findShown(id) != null);
        return findShown(id);
    }

    private static void dialogClick(int id) throws Exception {
        waitForDialog(id).findViewById(id).performClick();
    }

    private static Intent waitForDial() throws Exception {
        Intent[] found = new Intent[1];
        waitUntil("a dial", () -> {
            Intent next;
            // This drains the queue of started activities. Intents that are not ACTION_DIAL are
            // consumed and dropped, and the first dial intent found is kept.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_DIAL.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP is sent at the given x and half the view's height, with down time equal
        // to event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /** JPush's broadcast of a message for an order, as the push service sends it to the app. */
    private static void push(int orderId) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries the app's package as its category and a JSON extra holding the
        // order id. settle lets the receiver and the reload run.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"order_id\":\"" + orderId + "\"}"));
        settle();
    }
}
