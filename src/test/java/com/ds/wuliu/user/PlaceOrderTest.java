/*
 * Robolectric tests that drive the app's three-step order flow against the shared stub server
 * `server` and then check what the server stored. The steps are the place-and-time form
 * (PointToOrderActivity or the order page in MainActivity), the goods step (OrderChildTwo) and the
 * vehicle-and-price step (PointToOrderThirdActivity). The tests also check the wallet deduction,
 * the toasts, the dialogs and the screens started. Each step is reached by waiting for the Intent
 * the previous screen started and then building that activity from it. Pickers and galleries are
 * simulated by answering the started-for-result Intents with hand-built results. Seeding goes
 * through helpers that post signed forms straight to the server, and stepOne/stepTwo rebuild the
 * parameters one step hands the next. shipper must run first in every test, because it logs in and
 * sets MyApplication.mUserInfo, which stepOne reads.
 */
package com.ds.wuliu.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ds.wuliu.user.activity.base.MainActivity;
import com.ds.wuliu.user.activity.home.AlreadyExistOrderListActivity;
import com.ds.wuliu.user.activity.home.LookPic;
import com.ds.wuliu.user.activity.home.PointToOrderActivity;
import com.ds.wuliu.user.activity.home.PointToOrderThirdActivity;
import com.ds.wuliu.user.activity.mine.ChannelActivity;
import com.ds.wuliu.user.activity.ordered.ActivityWayBillBail;
import com.ds.wuliu.user.activity.ordered.OrderChildTwo;
import com.ds.wuliu.user.activity.ordered.PriceDetailActivity;
import com.ds.wuliu.user.activity.ordered.RemarkDetailActivity;
import com.ds.wuliu.user.activity.ship.OrderDetailActivity;
import com.ds.wuliu.user.adapter.PicAdapter;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.dataBean.PlaceBean;
import com.ds.wuliu.user.event.MakeOrderGetAddressEvent;
import com.ds.wuliu.user.params.AddPlaceParam;
import com.ds.wuliu.user.params.BaseParam;
import com.ds.wuliu.user.params.MakeOrderParams;
import com.ds.wuliu.user.result.OrderDetailResult;
import com.ds.wuliu.user.utils.CommonUtils;
import com.ds.wuliu.user.view.LoadingDialog;
import com.ds.wuliu.user.view.Wheel.views.WheelView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Map;
import java.util.Set;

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

public class PlaceOrderTest extends AppTest {

