// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: orders (user/order/*, common/orderoperate/*).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders as the app's OrderListBean and OrderDetailResult.OrderBean. States, as OrderDetailActivity
 * shows them: 0 waiting for a driver, 1 accepted, 8 driver on the way to load, 2 in transit,
 * 6 delivered (the user confirms), 3 done, 7 cancel asked (order_apply_status "0" by the user,
 * "1" by the driver), 4 cancelled, 5 closed after a complaint. Placing an order takes
 * bail_amount + insurance_amount + poundage from the wallet: all of it comes back when the order is
 * cancelled, the bail when it is done or closed. Every state change writes the sender a message.
 * What only a driver or the platform does has no endpoint here: the public methods below do it.
 */
public class Orders {

    public static final int WAITING = 0, ACCEPTED = 1, IN_TRANSIT = 2, DONE = 3, CANCELLED = 4, CLOSED = 5,
            DELIVERED = 6, CANCEL_ASKED = 7, LOADING = 8;

    private final StubServer server;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private int lastOrderId;

    public static class Order {
        public int order_id;
        public String order_num;
        public int state;
        public long add_time;
        public int is_pay;
        public int send_user_id;
        public String send_name;
        public String send_phone;
        public String send_province_name;
        public String send_city_name;
        public String send_area_name;
        public String send_address;
        public long send_time;
        public int recive_user_id;
        public String recive_name;
        public String recive_phone;
        public String recive_province_name;
        public String recive_city_name;
        public String recive_area_name;
        public String recive_address;
        public long recive_time;
        public String cago_name;
        public double cago_length;
        public double cago_width;
        public double cago_high;
        public double cago_volume;
        public double cago_carry;
        public double carry;
        public double cago_num;
        /** Uploaded file ids, comma-separated; null, as pic_paths, for an order without photos. */
        public String pics;
        public List<String> pic_paths;
        public String remark;
        public String cartype_name;
        public String carpool_model;
        public String car_length;
        public double money;
        public double markup_ratio;
        public double total_money;
        public String bail_amount;
        public String insurance_amount;
        public String support_amount;
        public String driver_amount;
        public String poundage;
        public int is_specific;
        public int driver_id;
        public long specific_time;
        /** 1 when the named driver refused. */
        public int is_refuse;
        public int is_complain;
        public int user_eva;
        public String order_apply_status = "";
        public Complain complain;
        /** The assigned or named driver and the bidders, as DriverBean, filled when answered. */
        public Map<String, Object> driver;
        public List<Map<String, Object>> vieList = new ArrayList<>();
        public transient List<Bid> bids = new ArrayList<>();
        /** What placing the order took from the wallet. */
        public transient float paid;
        /** The part of paid that comes back when the order is done or closed. */
        transient float bail;
        transient int carId;
        transient long vieTime;
    }

    public static class Bid {
        public int driver_id;
        public int car_id;
        public float price;
        public long vie_time;
    }

    /** As the app's ComplainBean. */
    public static class Complain {
        public String tag = "";
        public String content = "";
        public String dispose_content = "";
    }

    Orders(StubServer server) {
        this.server = server;
        server.route("user/order/makeOrder", this::makeOrder);
        server.route("common/orderoperate/reassignOrder", this::reassignOrder);
        server.route("user/order/orderList", this::orderList);
        server.route("user/order/orderDetail", this::orderDetail);
        server.route("common/orderoperate/setDriver", this::setDriver);
        server.route("common/orderoperate/operateCancelStataus", this::operateCancel);
        server.route("common/orderoperate/sureCancel", this::sureCancel);
        server.route("common/orderoperate/userComplete", this::userComplete);
        server.route("common/orderoperate/complaintOrder", this::complaintOrder);
        server.route("common/orderoperate/evaOrder", this::evaOrder);
        server.route("common/orderoperate/orderEvaluation", this::orderEvaluation);
    }

    // ---- for tests: what a driver or the platform does, and accessors ----

    public Order order(int orderId) {
        synchronized (server) {
            return orders.get(orderId);
        }
    }

