/*
 * Tests the wallet screens against the server's sys and mine data: balance, bills, balance
 * records, recharge through Alipay's PayTask and withdrawal. Money is put on a user with fund, and
 * records with addBill and addCash. The lists load 10 rows per page, and scrollToEnd plays the
 * scroll that asks for the next one. A recharge only succeeds while PayTask answers paid, and the
 * test confirms the payment on the server with the order string gotoPay handed out.
 */
package com.ds.wuliu.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ds.wuliu.user.activity.loginAndRegister.ActivityDeal;
import com.ds.wuliu.user.activity.mine.ActivityBill;
import com.ds.wuliu.user.activity.mine.AliPayActivity;
import com.ds.wuliu.user.activity.mine.BalanceActivity;
import com.ds.wuliu.user.activity.mine.BalanceMoreActivity;
import com.ds.wuliu.user.activity.mine.ChannelActivity;
import com.ds.wuliu.user.activity.mine.ReChargeActivity;
import com.ds.wuliu.user.activity.mine.RebateActivity;
import com.ds.wuliu.user.activity.mine.RebateOk;
import com.ds.wuliu.user.application.MyApplication;
import com.ds.wuliu.user.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Mine;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {

    @Test
    public void walletShowsTheServersBalanceBillsRecordsAndRechargeText() throws Exception {
        User user = loggedIn();
        fund(user, 150.5f);
        // The same 150.5 is held as the balance, a type-0 bill and a balance record, so each
        // screen below must show exactly one entry for it.
        server.sys.addBill(user.user_id, 0, "支付宝充值", 150.5f, 0);
        server.mine.addCash(user.user_id, "支付宝充值", 150.5f);
        AliPayActivity wallet = start(AliPayActivity.class, new Intent());
        waitUntil("the server's balance", () -> "150.5".equals(text(wallet, R.id.text_balance)));

        click(wallet, R.id.layout_bill);
        ActivityBill bills = start(ActivityBill.class, waitForStart(ActivityBill.class));
        ListView billList = bills.findViewById(R.id.listview);
        waitUntil("the bill", () -> billList.getCount() == 1);
        // row draws the first row through the adapter, so its title and amount are checked as the
        // screen shows them.
        assertEquals("支付宝充值 150.5", row(billList, 0, R.id.title_item) + " " + row(billList, 0, R.id.count_tv));

        click(wallet, R.id.layout_balance_detail);
        BalanceActivity balance = start(BalanceActivity.class, waitForStart(BalanceActivity.class));
        ListView cashList = balance.findViewById(R.id.listview);
        waitUntil("the balance record", () -> cashList.getCount() == 1);
        assertEquals("支付宝充值", row(cashList, 0, R.id.num_tv));
        click(balance, R.id.more_rl);
        BalanceMoreActivity more = start(BalanceMoreActivity.class, waitForStart(BalanceMoreActivity.class));
        // BalanceMoreActivity lists every record, and with one stored it shows one row.
        waitUntil("all records", () -> ((ListView) more.findViewById(R.id.listview)).getCount() == 1);

        click(wallet, R.id.layout_recharge_explain);
        ReChargeActivity recharge = start(ReChargeActivity.class, waitForStart(ReChargeActivity.class));
        waitUntil("the recharge text", () -> text(recharge, R.id.m_text).contains("充值通过支付宝完成"));

        click(wallet, R.id.explain_image);
        // The explain icon opens ActivityDeal with the balance usage title.
        ActivityDeal help = start(ActivityDeal.class, waitForStart(ActivityDeal.class));
        assertEquals("账户余额使用说明", text(help, R.id.deal_title));
    }

    @Test
    public void rechargeUnpaidChangesNothingPaidRefreshesAndReturnsToTheOrder() throws Exception {
        User user = loggedIn();
        AliPayActivity wallet = start(AliPayActivity.class, new Intent());
        click(wallet, R.id.recharge_button);
        ChannelActivity channel = start(ChannelActivity.class, waitForStart(ChannelActivity.class));
        click(channel, R.id.ok_button);
        // Checks run on the phone in order: the amount first, then the payment method.
        assertEquals("请选择充值金额", lastToast());
        pick(channel, "200");
        assertEquals("200元", text(channel, R.id.money_textview));
        click(channel, R.id.ok_button);
        assertEquals("请选择支付方式", lastToast());
        click(channel, R.id.rb_zfb);
        click(channel, R.id.ok_button);
        // PayTask answers unpaid here, so the app reports failure while the server has already
        // issued an order string for 200, and neither the balance nor the bills change.
        waitUntil("the unpaid answer", () -> "支付失败".equals(lastToast()));
        String unpaid = server.mine.lastOrderString();
        assertTrue(unpaid, unpaid.contains("total_amount=200"));
        assertEquals(0f, user.recharge_amount, 0);
        assertTrue(server.sys.bills(user.user_id, -1).isEmpty());

        // From here PayTask answers paid; the finally block turns this off again so later tests
        // get unpaid answers.
        PayTask.answerPaidForTest(true);
        try {
            click(channel, R.id.ok_button);
            // What Alipay's notice does, before the app hears "9000".
            assertTrue(server.mine.paid(nextOrderString(unpaid)));
            // The screen refreshes its balance after the paid answer and stays open, since it
            // wasn't opened from an order.
            waitUntil("the paid balance", () -> text(channel, R.id.balance).equals("当前余额200.0元"));
            assertEquals("支付成功", lastToast());
            assertEquals("one order string asked for, and paid", unpaid, server.mine.lastOrderString());
            assertFalse(channel.isFinishing());
            assertEquals(200f, user.recharge_amount, 0);
            assertEquals("支付宝充值", server.sys.bills(user.user_id, 0).get(0).title);

            // Sent to recharge by an order with too little balance: back to the order once paid.
            ChannelActivity fromOrder = start(ChannelActivity.class, new Intent().putExtra("recharge", 1));
            pick(fromOrder, "100");
            click(fromOrder, R.id.rb_zfb);
            click(fromOrder, R.id.ok_button);
            assertTrue(server.mine.paid(nextOrderString(unpaid)));
            // With the "recharge" extra set to 1 the paid answer finishes the screen, and the
            // stored balance becomes the earlier 200 plus this 100, 300.
            waitUntil("the return to the order", () -> fromOrder.isFinishing()
                    && MyApplication.mUserInfo.getRecharge_amount() == 300f);
        } finally {
            PayTask.answerPaidForTest(false);
        }
    }

    @Test
    public void withdrawAnAmountRecordsItAndLowersTheBalance() throws Exception {
        // 300 is funded and 120.5 withdrawn, so the server must record the account and amount and
        // leave 300 - 120.5 = 179.5.
        User user = loggedIn();
        fund(user, 300);
        AliPayActivity wallet = start(AliPayActivity.class, new Intent());
        click(wallet, R.id.extract_button);
        RebateActivity rebate = start(RebateActivity.class, waitForStart(RebateActivity.class));
        waitUntil("the balance", () -> text(rebate, R.id.balance).equals("保证金余额300.0元"));
        type(rebate, R.id.money_edit, "120.5");
        type(rebate, R.id.account_edit, "shipper@example.com");
        click(rebate, R.id.ok_button);
        RebateOk ok = start(RebateOk.class, waitForStart(RebateOk.class));
        // The withdrawal screen finishes once RebateOk opens.
        assertTrue(rebate.isFinishing());
        Mine.Withdrawal withdrawal = server.mine.withdrawals().get(0);
        assertEquals(user.user_id + " shipper@example.com 120.5", withdrawal.userId + " " + withdrawal.pay_baby_no + " " + withdrawal.amount);
        assertEquals(179.5f, user.recharge_amount, 0);

        click(ok, R.id.button_back);
        AliPayActivity back = start(AliPayActivity.class, waitForStart(AliPayActivity.class));
        waitUntil("the new balance", () -> "179.5".equals(text(back, R.id.text_balance)));
        click(back, R.id.layout_bill);
        ActivityBill bills = start(ActivityBill.class, waitForStart(ActivityBill.class));
        // A withdrawal isn't a deposit, so the first bill tab shows the empty view; button_two
        // lists it as "提现 -120.5".
        waitUntil("no deposits", () -> bills.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        click(bills, R.id.button_two);
        ListView list = bills.findViewById(R.id.listview);
        waitUntil("the withdrawal record", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
        assertEquals("提现 -120.5", row(list, 0, R.id.title_item) + " " + row(list, 0, R.id.count_tv));
    }

    @Test
    public void withdrawWithoutBalanceAmountOrAccountIsRefused() throws Exception {
        User user = loggedIn();
        AliPayActivity wallet = start(AliPayActivity.class, new Intent());
        click(wallet, R.id.extract_button);
        // With no balance the wallet refuses before the withdrawal screen opens. trim drops the
        // spaces around the toast, and String.valueOf turns a missing toast into "null" instead of
        // throwing.
        waitUntil("the refusal", () -> "余额不足，无法提现".equals(String.valueOf(lastToast()).trim()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        fund(user, 50);
        click(wallet, R.id.extract_button);
        RebateActivity rebate = start(RebateActivity.class, waitForStart(RebateActivity.class));
        click(rebate, R.id.ok_button);
        assertEquals("请输入退款金额", lastToast());
        type(rebate, R.id.money_edit, "80");
        click(rebate, R.id.ok_button);
        assertEquals("请输入支付宝账户", lastToast());
        type(rebate, R.id.account_edit, "shipper@example.com");
        click(rebate, R.id.ok_button);
        // 80 against a balance of 50 passes the phone's checks but is refused by the server,
        // leaving the balance and the refund bills untouched.
        waitUntil("the server's refusal", () -> "余额不足".equals(String.valueOf(lastToast()).trim()));
        assertFalse(rebate.isFinishing());
        assertEquals(50f, user.recharge_amount, 0);
        assertTrue(server.sys.bills(user.user_id, 1).isEmpty());
    }

    @Test
    public void billsFilterByTypeAndPageAndAnEmptyLaterPageKeepsTheList() throws Exception {
        User user = loggedIn();
        for (int i = 0; i < 12; i++) {
            // Twelve type-0 bills and one type-1 bill. After both pages load, the bill added
            // first, "充值0", is expected at row 11.
            server.sys.addBill(user.user_id, 0, "充值" + i, 10, 10 * i);
        }
        server.sys.addBill(user.user_id, 1, "提现", -5, 120);
        ActivityBill bills = start(ActivityBill.class, new Intent());
        ListView list = bills.findViewById(R.id.listview);
        waitUntil("the first page", () -> list.getCount() == 10);
        scrollToEnd(list);
        assertEquals(12, list.getCount());
        assertEquals("充值0", row(list, 11, R.id.title_item));

        // button_two shows only the type-1 bill under the refund title; button_three selects a
        // type with no bills, which hides the list behind the empty view.
        click(bills, R.id.button_two);
        waitUntil("the refunds", () -> list.getCount() == 1 && "提现".equals(row(list, 0, R.id.title_item)));
        assertEquals("退款明细", text(bills, R.id.title_tv));
        click(bills, R.id.button_three);
        waitUntil("no order deposits", () -> list.getVisibility() == View.GONE
                && bills.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        // The records go away between two pages: the later page is empty, the list stays.
        click(bills, R.id.button_one);
        waitUntil("the first page again", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 10);
        // Removing every bill after page 1 makes page 2 empty, and the 10 rows shown must stay.
        server.sys.removeBills(user.user_id);
        scrollToEnd(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(10, list.getCount());

        // Eleven balance records put 10 on page 1, and the emptied page 2 must not clear them
        // either.
        for (int i = 0; i < 11; i++) {
            server.mine.addCash(user.user_id, "充值" + i, 10);
        }
        BalanceMoreActivity more = start(BalanceMoreActivity.class, new Intent());
        ListView records = more.findViewById(R.id.listview);
        waitUntil("the first page of records", () -> records.getCount() == 10);
        server.mine.removeCash(user.user_id);
        scrollToEnd(records);
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(10, records.getCount());
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgain() throws Exception {
        User user = loggedIn();
        for (int i = 0; i < 12; i++) {
            server.sys.addBill(user.user_id, 0, "充值" + i, 10, 10 * i);
            server.mine.addCash(user.user_id, "充值" + i, 10);
        }
        ListView bills = start(ActivityBill.class, new Intent()).findViewById(R.id.listview);
        ListView records = start(BalanceMoreActivity.class, new Intent()).findViewById(R.id.listview);
        waitUntil("the first pages", () -> bills.getCount() == 10 && records.getCount() == 10);
        System.setProperty(CommonUtils.SERVER_SETTING, "http://127.0.0.1:1"); // nothing there: the network fails
        scrollToEnd(bills);
        scrollToEnd(records);
        System.setProperty(CommonUtils.SERVER_SETTING, server.url());
        // The failed page requests must not count as loaded: once the address is restored, the
        // same scroll asks again and both lists reach 12 rows.
        scrollToEnd(bills);
        scrollToEnd(records);
        assertEquals(12, bills.getCount());
        assertEquals(12, records.getCount());
    }

    @Test
    public void anOrderStringRefusedByTheServerLeavesTheRechargeUnpaid() throws Exception {
        User user = loggedIn();
        ChannelActivity channel = start(ChannelActivity.class, new Intent());
        pick(channel, "100");
        click(channel, R.id.rb_zfb);
        server.endSession(user.user_id); // gotoPay answers 400
        click(channel, R.id.ok_button);
        settle();
        // Without an order string the app never pays: the screen stays open and the balance stays
        // 0.
        assertFalse(channel.isFinishing());
        assertEquals(0f, user.recharge_amount, 0);
    }

    /**
     * Changes the user's money under the server's monitor, the lock these tests take around other
     * direct edits of server data.
     */
    private static void fund(User user, float amount) {
        synchronized (server) {
            user.addMoney(amount);
        }
    }

    /** The text of one view of a list row, as the adapter draws it. */
    private static String row(ListView list, int position, int id) {
        // getView with no view to reuse builds a fresh row, so rows beyond those laid out, such as
        // row 11, can be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the recharge amount shown with this value. */
    private static void pick(ChannelActivity channel, String amount) throws Exception {
        GridView grid = channel.findViewById(R.id.select_money_grid_view);
        // The amounts fill in after the screen starts, so the grid is waited for first.
        // performItemClick with position and id i plays the tap, and an amount not found fails the
        // test.
        waitUntil("the amounts", () -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (amount.equals(((com.ds.wuliu.user.result.ValueBean) grid.getItemAtPosition(i)).getValue())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        fail("no amount " + amount);
    }

    /**
     * Waits, without running the app's main looper, for gotoPay to hand out a new order string: the
     * app only pays once its answer is delivered, so a test can confirm the payment first.
     */
    private static String nextOrderString(String unpaid) throws Exception {
        // Polls every 10 ms for up to 10 seconds, failing the test instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (unpaid.equals(server.mine.lastOrderString())) {
            if (System.currentTimeMillis() > end) {
                fail("no new order string");
            }
            Thread.sleep(10);
        }
        return server.mine.lastOrderString();
    }

    /** Scrolls the list to its end, as a finger would, and waits for the page it asks for. */
    private static void scrollToEnd(ListView list) throws Exception {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // onScroll with the visible count equal to the total puts the last row in view, and going
        // idle then asks for the page; the loading dialog closing marks its answer.
        listener.onScroll(list, 0, list.getCount(), list.getCount());
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the next page", () -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