    /**
     * Minute-precision pattern the form uses to show times; it lets stored millisecond times be
     * compared with the displayed text.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm";

    @Test
    public void orderToChosenDriverThroughThreeSteps() throws Exception {
        User user = shipper(500);
        PointToOrderActivity one = start(PointToOrderActivity.class, new Intent().putExtra("driverId", "1"));
        // The send place comes back as a picker result, while the receiver below arrives as an
        // event-bus post; this test passes 1 as the event's last argument, and the order-page test
        // passes 0.
        pickSendPlace(one, R.id.send_address, place("北京市", "东城区", "长安街1号", "张三"));
        EventBus.getDefault().post(new MakeOrderGetAddressEvent(place("上海市", "黄浦区", "南京路2号", "李四"), null, 1));
        // The send time is one month ahead and the receive time two months ahead, so receive is
        // later than send and the step-one check passes.
        pickTime(one, R.id.send_time, 1);
        pickTime(one, R.id.receive_time, 2);
        click(one, R.id.checkbox_bill_cash);
        click(one, R.id.checkbox_normal);
        // An insured value of 2000 is what later shows up as the stored insurance of 2.00.
        type(one, R.id.input_value, "2000");
        click(one, R.id.next_tv);
        OrderChildTwo two = next(OrderChildTwo.class);
        cargo(two, "电子产品");
        click(two, R.id.next_tv);
        PointToOrderThirdActivity three = next(PointToOrderThirdActivity.class);
        vehicle(three, "平板车", "13米", "拼车");
        type(three, R.id.yx_money_et, "800");
        click(three, R.id.send_order);

        Dialog done = resultDialog();
        assertEquals("下单成功", text(done, R.id.context_tv));
        // The first order this user has on the stub server is the one just placed, since the
        // wallet started empty of orders.
        Orders.Order order = server.orders.ordersOf(user.user_id).get(0);
        assertEquals(1, order.is_specific);
        assertEquals(1, order.driver_id);
        assertEquals("长安街1号", order.send_address);
        assertEquals("张三", order.send_name);
        assertEquals("黄浦区", order.recive_area_name);
        assertEquals("李四", order.recive_name);
        // The server keeps milliseconds; formatting them with TIME must give exactly the text the
        // form showed, so the picked minute survives the round trip.
        assertEquals(text(one, R.id.send_time), CommonUtils.getTimeFormat(new Date(order.send_time), TIME));
        assertEquals(text(one, R.id.receive_time), CommonUtils.getTimeFormat(new Date(order.recive_time), TIME));
        assertEquals("电子产品", order.cago_name);
        // 3 is the count typed into number_et by cargo; the delta of 0 requires an exact match.
        assertEquals(3, order.cago_num, 0);
        assertEquals("平板车", order.cartype_name);
        // The length was picked as "13米" but is stored without the unit.
        assertEquals("13", order.car_length);
        assertEquals("拼车", order.carpool_model);
        assertEquals(800, order.money, 0);
        assertEquals("2.00", order.insurance_amount);
        // 103 is taken from the wallet: bail 100 plus insurance 2.00 plus a fee of 1, as the
        // price-breakdown test shows.
        assertEquals(500 - 103, server.user(user.user_id).recharge_amount, 0.001);

        showsDetail(done, order);
    }

    @Test
    public void openOrderFromOrderPage() throws Exception {
        User user = shipper(500);
        // Seeds a saved address on the server so the order page can fill the send address by
        // itself.
        addAddress(user, "长安街1号", "张三");
        final MainActivity main = start(MainActivity.class, new Intent().putExtra("pageIndex", 1));
        // The default send address is loaded from the server asynchronously, so the test waits
        // instead of reading at once.
        waitUntil("the default send address", () -> text(main, R.id.send_addr).contains("长安街1号"));
        EventBus.getDefault().post(new MakeOrderGetAddressEvent(place("上海市", "黄浦区", "南京路2号", "李四"), null, 0));
        pickTime(main, R.id.send_time, 1);
        pickTime(main, R.id.receive_time, 2);
        click(main, R.id.checkbox_bill_cash);
        click(main, R.id.checkbox_normal);
        click(main, R.id.button_next);
        OrderChildTwo two = next(OrderChildTwo.class);
        cargo(two, "服装");
        click(two, R.id.next_tv);
        PointToOrderThirdActivity three = next(PointToOrderThirdActivity.class);
        vehicle(three, "厢式货车", "4.2米", "整车");
        click(three, R.id.send_order);

        Dialog done = resultDialog();
        assertEquals("下单成功", text(done, R.id.context_tv));
        Orders.Order order = server.orders.ordersOf(user.user_id).get(0);
        // 0 marks an order open to any driver, unlike the point order to driver 1 in the first
        // test.
        assertEquals(0, order.is_specific);
        assertEquals("长安街1号", order.send_address);
        assertEquals("张三", order.send_name);
        assertEquals("南京路2号", order.recive_address);
        assertEquals("服装", order.cago_name);
        assertEquals("厢式货车", order.cartype_name);
        // Without an insured value only bail 100 and fee 1 are taken, so 101 rather than 103.
        assertEquals(500 - 101, server.user(user.user_id).recharge_amount, 0.001);
        // After a successful order the order page resets its send time to the placeholder.
        assertEquals("请选择", text(main, R.id.send_time));
        // placed without an insured value
        showsDetail(done, order);
    }

    @Test
    public void pastTimePickedOnOrderPageGoesToTheFieldBeingPicked() throws Exception {
        shipper(500);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("pageIndex", 1));
        // Only the receive picker is opened and confirmed with its wheel left where it starts; the
        // send field must stay at the placeholder.
        pickTime(main, R.id.receive_time, 0);
        assertEquals("请选择", text(main, R.id.send_time));
        assertFalse("请选择".equals(text(main, R.id.receive_time)));
    }

    /** A lone "." in an insured value or a cargo size, and a point order's empty insurance, count as none. */
    @Test
    public void aLoneDecimalPointOrAnEmptyInsuranceCountsAsNone() throws Exception {
        shipper(500);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("pageIndex", 1));
        // A lone "." must not break parsing and is treated as zero insured value.
        type(main, R.id.input_value, ".");
        assertEquals("0.00", text(main, R.id.support_value));

        OrderChildTwo two = start(OrderChildTwo.class, new Intent().putExtra("MakeOrderParam", stepOne()).putExtra("isPoint", true));
        cargo(two, "泡货");
        // Typing "." first checks that the lone point is accepted before ".5" is typed.
        type(two, R.id.height_et, ".");
        type(two, R.id.height_et, ".5");
        // 4800.000 matches 120 × 80 × 0.5, from the length and width that cargo typed and this
        // height.
        assertEquals("4800.000", text(two, R.id.weight_et));