    /** The orders the user sent, newest first. */
    public List<Order> ordersOf(int userId) {
        synchronized (server) {
            List<Order> list = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.send_user_id == userId) {
                    list.add(0, order);
                }
            }
            return list;
        }
    }

    /** The driver bids this total price on an open order (or on one its named driver refused), with his first car. */
    public void bid(int orderId, int driverId, float price) {
        synchronized (server) {
            Order order = at(orderId, WAITING);
            Drivers.Driver driver = server.drivers.driver(driverId);
            if (driver == null || (order.is_specific == 1 && order.is_refuse == 0)) {
                throw new IllegalStateException("no bid on order " + orderId + " by driver " + driverId);
            }
            order.bids.removeIf(bid -> bid.driver_id == driverId);
            Bid bid = new Bid();
            bid.driver_id = driverId;
            bid.car_id = driver.cars.isEmpty() ? 0 : driver.cars.get(0).car_id;
            bid.price = price;
            bid.vie_time = System.currentTimeMillis();
            order.bids.add(bid);
            tell(order, "有司机抢单", "有司机" + driver.name + "抢单，报价" + price + "元");
        }
    }

    /** The named driver takes the order sent to him. */
    public void accept(int orderId, int driverId) {
        synchronized (server) {
            Order order = at(orderId, WAITING);
            if (order.is_specific != 1 || order.driver_id != driverId || order.is_refuse != 0) {
                throw new IllegalStateException("order " + orderId + " is not waiting for driver " + driverId);
            }
            order.vieTime = System.currentTimeMillis();
            move(order, ACCEPTED, "司机已接单");
        }
    }

    public void load(int orderId) {
        synchronized (server) {
            move(at(orderId, ACCEPTED, LOADING), IN_TRANSIT, "已装货，运输中");
        }
    }

    /** Delivered: the user is to confirm (userComplete). */
    public void deliver(int orderId) {
        synchronized (server) {
            move(at(orderId, IN_TRANSIT), DELIVERED, "已送达，请确认收货");
        }
    }

    /** The driver asks to cancel: the user confirms (sureCancel) or complains. */
    public void driverAsksCancel(int orderId) {
        synchronized (server) {
            Order order = at(orderId, ACCEPTED, LOADING);
            order.order_apply_status = "1";
            move(order, CANCEL_ASKED, "司机申请取消，请确认");
        }
    }

    /** The driver rates the user on a done order (the "评价我的" tab, the user's eva_point). */
    public void driverEvaluates(int orderId, int point, String tag, String content) {
        synchronized (server) {
            Order order = at(orderId, DONE);
            if (server.drivers.evaluation(orderId, 2) != null) {
                throw new IllegalStateException("order " + orderId + " is already rated by its driver");
            }
            server.drivers.addEvaluation(2, orderId, order.order_num, order.send_user_id, order.driver_id, point, tag, content);
            User user = server.user(order.send_user_id);
            user.eva_point = Drivers.average(server.drivers.evaluations(true, user.user_id, 2));
        }
    }

    /** The platform settles the user's complaint: the order is closed. */
    public void dealComplaint(int orderId, String disposeContent) {
        synchronized (server) {
            Order order = orders.get(orderId);
            if (order == null || order.is_complain != 1) {
                throw new IllegalStateException("order " + orderId + " has no complaint");
            }
            order.is_complain = 0;
            order.complain.dispose_content = disposeContent;
            refundBail(order);
            move(order, CLOSED, "投诉已处理，订单已关闭");
        }
    }

    // ---- endpoints ----

    // makeOrder {user_id, MakeOrderParams...} -> {order}; c "8" when the wallet can't pay bail + insurance + poundage
    private Object makeOrder(Req req) {
        User user = req.user();
        Order order = new Order();
        fill(order, req);
        float pay = (float) (Drivers.number(order.bail_amount) + Drivers.number(order.insurance_amount)
                + Drivers.number(order.poundage));
        if (user.recharge_amount < pay) {
            throw new Fail("8", "余额不足，请充值");
        }
        order.order_id = ++lastOrderId;
        order.add_time = System.currentTimeMillis();
        order.order_num = String.format("%1$tY%1$tm%1$td%2$06d", order.add_time, order.order_id);
        order.send_user_id = user.user_id;
        if (pay > 0) {
            server.sys.addBill(user.user_id, 2, "订单保证金", -pay, user.recharge_amount);
            user.addMoney(-pay);
            server.mine.addCash(user.user_id, "订单保证金", -pay);
        }
        order.paid = pay;
        order.bail = (float) Drivers.number(order.bail_amount);
        order.is_pay = 1;
        orders.put(order.order_id, order);
        tell(order, "订单已发布", order.is_specific == 1 ? "已发给司机，等待接单" : "已发布，等待司机抢单");
        return StubServer.obj("order", view(order, user));
    }

    // reassignOrder {user_id, order_id, driver_id, MakeOrderParams...}: a waiting order goes to this driver -> {order}
    private Object reassignOrder(Req req) {
        User user = req.user();
        Order order = own(req, WAITING);
        fill(order, req);
        order.driver_id = req.getInt("driver_id", 0);
        if (server.drivers.driver(order.driver_id) == null) {
            throw new Fail("7", "司机不存在");
        }
        order.is_specific = 1;
        order.specific_time = System.currentTimeMillis();
        order.is_refuse = 0;
        order.bids.clear();
        tell(order, "订单已发给司机", "已发给司机，等待接单");
        return StubServer.obj("order", view(order, user));
    }

    // orderList {user_id, type, page} -> {orderList, havemorder}: type 4 the user's waiting orders
    // (to send to a driver), type 3 its completed ones (its deals), any other type all orders the
    // user sent or receives; newest first
    private Object orderList(Req req) {
        User user = req.user();
        boolean waiting = "4".equals(req.get("type"));
        boolean done = "3".equals(req.get("type"));
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (waiting ? order.send_user_id == user.user_id && order.state == WAITING
                    : (order.send_user_id == user.user_id || order.recive_user_id == user.user_id)
                    && (!done || order.state == DONE)) {
                list.add(0, view(order, user));
            }
        }
        return StubServer.page(list, req.getInt("page", 1), "orderList");
    }

    // orderDetail {user_id, order_id} -> {order}
    private Object orderDetail(Req req) {
        User user = req.user();
        Order order = orders.get(req.getInt("order_id", 0));
        if (order == null || (order.send_user_id != user.user_id && order.recive_user_id != user.user_id)) {
            throw new Fail("7", "订单不存在");
        }
        server.sys.markRead(user.user_id, String.valueOf(order.order_id));
        return StubServer.obj("order", view(order, user));
    }

    // setDriver {user_id, driver_id, order_id}: the user takes one of the bids
    private Object setDriver(Req req) {
        Order order = own(req, WAITING);
        int driverId = req.getInt("driver_id", 0);
        for (Bid bid : order.bids) {
            if (bid.driver_id == driverId) {
                order.driver_id = driverId;
                order.carId = bid.car_id;
                order.vieTime = bid.vie_time;
                order.total_money = bid.price;
                if (order.money == 0) {
                    order.money = bid.price;
                }
                move(order, ACCEPTED, "已指派司机" + server.drivers.driver(driverId).name);
                return null;
            }
        }
        throw new Fail("7", "该司机未抢单");
    }

    // operateCancelStataus {user_id, driver_id, order_id, status}: a waiting order is cancelled at once,
    // an accepted one waits for the driver to agree
    private Object operateCancel(Req req) {
        Order order = own(req, WAITING, ACCEPTED, LOADING);
        if (order.state == WAITING) {
            cancel(order);
        } else {
            order.order_apply_status = "0";
            move(order, CANCEL_ASKED, "已申请取消，等待司机确认");
        }
        return null;
    }

    // sureCancel {user_id, driver_id, order_id, status}: the user agrees to the driver's cancel
    private Object sureCancel(Req req) {
        Order order = own(req, CANCEL_ASKED);
        if (!"1".equals(order.order_apply_status)) {
            throw new Fail("7", "司机未申请取消");
        }
        cancel(order);
        return null;
    }

    // userComplete {user_id, order_id}: the user confirms delivery
    private Object userComplete(Req req) {
        Order order = own(req, DELIVERED);
        Drivers.Driver driver = server.drivers.driver(order.driver_id);
        Drivers.Car car = server.drivers.car(driver, order.carId);
        if (car != null) {
            car.order_count++;
        }
        refundBail(order);
        move(order, DONE, "已完成，请评价司机");
        return null;
    }

    // complaintOrder {user_id, order_id, driver_id, type "0", content, tag}
    private Object complaintOrder(Req req) {
        Order order = own(req, ACCEPTED, LOADING, IN_TRANSIT, DELIVERED, CANCEL_ASKED, DONE);
        String content = req.get("content") == null ? "" : req.get("content");
        String tag = req.get("tag") == null ? "" : req.get("tag");
        if (content.trim().isEmpty() && tag.trim().isEmpty()) {
            throw new Fail("7", "请选择标签或者输入投诉理由");
        }
        if (order.is_complain != 0) {
            throw new Fail("7", "该订单已投诉");
        }
        order.is_complain = 1;
        order.complain = new Complain();
        order.complain.tag = tag;
        order.complain.content = content;
        tell(order, "投诉已提交", "的投诉已提交，平台将尽快处理");
        return null;
    }

    // evaOrder {user_id, order_id, driver_id, type "1", point, content, tag}: the user rates the driver of a done order
    private Object evaOrder(Req req) {
        Order order = own(req, DONE);
        if (order.user_eva != 0) {
            throw new Fail("7", "该订单已评价");
        }
        int point = Math.max(1, Math.min(5, req.getInt("point", 5)));
        server.drivers.addEvaluation(1, order.order_id, order.order_num, order.send_user_id, order.driver_id,
                point, req.get("tag"), req.get("content"));
        order.user_eva = 1;
        return null;
    }

    // orderEvaluation {user_id, order_id, user_type "1"} -> {myEvaluation, otEvaluation}
    private Object orderEvaluation(Req req) {
        User user = req.user();
        Order order = orders.get(req.getInt("order_id", 0));
        if (order == null || (order.send_user_id != user.user_id && order.recive_user_id != user.user_id)) {
            throw new Fail("7", "订单不存在");
        }
        int mine = "2".equals(req.get("user_type")) ? 2 : 1;
        return StubServer.obj("myEvaluation", server.drivers.evaluation(order.order_id, mine),
                "otEvaluation", server.drivers.evaluation(order.order_id, 3 - mine));
    }

    // ---- helpers ----

    /** The order's fields from makeOrder's (and reassignOrder's) MakeOrderParams. */
    private void fill(Order order, Req req) {
        order.send_address = req.need("send_address");
        order.recive_address = req.need("recive_address");
        order.send_time = (long) Drivers.number(req.need("send_date"));
        order.recive_time = (long) Drivers.number(req.need("recive_date"));
        order.send_name = text(req, "send_name");
        order.send_phone = text(req, "send_phone");
        order.send_province_name = text(req, "send_province_name");
        order.send_city_name = text(req, "send_city_name");
        order.send_area_name = text(req, "send_area_name");
        order.recive_user_id = req.getInt("recive_user_id", 0);
        order.recive_name = text(req, "recive_name");
        order.recive_phone = text(req, "recive_phone");
        order.recive_province_name = text(req, "recive_province_name");
        order.recive_city_name = text(req, "recive_city_name");
        order.recive_area_name = text(req, "recive_area_name");
        order.cago_name = text(req, "cago_name");
        order.cago_length = Drivers.number(req.get("cago_length"));
        order.cago_width = Drivers.number(req.get("cago_width"));
        order.cago_high = Drivers.number(req.get("cago_high"));
        order.cago_volume = Drivers.number(req.get("cago_volume"));
        order.cago_carry = Drivers.number(req.get("cago_carry"));
        order.carry = Drivers.number(req.get("carry"));
        order.cago_num = Drivers.number(req.get("cago_num"));
        order.pics = null;
        order.pic_paths = null;
        for (String id : text(req, "pics").split(",")) {
            if (!server.fileUrl((int) Drivers.number(id)).isEmpty()) {
                if (order.pic_paths == null) {
                    order.pics = text(req, "pics");
                    order.pic_paths = new ArrayList<>();
                }
                order.pic_paths.add(server.fileUrl((int) Drivers.number(id)));
            }
        }
        order.remark = text(req, "remark");
        order.cartype_name = text(req, "cartype_name");
        order.carpool_model = text(req, "carpool_model");
        order.car_length = text(req, "car_length");
        order.money = Drivers.number(req.get("money"));
        order.markup_ratio = Drivers.number(req.get("markup_ratio"));
        order.total_money = Math.round(order.money * (1 + order.markup_ratio) * 100) / 100.0;
        order.bail_amount = amount(req, "bail_amount");
        order.insurance_amount = amount(req, "insurance_amount");
        order.support_amount = amount(req, "support_amount");
        order.driver_amount = amount(req, "driver_amount");
        order.poundage = text(req, "poundage").isEmpty() ? "1" : text(req, "poundage");
        order.is_specific = req.getInt("is_specific", 0) == 1 ? 1 : 0;
        order.driver_id = order.is_specific == 1 ? req.getInt("driver_id", 0) : 0;
        if (order.is_specific == 1 && server.drivers.driver(order.driver_id) == null) {
            throw new Fail("7", "司机不存在");
        }
        order.specific_time = order.is_specific == 1 ? System.currentTimeMillis() : 0;
    }

    private static String text(Req req, String name) {
        return req.get(name) == null ? "" : req.get(name).trim();
    }

    /** A numeric field: sent empty, it is answered null, as from a typed column. */
    private static String amount(Req req, String name) {
        return text(req, name).isEmpty() ? null : text(req, name);
    }

    /** The order the request names, sent by its user and in one of these states. */
    private Order own(Req req, Integer... states) {
        User user = req.user();
        Order order = orders.get(req.getInt("order_id", 0));
        if (order == null || order.send_user_id != user.user_id) {
            throw new Fail("7", "订单不存在");
        }
        if (!Arrays.asList(states).contains(order.state)) {
            throw new Fail("7", "当前订单状态不能进行此操作");
        }
        return order;
    }

    private Order at(int orderId, Integer... states) {
        Order order = orders.get(orderId);
        if (order == null || !Arrays.asList(states).contains(order.state)) {
            throw new IllegalStateException("order " + orderId + " is not in state " + Arrays.toString(states));
        }
        return order;
    }

    /** Fills driver and vieList as the app's DriverBean for this user. */
    private Order view(Order order, User user) {
        Drivers drivers = server.drivers;
        Drivers.Driver driver = drivers.driver(order.driver_id);
        order.driver = null;
        if (driver != null) {
            order.driver = drivers.bean(driver, drivers.car(driver, order.carId), user);
            order.driver.put("vie_time", order.vieTime);
            order.driver.put("total_money", String.format("%.2f", order.total_money));
        }
        order.vieList = new ArrayList<>();
        for (Bid bid : order.bids) {
            Drivers.Driver bidder = drivers.driver(bid.driver_id);
            Map<String, Object> bean = drivers.bean(bidder, drivers.car(bidder, bid.car_id), user);
            bean.put("total_money", String.format("%.2f", bid.price));
            bean.put("vie_time", bid.vie_time);
            bean.put("add_time", bid.vie_time);
            order.vieList.add(bean);
        }
        return order;
    }

    private void cancel(Order order) {
        order.order_apply_status = "";
        refund(order, order.paid, "订单取消退款");
        move(order, CANCELLED, "已取消");
    }

    private void refundBail(Order order) {
        float bail = order.bail;
        order.bail = 0;
        refund(order, bail, "订单保证金退还");
    }

    private void refund(Order order, double amount, String title) {
        User user = server.user(order.send_user_id);
        float money = Math.min((float) amount, order.paid);
        if (money <= 0) {
            return;
        }
        order.paid -= money;
        server.sys.addBill(user.user_id, 2, title, money, user.recharge_amount);
        user.addMoney(money);
        server.mine.addCash(user.user_id, title, money);
    }

    private void move(Order order, int state, String what) {
        order.state = state;
        tell(order, "订单状态", what);
    }

    /** A message to the sender about the order, its number highlighted. */
    private void tell(Order order, String title, String what) {
        server.sys.addMessage(order.send_user_id, 1, String.valueOf(order.order_id), title,
                "您的订单" + order.order_num + what, order.order_num);
    }
}
