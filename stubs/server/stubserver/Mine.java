// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: user/mine (profile, addresses, contacts, wallet) and pay.
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything here acts on the user of the session. Addresses are the user's own send addresses;
 * contact addresses belong to a contact of the user, or (contact_id = the user's id) to the user
 * as a receiver. Contact ids start at 100001 so they never meet a user id.
 */
public class Mine {

    private final StubServer server;
    private final List<Place> places = new ArrayList<>();
    private final List<Contact> contacts = new ArrayList<>();
    private final List<Cash> cash = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private int lastPlaceId;
    private int lastContactId = 100000;
    private long lastUse;

    /** An address (address_id set) or a contact address (contact_address_id and contact_id set). */
    public static class Place {
        public Integer address_id;
        public Integer contact_address_id;
        public Integer contact_id;
        public String name;
        public String phone;
        public int province_id;
        public int city_id;
        public int area_id;
        public String provinve_name;
        public String province_name;
        public String city_name;
        public String area_name;
        public String detail;
        public String receiveNo;
        transient int userId;
        transient long used;
    }

    public static class Contact {
        public int contact_id;
        /** The contact's own user id. */
        public int user_id;
        public String name;
        public String phone;
        public int address_count;
        transient int ownerId;
    }

    /** One balance record of cashList. */
    public static class Cash {
        public int cash_apply_id;
        public String subject;
        public float price;
        public long add_time;
        transient int userId;
    }

    public static class Withdrawal {
        public int userId;
        public String pay_baby_no;
        public float amount;
    }

    private static class Payment {
        int userId;
        float amount;
    }

    Mine(StubServer server) {
        this.server = server;
        server.route("user/mine/detail", this::detail);
        server.route("user/mine/updateUser", this::updateUser);
        server.route("user/mine/applyAuthApply", this::applyAuth);
        server.route("user/mine/addressList", this::addressList);
        server.route("user/mine/addAddress", this::addAddress);
        server.route("user/mine/editAddress", this::editAddress);
        server.route("user/mine/delAddress", this::delAddress);
        server.route("user/mine/updateAddressTime", this::updateAddressTime);
        server.route("user/mine/contactList", this::contactList);
        server.route("user/mine/addContact", this::addContact);
        server.route("user/mine/delContact", this::delContact);
        server.route("user/mine/serchUser", this::searchUser);
        server.route("user/mine/contactAddress", this::contactAddress);
        server.route("user/mine/addContactAddress", this::addContactAddress);
        server.route("user/mine/editContactAddress", this::editContactAddress);
        server.route("user/mine/delContactAddress", this::delContactAddress);
        server.route("user/mine/cashList", this::cashList);
        server.route("user/mine/checkApplyMoney", this::checkApplyMoney);
        server.route("user/mine/buildPayBaby", this::buildPayBaby);
        server.route("pay/gotoPay", this::gotoPay);
    }

    // ---- for tests and the other modules ----

    /** The user's send addresses, most recently used first. */
    public synchronized List<Place> addresses(int userId) {
        List<Place> list = new ArrayList<>();
        for (Place place : places) {
            if (place.userId == userId && place.address_id != null) {
                list.add(place);
            }
        }
        list.sort((a, b) -> Long.compare(b.used, a.used));
        return list;
    }

    /** The user's addresses for this contact (contact_id = the user's id: the user's own receive addresses), newest first. */
    public synchronized List<Place> contactAddresses(int userId, int contactId) {
        List<Place> list = new ArrayList<>();
        for (Place place : places) {
            if (place.userId == userId && place.contact_id != null && place.contact_id == contactId) {
                list.add(place);
            }
        }
        list.sort((a, b) -> Long.compare(b.used, a.used));
        return list;
    }

    public synchronized List<Contact> contacts(int userId) {
        List<Contact> list = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.ownerId == userId) {
                contact.address_count = contactAddresses(userId, contact.contact_id).size();
                list.add(contact);
            }
        }
        return list;
    }

    /** The user's balance records, newest first. */
    public synchronized List<Cash> cash(int userId) {
        List<Cash> list = new ArrayList<>();
        for (Cash one : cash) {
            if (one.userId == userId) {
                list.add(one);
            }
        }
        return list;
    }

    public synchronized List<Withdrawal> withdrawals() {
        return new ArrayList<>(withdrawals);
    }

    /** A balance record (price negative for money out). */
    public synchronized Cash addCash(int userId, String subject, float price) {
        Cash one = new Cash();
        one.cash_apply_id = cash.size() + 1;
        one.userId = userId;
        one.subject = subject;
        one.price = price;
        one.add_time = System.currentTimeMillis();
        cash.add(0, one);
        return one;
    }

    /** Drops the user's balance records, as the server's own clean-up may: a list that shrinks between two pages. */
    public synchronized void removeCash(int userId) {
        cash.removeIf(one -> one.userId == userId);
    }

    /** The order string gotoPay last handed out and not yet paid, or null. */
    public synchronized String lastOrderString() {
        String last = null;
        for (String orderString : payments.keySet()) {
            last = orderString;
        }
        return last;
    }

    /**
     * What Alipay's notice would do, which can't reach this server: the payment of this order string
     * is confirmed and the amount goes into the user's wallet. False when the string is unknown or
     * already paid.
     */
    public synchronized boolean paid(String orderString) {
        Payment payment = payments.remove(orderString);
        if (payment == null) {
            return false;
        }
        User user = server.user(payment.userId);
        server.sys.addBill(user.user_id, 0, "支付宝充值", payment.amount, user.recharge_amount);
        user.addMoney(payment.amount);
        addCash(user.user_id, "支付宝充值", payment.amount);
        return true;
    }

    // ---- profile ----

    // detail {user_id} -> {userinfo}
    private Object detail(Req req) {
        return StubServer.obj("userinfo", req.user());
    }

    // updateUser {user_id, name, avatar (file id), sex} -> {userinfo}
    private Object updateUser(Req req) {
        User user = req.user();
        user.name = req.need("name");
        if (req.get("sex") != null) {
            user.sex = req.get("sex");
        }
        int avatar = req.getInt("avatar", 0);
        if (avatar != 0) {
            user.avatar = String.valueOf(avatar);
            user.avatar_url = server.fileUrl(avatar);
        }
        return StubServer.obj("userinfo", user);
    }

    // applyAuthApply {user_id, true_name, car_no, id_card_face, id_card_back, company_brand, business_license}
    private Object applyAuth(Req req) {
        User user = req.user();
        user.true_name = req.need("true_name");
        user.car_no = req.need("car_no");
        user.id_card_face = req.getInt("id_card_face", 0);
        user.id_card_back = req.getInt("id_card_back", 0);
        user.business_license = req.getInt("business_license", 0);
        user.company_brand = req.get("company_brand") == null ? "" : req.get("company_brand");
        user.id_card_face_url = server.fileUrl(user.id_card_face);
        user.id_card_back_url = server.fileUrl(user.id_card_back);
        user.business_license_url = server.fileUrl(user.business_license);
        user.state = 1;
        return null;
    }

    // ---- addresses ----

    // addressList {user_id} -> {addresslist}
    private Object addressList(Req req) {
        return StubServer.obj("addresslist", addresses(req.user().user_id));
    }

    // addAddress {user_id, name, phone, province_id, city_id, area_id, detail}
    private Object addAddress(Req req) {
        Place place = new Place();
        place.userId = req.user().user_id;
        place.address_id = ++lastPlaceId;
        fill(place, req);
        places.add(place);
        return null;
    }

    // editAddress {user_id, address_id, name, phone, province_id, city_id, area_id, detail}
    private Object editAddress(Req req) {
        fill(address(req), req);
        return null;
    }

    // delAddress {user_id, address_id}
    private Object delAddress(Req req) {
        places.remove(address(req));
        return null;
    }

    // updateAddressTime {address_id}: the address was just used
    private Object updateAddressTime(Req req) {
        address(req).used = ++lastUse;
        return null;
    }

    // contactAddress {user_id, contact_id} -> {addressList}
    private Object contactAddress(Req req) {
        return StubServer.obj("addressList", contactAddresses(req.user().user_id, contactId(req)));
    }

    // addContactAddress {user_id, contact_id, name, phone, province_id, city_id, area_id, detail, receiveNo}
    private Object addContactAddress(Req req) {
        Place place = new Place();
        place.userId = req.user().user_id;
        place.contact_id = contactId(req);
        place.contact_address_id = ++lastPlaceId;
        fill(place, req);
        places.add(place);
        return null;
    }

    // editContactAddress {user_id, contact_address_id, name, phone, province_id, city_id, area_id, detail}
    private Object editContactAddress(Req req) {
        fill(contactAddress(req.user(), req.getInt("contact_address_id", 0)), req);
        return null;
    }

    // delContactAddress {user_id, contact_address_id}
    private Object delContactAddress(Req req) {
        places.remove(contactAddress(req.user(), req.getInt("contact_address_id", 0)));
        return null;
    }

    private Place address(Req req) {
        int userId = req.user().user_id;
        int addressId = req.getInt("address_id", 0);
        for (Place place : places) {
            if (place.userId == userId && place.address_id != null && place.address_id == addressId) {
                return place;
            }
        }
        throw new Fail("7", "地址不存在");
    }

    private Place contactAddress(User user, int contactAddressId) {
        for (Place place : places) {
            if (place.userId == user.user_id && place.contact_address_id != null
                    && place.contact_address_id == contactAddressId) {
                return place;
            }
        }
        throw new Fail("7", "地址不存在");
    }

    /** The request's contact_id: the user's own id or one of the user's contacts. */
    private int contactId(Req req) {
        User user = req.user();
        int contactId = req.getInt("contact_id", 0);
        if (contactId == user.user_id) {
            return contactId;
        }
        for (Contact contact : contacts) {
            if (contact.ownerId == user.user_id && contact.contact_id == contactId) {
                return contactId;
            }
        }
        throw new Fail("7", "联系人不存在");
    }

    private void fill(Place place, Req req) {
        String name = req.need("name");
        String phone = req.need("phone");
        String detail = req.need("detail");
        int provinceId = req.getInt("province_id", 0);
        int cityId = req.getInt("city_id", 0);
        int areaId = req.getInt("area_id", 0);
        if (server.sys.provinceName(provinceId) == null || server.sys.cityName(cityId) == null
                || server.sys.areaName(areaId) == null) {
            throw new Fail("7", "请选择所在区域");
        }
        place.name = name;
        place.phone = phone;
        place.detail = detail;
        place.province_id = provinceId;
        place.city_id = cityId;
        place.area_id = areaId;
        place.provinve_name = server.sys.provinceName(provinceId);
        place.province_name = place.provinve_name;
        place.city_name = server.sys.cityName(cityId);
        place.area_name = server.sys.areaName(areaId);
        if (req.get("receiveNo") != null) {
            place.receiveNo = req.get("receiveNo");
        }
        place.used = ++lastUse;
    }

    // ---- contacts ----

    // contactList {user_id} -> {contactList}
    private Object contactList(Req req) {
        return StubServer.obj("contactList", contacts(req.user().user_id));
    }

    // addContact {user_id, name, friend_id, phone}
    private Object addContact(Req req) {
        User user = req.user();
        User friend = server.user(req.getInt("friend_id", 0));
        if (friend == null) {
            throw new Fail("7", "用户不存在");
        }
        if (friend == user) {
            throw new Fail("7", "不能添加自己");
        }
        for (Contact contact : contacts) {
            if (contact.ownerId == user.user_id && contact.user_id == friend.user_id) {
                throw new Fail("7", "该联系人已存在");
            }
        }
        Contact contact = new Contact();
        contact.contact_id = ++lastContactId;
        contact.ownerId = user.user_id;
        contact.user_id = friend.user_id;
        contact.name = req.get("name") == null || req.get("name").isEmpty() ? friend.name : req.get("name");
        contact.phone = req.get("phone") == null || req.get("phone").isEmpty() ? friend.phone : req.get("phone");
        contacts.add(contact);
        return null;
    }

    // delContact {user_id, contact_id}: the contact and its addresses
    private Object delContact(Req req) {
        User user = req.user();
        int contactId = req.getInt("contact_id", 0);
        for (Iterator<Contact> it = contacts.iterator(); it.hasNext(); ) {
            Contact contact = it.next();
            if (contact.ownerId == user.user_id && contact.contact_id == contactId) {
                it.remove();
                places.removeAll(contactAddresses(user.user_id, contactId));
                return null;
            }
        }
        throw new Fail("7", "联系人不存在");
    }

    // serchUser {user_id, name}: other registered users whose name or phone holds the text -> {userList}
    private Object searchUser(Req req) {
        User me = req.user();
        String text = req.need("name");
        List<Object> list = new ArrayList<>();
        for (User user : server.users()) {
            if (user != me && !user.phone.isEmpty() && (user.name.contains(text) || user.phone.contains(text))) {
                list.add(StubServer.obj("user_id", user.user_id, "name", user.name, "phone", user.phone,
                        "avatar_url", user.avatar_url));
            }
        }
        return StubServer.obj("userList", list);
    }

    // ---- wallet ----

    // cashList {user_id, page} -> {balance, cashList, havemorder}
    private Object cashList(Req req) {
        User user = req.user();
        Map<String, Object> page = StubServer.page(cash(user.user_id), req.getInt("page", 1), "cashList");
        page.put("balance", user.recharge_amount);
        return page;
    }

    // checkApplyMoney {user_id, id, state, user_type}: may the user withdraw?
    private Object checkApplyMoney(Req req) {
        if (req.user().recharge_amount <= 0) {
            throw new Fail("8", "余额不足，无法提现");
        }
        return null;
    }

    // buildPayBaby {id, user_id, type, pay_baby_no (Alipay account), amount}: a withdrawal
    private Object buildPayBaby(Req req) {
        User user = req.user();
        String account = req.need("pay_baby_no");
        float amount = req.getFloat("amount", 0);
        if (amount <= 0) {
            throw new Fail("7", "请输入正确的金额");
        }
        if (amount > user.recharge_amount) {
            throw new Fail("8", "余额不足");
        }
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.userId = user.user_id;
        withdrawal.pay_baby_no = account;
        withdrawal.amount = amount;
        withdrawals.add(0, withdrawal);
        server.sys.addBill(user.user_id, 1, "提现", -amount, user.recharge_amount);
        user.addMoney(-amount);
        addCash(user.user_id, "提现", -amount);
        return null;
    }

    // pay/gotoPay {id, type, body, subject, out_trade_no, total_amount}, unsigned -> {data: {orderStr}}
    private Object gotoPay(Req req) {
        User user = req.user();
        String tradeNo = req.need("out_trade_no");
        float amount = req.getFloat("total_amount", 0);
        if (amount <= 0) {
            throw new Fail("7", "请输入正确的金额");
        }
        String orderString = "out_trade_no=" + tradeNo + "&total_amount=" + req.need("total_amount")
                + "&subject=" + req.get("subject") + "&user_id=" + user.user_id;
        Payment payment = new Payment();
        payment.userId = user.user_id;
        payment.amount = amount;
        payments.put(orderString, payment);
        return StubServer.obj("data", StubServer.obj("orderStr", orderString));
    }
}