        PointToOrderActivity one = start(PointToOrderActivity.class, new Intent().putExtra("driverId", "1"));
        type(one, R.id.input_value, ".");
        assertEquals("0.00", text(one, R.id.support_value));
        MakeOrderParams params = stepTwo();
        // The empty insurance must be read as zero: the total 101.00 is bail 100 plus fee 1.
        params.setInsurance_amount("");
        PointToOrderThirdActivity three = start(PointToOrderThirdActivity.class,
                new Intent().putExtra("MakeOrderParam", params).putExtra("isPoint", true));
        assertEquals("￥ 101.00", text(three, R.id.total_money_tv));
    }

    @Test
    public void existingOrderResentToDriverWithThePhotosLeft() throws Exception {
        User user = shipper(500);
        // The photo picker checks these permissions before opening the album, so addPhoto depends
        // on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Seeds an order open to any driver; the list below, opened for driver 2, must show
        // exactly this one.
        int orderId = openOrder(user);
        final AlreadyExistOrderListActivity list = start(AlreadyExistOrderListActivity.class, new Intent().putExtra("driverId", "2"));
        waitUntil("the waiting orders", () -> count(list, R.id.listview) == 1);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.listview);
        // Builds row 0 from the adapter and clicks its re-order button directly, since rows are
        // not laid out in the test.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.re_order_tv).performClick();
        Intent toDriver = waitForStart(PointToOrderActivity.class);
        // The re-order button hands over the existing order's id, which the point form uses to
        // load that order.
        assertEquals(orderId, toDriver.getIntExtra("order_id", 0));
        final PointToOrderActivity one = start(PointToOrderActivity.class, toDriver);
        // The form is filled from the stored order asynchronously; the send area 东城区 shows that
        // loading finished.
        waitUntil("the order in the form", () -> text(one, R.id.send_address).contains("东城区"));
        click(one, R.id.checkbox_bill_cash);
        click(one, R.id.checkbox_normal);
        click(one, R.id.next_tv);
        final OrderChildTwo two = next(OrderChildTwo.class);
        // The goods step is also prefilled from the order; the count 3 comes from stepTwo.
        waitUntil("the goods in the form", () -> "3".equals(text(two, R.id.number_et)));
        AdapterView<?> pics = (AdapterView<?>) two.findViewById(R.id.pic_grid);
        addPhoto(two, pics);
        addPhoto(two, pics);
        // The adapter joins upload ids with commas; after two uploads the last entry is the second
        // photo's id.
        String[] uploaded = ((PicAdapter) pics.getAdapter()).getFileids().split(",");
        // Deleting the first photo must leave only the second photo's id, which the assertion on
        // order.pics checks.
        deletePhoto(two, pics, 0);
        click(two, R.id.next_tv);
        final PointToOrderThirdActivity three = next(PointToOrderThirdActivity.class);
        // All three vehicle lists load from the server; the values prefilled from the stored order
        // are kept, so no vehicle is picked here.
        waitUntil("the vehicle lists", () -> count(three, R.id.car_type_grid_view) > 0
                && count(three, R.id.car_length_grid_view) > 0 && count(three, R.id.ship_method_grid_view) > 0);
        type(three, R.id.yx_money_et, "900");
        click(three, R.id.send_order);

        assertEquals("下单成功", text(resultDialog(), R.id.context_tv));
        Orders.Order order = server.orders.order(orderId);
        // Re-sending updates the same order rather than adding one: still one order, now bound to
        // driver 2.
        assertEquals(1, server.orders.ordersOf(user.user_id).size());
        assertEquals(1, order.is_specific);
        assertEquals(2, order.driver_id);
        assertEquals(900, order.money, 0);
        assertEquals("长安街1号", order.send_address);
        assertEquals("厢式货车", order.cartype_name);
        assertEquals(uploaded[uploaded.length - 1], order.pics);
    }

    @Test
    public void balanceTooLowOpensRechargeAndALaterOrderSucceeds() throws Exception {
        // An empty wallet cannot cover the 103 that stepTwo's values cost, so the first send is
        // refused.
        User user = shipper(0);
        PointToOrderThirdActivity three = start(PointToOrderThirdActivity.class,
                new Intent().putExtra("MakeOrderParam", stepTwo()).putExtra("isPoint", true));
        vehicle(three, "厢式货车", "4.2米", "整车");
        type(three, R.id.yx_money_et, "800");
        click(three, R.id.send_order);

        Dialog refused = resultDialog();
        assertEquals("余额不足请充值", text(refused, R.id.context_tv));
        assertEquals(0, server.orders.ordersOf(user.user_id).size());
        // The refusal dialog reuses the view_order_tv button, which here opens the recharge
        // screen.
        refused.findViewById(R.id.view_order_tv).performClick();
        Intent recharge = waitForStart(ChannelActivity.class);
        assertEquals(1, recharge.getIntExtra("recharge", 0));
        start(ChannelActivity.class, recharge);

        // The wallet is changed under the server's lock, as in shipper.
        synchronized (server) {
            user.addMoney(200);
        }
        // The same screen is sent again; 200 now covers the 103 needed, so this time the order is
        // placed.
        click(three, R.id.send_order);
        Dialog done = resultDialog();
        assertEquals("查看订单", text(done, R.id.view_order_tv));
        done.findViewById(R.id.view_order_tv).performClick();
        waitForStart(OrderDetailActivity.class);
        // The refused attempt stored nothing, so exactly one order exists.
        assertEquals(1, server.orders.ordersOf(user.user_id).size());
    }

    /** Re-sending an order, the lengths of a newly picked car type keep that type. */
    @Test
    public void resentOrderKeepsTheNewlyPickedCarType() throws Exception {
        User user = shipper(500);
        int orderId = openOrder(user);
        // The detail preselects 厢式货车 with length 4.2 and 整车, the values of the stored order.
        OrderDetailResult detail = new Gson().fromJson("{\"order\":{\"order_id\":" + orderId
                + ",\"cartype_name\":\"厢式货车\",\"car_length\":\"4.2\",\"carpool_model\":\"整车\",\"remark\":\"\"}}", OrderDetailResult.class);
        PointToOrderThirdActivity three = start(PointToOrderThirdActivity.class, new Intent()
                .putExtra("MakeOrderParam", stepTwo()).putExtra("isPoint", true).putExtra("OrderDetailResult", detail));
        vehicle(three, "平板车", "13米", "拼车");
        type(three, R.id.yx_money_et, "900");
        click(three, R.id.send_order);
        assertEquals("下单成功", text(resultDialog(), R.id.context_tv));
        // The stored order must now carry the newly picked type and its length, not the values
        // preselected from the detail.
        assertEquals("平板车", server.orders.order(orderId).cartype_name);
        assertEquals("13", server.orders.order(orderId).car_length);
    }

    /** A failed later page of the waiting orders is asked again; an answer after closing is dropped. */
    @Test
    public void waitingOrdersAskAFailedPageAgainAndDropAnAnswerAfterClosing() throws Exception {
        User user = shipper(2000);
        // Eleven orders fill a first page of 10 and leave a second page of 1.
        for (int i = 0; i < 11; i++) {
            openOrder(user);
        }
        Intent toDriver = new Intent(RuntimeEnvironment.getApplication(), AlreadyExistOrderListActivity.class).putExtra("driverId", "2");
        AlreadyExistOrderListActivity list = start(AlreadyExistOrderListActivity.class, toDriver);
        waitUntil("page 1", () -> count(list, R.id.listview) == 10);
        // Lets the first page's handling finish before scrolling starts.
        settle();
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.listview);
        // The list's private scroll listener is fetched by reflection, because scrolling never
        // fires without a real layout.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
        // Reports the last of 10 items as visible, so that the next idle state asks for page 2.
        scroll.onScroll((AbsListView) rows, 0, 10, 10);
        // Points the app at an unreachable loopback port, so this request for page 2 fails.
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1");
        scroll.onScrollStateChanged((AbsListView) rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Restores the real address; the next idle state must ask for page 2 again, and it then
        // brings the 11th order.
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        scroll.onScrollStateChanged((AbsListView) rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("page 2", () -> count(list, R.id.listview) == 11);

        synchronized (server) { // the answer waits until the screen is closed
            // Holding the lock keeps this second screen's page-1 answer from arriving until the
            // screen is destroyed; settle then checks that the late answer is dropped without
            // error.
            Robolectric.buildActivity(AlreadyExistOrderListActivity.class, toDriver).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void missingInputStopsEachStepWithAToast() throws Exception {
        User user = shipper(500);
        PointToOrderActivity one = start(PointToOrderActivity.class, new Intent().putExtra("driverId", "1"));
        // Each click below fills one more field; the toast names the first field still missing, in
        // the order send place, send time, receiver, receive time.
        click(one, R.id.next_tv);
        assertEquals("请选择发货地址", lastToast());
        pickSendPlace(one, R.id.send_address, place("北京市", "东城区", "长安街1号", "张三"));
        click(one, R.id.next_tv);
        assertEquals("请选择发货时间", lastToast());
        pickTime(one, R.id.send_time, 2);
        click(one, R.id.next_tv);
        assertEquals("请选择收货人地址", lastToast());
        EventBus.getDefault().post(new MakeOrderGetAddressEvent(place("上海市", "黄浦区", "南京路2号", "李四"), null, 1));
        click(one, R.id.next_tv);
        assertEquals("请选择收货时间", lastToast());
        // Receive time one month ahead is earlier than the send time two months ahead, so the
        // time-order rule rejects it.
        pickTime(one, R.id.receive_time, 1);
        click(one, R.id.next_tv);
        assertEquals("收货时间无效，应晚于发货时间", lastToast());

        OrderChildTwo two = start(OrderChildTwo.class, new Intent().putExtra("MakeOrderParam", stepOne()).putExtra("isPoint", true));
        click(two, R.id.next_tv);
        assertEquals("请选择货物类型", lastToast());

        PointToOrderThirdActivity three = start(PointToOrderThirdActivity.class,
                new Intent().putExtra("MakeOrderParam", stepTwo()).putExtra("isPoint", true));
        vehicle(three, "厢式货车", "4.2米", "整车");
        click(three, R.id.send_order);
        // Type, length and mode are picked but no price is typed, so the quote check fails first.
        assertEquals("请输入报价", lastToast());
        // another car type: the length picked for the first no longer counts
        pick((AdapterView<?>) three.findViewById(R.id.car_type_grid_view), "冷藏车");
        type(three, R.id.yx_money_et, "800");
        click(three, R.id.send_order);
        assertEquals("请选择车长", lastToast());
        // Validation stops before any request: no loading dialog appears and the server holds no
        // order.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertEquals(0, server.orders.ordersOf(user.user_id).size());
    }

    @Test
    public void cargoStepSendsThePickedGoodsAndPhotos() throws Exception {
        shipper(500);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderChildTwo two = start(OrderChildTwo.class, new Intent().putExtra("MakeOrderParam", stepOne()).putExtra("isPoint", true));
        // 其它 with a custom name is picked first; the later pick of 服装 must replace it in what is
        // sent.
        cargo(two, "其它");
        type(two, R.id.rest_et, "钢琴");
        pick((AdapterView<?>) two.findViewById(R.id.car_type_grid_view), "服装");

        AdapterView<?> pics = (AdapterView<?>) two.findViewById(R.id.pic_grid);
        addPhoto(two, pics);

        click(two, R.id.next_tv);
        MakeOrderParams sent = (MakeOrderParams) waitForStart(PointToOrderThirdActivity.class).getSerializableExtra("MakeOrderParam");
        assertEquals("服装", sent.getCago_name());
        // The sent pics value is an upload id that the server resolves to a stored file.
        assertFalse(server.fileUrl(Integer.parseInt(sent.getPics())).isEmpty());

        // The viewer title "1/1" shows one photo; after the delete only the add cell is left, so
        // the count is 1.
        assertEquals("1/1", deletePhoto(two, pics, 0));
        assertEquals(1, pics.getAdapter().getCount());
    }

    @Test
    public void albumOpensWithoutTheCameraAndAnImageWithNoFileAddsNothing() throws Exception {
        shipper(500);
        // Only storage permission is granted, so opening the album must not require the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderChildTwo two = start(OrderChildTwo.class, new Intent().putExtra("MakeOrderParam", stepOne()).putExtra("isPoint", true));
        AdapterView<?> pics = (AdapterView<?>) two.findViewById(R.id.pic_grid);
        // Drains activities started earlier, so the next one read is the album.
        while (shadowOf(two).getNextStartedActivityForResult() != null) {
        }
        cell(pics, 0).findViewById(R.id.item_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent album = shadowOf(two).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // the gallery answers with an image of its own that has no file; the picker thread ends
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // Threads alive before the result are recorded, so that only threads started by it are
        // joined below.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        try {
            shadowOf(two).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Unnamed threads get the default "Thread-" prefix; each new one is joined for up
                // to 10 seconds.
                if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(10000);
                }
            }
        } finally {
            // The previous handler is restored even if the result handling throws, so later tests
            // are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
        // An image without a file starts no crop screen and adds no photo; the grid keeps only the
        // add cell.
        assertNull(shadowOf(two).getNextStartedActivityForResult());
        assertEquals(1, pics.getAdapter().getCount());
    }

    @Test
    public void helpPagesPriceBreakdownAndRemarksReturnWhatTheyShow() throws Exception {
        shipper(500);
        PointToOrderActivity one = start(PointToOrderActivity.class, new Intent().putExtra("driverId", "1"));
        // Each help entry opens the same web-page screen with its own title and page.
        click(one, R.id.layout_bail);
        helpPage("运单保证金说明", "bail.html");
        click(one, R.id.image_explain);
        helpPage("保价与理赔说明", "premium.html");

        PointToOrderThirdActivity three = start(PointToOrderThirdActivity.class,
                new Intent().putExtra("MakeOrderParam", stepTwo()).putExtra("isPoint", true));
        click(three, R.id.xieyi_ll);
        helpPage("货物运输协议", "freightage.html");

        click(three, R.id.total_money_tvr);
        PriceDetailActivity price = next(PriceDetailActivity.class);
        // The total 103.00 is bail 100 plus insurance 2.00 plus fee 1, the same sum the first test
        // takes from the wallet.
        assertEquals("￥ 103.00", text(price, R.id.tv_all));
        assertEquals("￥ 100", text(price, R.id.tv_bond));
        assertEquals("￥ 2.00", text(price, R.id.tv_premium));
        assertEquals("￥ 1", text(price, R.id.tv_use));

        click(three, R.id.rl_remark);
        // The remark screen is started for a result, so its answer is passed back by hand below.
        ShadowActivity.IntentForResult asked = shadowOf(three).getNextStartedActivityForResult();
        RemarkDetailActivity remark = start(RemarkDetailActivity.class, asked.intent);
        click(remark, R.id.cb_visit);
        click(remark, R.id.cb_invoice);
        // Leaving through the back image must still set the result that carries the ticked
        // choices.
        click(remark, R.id.return_image);
        shadowOf(three).receiveResult(asked.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        // The remark text joins the chosen and default options with commas, including the two
        // boxes ticked here.
        assertEquals("上门接货,不送货上门,月结或不限,发票(含税)", text(three, R.id.remark));
    }

    // ---- helpers ----

    /** A logged-in, verified user with this much in the wallet. */
    private static User shipper(float money) {
        User user = loggedIn();
        // Sets the same state on the server and locally, so that both sides see the user as
        // verified.
        server.setUserState(user.user_id, 2);
        synchronized (server) {
            user.addMoney(money);
        }
        MyApplication.mUserInfo.setState(2);
        return user;
    }

    private static PlaceBean place(String city, String area, String detail, String name) {
        PlaceBean place = new PlaceBean();
        // The city name is used as the province too, which fits the municipalities used in these
        // tests.
        place.setProvinve_name(city);
        place.setCity_name(city);
        place.setArea_name(area);
        place.setDetail(detail);
        place.setName(name);
        // A place without a name gets no phone either.
        place.setPhone(name == null ? null : "13800000001");
        return place;
    }

    /** What PointToOrderActivity hands to step two. */
    private static MakeOrderParams stepOne() {
        MakeOrderParams params = new MakeOrderParams();
        // Reads the logged-in user, so shipper must have run before this.
        params.setUser_id(MyApplication.mUserInfo.getUserid() + "");
        params.setDriver_id("1");
        params.setIs_specific("1");
        params.setRecive_user_id("0");
        params.setSend_province_name("北京市");
        params.setSend_city_name("北京市");
        params.setSend_area_name("东城区");
        params.setSend_address("长安街1号");
        params.setSend_name("张三");
        params.setSend_phone("13800000001");
        params.setRecive_province_name("上海市");
        params.setRecive_city_name("上海市");
        params.setRecive_area_name("黄浦区");
        params.setRecive_address("南京路2号");
        params.setRecive_name("李四");
        params.setRecive_phone("13800000002");
        // Integer division by 60000 drops seconds and milliseconds, so the time is a whole minute,
        // as the form's TIME format shows it. For example, 90,061,500 ms becomes 90,060,000.
        params.setSend_date((System.currentTimeMillis() + 86400000L) / 60000 * 60000 + "");
        params.setRecive_date((System.currentTimeMillis() + 2 * 86400000L) / 60000 * 60000 + "");
        // Insurance 2.00 matches the insured value 2000 that step one showed in the first test.
        params.setInsurance_amount("2.00");
        params.setBail_amount("100");
        params.setSupport_amount("2000");
        return params;
    }

    /** What OrderChildTwo hands to step three. */
    private static MakeOrderParams stepTwo() {
        MakeOrderParams params = stepOne();
        params.setCago_name("服装");
        params.setCago_length("100");
        params.setCago_width("50");
        params.setCago_high("40");
        params.setCago_carry("1");
        params.setCago_num("3");
        params.setCarry("3");
        params.setPics("");
        return params;
    }

    /** An open order the user placed earlier, waiting for a driver. */
    private static int openOrder(User user) throws Exception {
        MakeOrderParams params = stepTwo();
        // An open order: not bound to a driver, so it can be re-sent to any driver later.
        params.setIs_specific("0");
        params.setDriver_id(null);
        params.setCartype_name("厢式货车");
        params.setCar_length("4.2");
        params.setCarpool_model("整车");
        params.setPoundage("1");
        // The answer's c is "1" on success; anything else fails the setup at once.
        assertEquals("1", post("user/order/makeOrder", params));
        // Returns the id of the user's first stored order.
        return server.orders.ordersOf(user.user_id).get(0).order_id;
    }

    private static void addAddress(User user, String detail, String name) throws Exception {
        AddPlaceParam param = new AddPlaceParam();
        param.setUser_id(user.user_id + "");
        param.setName(name);
        param.setPhone("13800000001");
        // The codes name a place in the server's area lists; the order page shows the detail and
        // name given here.
        param.setProvince_id("110000");
        param.setCity_id("110100");
        param.setArea_id("110101");
        param.setDetail(detail);
        assertEquals("1", post("user/mine/addAddress", param));
    }

    /** Posts a signed form as the app does; returns the answer's c. */
    private static String post(String path, BaseParam param) throws Exception {
        // The sign is set before the post map is built, so the signature is sent along with the
        // other fields.
        param.setSign(CommonUtils.getMapParams(param));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> field : CommonUtils.getPostMap(param).entrySet()) {
            // Every field value is cast to String, so a parameter class with a non-String field
            // would throw here.
            form.add(field.getKey(), (String) field.getValue());
        }
        Request request = new Request.Builder().url(server.url() + "/wuliu-web/api/" + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Only the c field of the JSON answer is returned; the rest of the body is ignored.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("c").getAsString();
        }
    }

    /** Opens the send-place picker and answers it as PlaceActivity(New) does for type 3. */
    private static void pickSendPlace(Activity activity, int id, PlaceBean place) {
        click(activity, id);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The send-place picker must be opened with type 3; 3001 below is the result code the form
        // expects back.
        assertEquals(3, picker.intent.getIntExtra("type", 0));
        shadowOf(activity).receiveResult(picker.intent, 3001, new Intent().putExtra("placeBean", place));
        // Runs the main looper so that the form shows the place before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the time picker, moves it this many months on and confirms. */
    private static void pickTime(Activity activity, int id, int months) {
        click(activity, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView month = (WheelView) picker.findViewById(R.id.month);
        // Moving the month wheel by zero keeps the starting item; larger values move further
        // ahead.
        month.setCurrentItem(month.getCurrentItem() + months);
        picker.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A picker still showing would mean the time was rejected, so the test fails here.
        assertFalse(picker.isShowing());
    }

    /** Step two: the goods type and its sizes. */
    private static void cargo(final OrderChildTwo two, String goods) throws Exception {
        // Goods types load from the server, and pick needs the wanted label already in the grid.
        waitUntil("the goods types", () -> count(two, R.id.car_type_grid_view) > 0);
        pick((AdapterView<?>) two.findViewById(R.id.car_type_grid_view), goods);
        type(two, R.id.length_et, "120");
        type(two, R.id.wide_et, "80");
        type(two, R.id.height_et, "60");
        type(two, R.id.weight_et, "2");
        type(two, R.id.number_et, "3");
        // The values are fixed, so tests can rely on, for example, a count of 3 in number_et.
        type(two, R.id.total_weight_et, "6");
    }

    /** Step three: car type, then its length once the lengths of that type are shown, and the carpool mode. */
    private static void vehicle(final PointToOrderThirdActivity three, String type, final String length, String mode) throws Exception {
        waitUntil("the car lists", () -> count(three, R.id.car_type_grid_view) > 0 && count(three, R.id.ship_method_grid_view) > 0);
        pick((AdapterView<?>) three.findViewById(R.id.car_type_grid_view), type);
        final AdapterView<?> lengths = (AdapterView<?>) three.findViewById(R.id.car_length_grid_view);
        // Lengths depend on the picked type and load after it, so the test waits until the wanted
        // length is listed.
        waitUntil("the lengths", () -> position(lengths, length) >= 0);
        pick(lengths, length);
        pick((AdapterView<?>) three.findViewById(R.id.ship_method_grid_view), mode);
    }

    /** Taps the grid item showing this text, as the user does. */
    private static void pick(AdapterView<?> grid, String text) {
        // The label must be present: a position of -1 would be passed on to getView.
        int position = position(grid, text);
        View item = cell(grid, position);
        // Grids that handle taps through their adapter instead of an item listener are clicked on
        // the cell's label.
        if (grid.getOnItemClickListener() != null) {
            grid.performItemClick(item, position, position);
        } else {
            item.findViewById(R.id.text_value).performClick();
        }
        // Runs the main looper so that follow-up loads or redraws start before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(AdapterView<?> grid, String text) {
        // Scans every adapter item, building each cell afresh, and returns the first whose label
        // equals the text exactly.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView label = (TextView) cell(grid, i).findViewById(R.id.text_value);
            if (text.equals(label.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static View cell(AdapterView<?> grid, int position) {
        // Builds a new, unattached view each call; clicks on it reach only the listeners set in
        // getView.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static int count(Activity activity, int id) {
        AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
        // No adapter yet means the list has not loaded, which counts as 0 for waitUntil.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        // Waits for the previous screen to start this class, then builds it from that same Intent.
        return start(cls, waitForStart(cls));
    }

    /** Adds a photo from the album through the crop screen, as the user does, and waits for its upload. */
    private static void addPhoto(OrderChildTwo two, final AdapterView<?> pics) throws Exception {
        // The last cell is the add cell, so count - 1 is its position and count + 1 is the size
        // after one upload.
        final int count = pics.getAdapter().getCount();
        // skips what earlier steps started
        while (shadowOf(two).getNextStartedActivityForResult() != null) {
        }
        cell(pics, count - 1).findViewById(R.id.item_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(two).getNextStartedActivityForResult();
        // Naming the file after the count gives every added photo its own file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cargo" + count + ".jpg");
        writePhoto(photo);
        shadowOf(two).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final ShadowActivity shadowTwo = shadowOf(two);
        final ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        waitUntil("the crop", () -> (crop[0] = shadowTwo.getNextStartedActivityForResult()) != null);
        // The crop screen is answered by writing a JPEG to the output path it was given, as a real
        // crop screen would.
        writePhoto(new File(((Uri) crop[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(two).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous, and the grid grows only after it finishes.
        waitUntil("the photo uploaded", () -> pics.getAdapter().getCount() == count + 1);
    }

    /** Opens the photo in the viewer and deletes it there; returns the viewer's title before. */
    private static String deletePhoto(OrderChildTwo two, AdapterView<?> pics, int position) throws Exception {
        cell(pics, position).findViewById(R.id.item_pic).performClick();
        Intent look = waitForStart(LookPic.class);
        LookPic viewer = start(LookPic.class, look);
        ViewGroup bar = (ViewGroup) viewer.findViewById(R.id.titlebar);
        // Child 1 of the title bar is the title and child 2 is the delete button.
        String title = ((TextView) bar.getChildAt(1)).getText().toString();
        bar.getChildAt(2).performClick();
        // The viewer's result is fed back to the goods step, which is what removes the photo
        // there.
        shadowOf(two).receiveResult(look, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        return title;
    }

    /** Opens the placed order from the result dialog: its detail shows it. */
    private static void showsDetail(Dialog done, Orders.Order order) throws Exception {
        done.findViewById(R.id.view_order_tv).performClick();
        Intent detail = waitForStart(OrderDetailActivity.class);
        // The detail screen receives the order id as a string extra.
        assertEquals(order.order_id + "", detail.getStringExtra("order_id"));
        final OrderDetailActivity shown = start(OrderDetailActivity.class, detail);
        // The detail loads from the server; the send area 东城区 shows it finished loading.
        waitUntil("the order shown", () -> text(shown, R.id.send_tv).contains("东城区"));
    }

    /** Waits for the order result dialog (success or recharge). */
    private static Dialog resultDialog() throws Exception {
        waitUntil("the result dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only the result dialog has view_order_tv, so a loading dialog shown earlier is
            // skipped.
            return latest != null && latest.isShowing() && latest.findViewById(R.id.view_order_tv) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void helpPage(String title, String page) throws Exception {
        ActivityWayBillBail help = next(ActivityWayBillBail.class);
        assertEquals(title, text(help, R.id.deal_title));
        // The help screen loads a page whose address ends in the given file name.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.deal_webView)).getLastLoadedUrl().endsWith(page));
    }

    /** Writes a small JPEG, as the gallery or the crop screen would. */
    private static void writePhoto(File file) throws Exception {
        // Creates the cache or crop folder if it is missing, so that the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap saved at quality 90 makes a valid, tiny JPEG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
