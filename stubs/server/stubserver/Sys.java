// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: common/sys lists, config, files, messages, bills.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces, cities, areas, car types and lengths, goods types, config texts and recharge amounts
 * come from seed.json; messages, bills and feedback are kept per user, newest first.
 */
public class Sys {

    private final StubServer server;
    private final Map<Integer, String> provinceNames = new HashMap<>();
    private final Map<Integer, String> cityNames = new HashMap<>();
    private final Map<Integer, String> areaNames = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();

    /** One message of messageList. */
    public static class Message {
        public int message_id;
        /** 1 = about an order (third_id is the order id). */
        public int type;
        public String third_id;
        public String title;
        public String content;
        public String keyword;
        public long send_time;
        public int is_read;
        public transient int userId;
    }

    /** One record of showApplyRecord. type 0 deposit, 1 refund, 2 order deposit. */
    public static class Bill {
        public int bill_id;
        public int type;
        public String title;
        public float amount;
        public float before_amount;
        public long currentTime;
        transient int userId;
    }

    public static class Feedback {
        public int userId;
        public String content;
    }

    Sys(StubServer server) {
        this.server = server;
        for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
            JsonObject p = province.getAsJsonObject();
            provinceNames.put(p.get("province_id").getAsInt(), p.get("name").getAsString());
            for (JsonElement city : p.getAsJsonArray("cities")) {
                JsonObject c = city.getAsJsonObject();
                cityNames.put(c.get("city_id").getAsInt(), c.get("name").getAsString());
                for (JsonElement area : c.getAsJsonArray("areas")) {
                    JsonObject a = area.getAsJsonObject();
                    areaNames.put(a.get("area_id").getAsInt(), a.get("name").getAsString());
                }
            }
        }
        server.route("common/sys/sysConfig", this::sysConfig);
        server.route("common/sys/provinceList", this::provinceList);
        server.route("common/sys/cityList", this::cityList);
        server.route("common/sys/areaList", this::areaList);
        server.route("common/sys/cagotypeList", this::cagotypeList);
        server.route("common/sys/cartypeList", this::cartypeList);
        server.route("common/sys/carLengthlist", this::carLengthList);
        server.route("common/sys/getRecahareMoney", this::rechargeMoney);
        server.route("common/sys/feedback", this::feedback);
        server.route("common/sys/uploadFile", this::uploadFile);
        server.route("common/sys/messageList", this::messageList);
        server.route("common/sys/showApplyRecord", this::showApplyRecord);
    }

    public String provinceName(int provinceId) {
        return provinceNames.get(provinceId);
    }

    public String cityName(int cityId) {
        return cityNames.get(cityId);
    }

    public String areaName(int areaId) {
        return areaNames.get(areaId);
    }

    /** A message for the user (type 1: about order thirdId), shown first by messageList. */
    public synchronized Message addMessage(int userId, int type, String thirdId, String title, String content, String keyword) {
        Message message = new Message();
        message.message_id = messages.size() + 1;
        message.userId = userId;
        message.type = type;
        message.third_id = thirdId;
        message.title = title;
        message.content = content;
        message.keyword = keyword;
        message.send_time = System.currentTimeMillis();
        messages.add(0, message);
        return message;
    }

    /** A bill record for the user (type 0 deposit, 1 refund, 2 order deposit). */
    public synchronized Bill addBill(int userId, int type, String title, float amount, float beforeAmount) {
        Bill bill = new Bill();
        bill.bill_id = bills.size() + 1;
        bill.userId = userId;
        bill.type = type;
        bill.title = title;
        bill.amount = amount;
        bill.before_amount = beforeAmount;
        bill.currentTime = System.currentTimeMillis();
        bills.add(0, bill);
        return bill;
    }

    /** The user has seen the order: its messages are read. */
    public synchronized void markRead(int userId, String thirdId) {
        for (Message message : messages) {
            if (message.userId == userId && message.type == 1 && thirdId.equals(message.third_id)) {
                message.is_read = 1;
            }
        }
    }

    public synchronized List<Message> messages(int userId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.userId == userId) {
                list.add(message);
            }
        }
        return list;
    }

    /** The user's bills of this type (-1: all), newest first. */
    public synchronized List<Bill> bills(int userId, int type) {
        List<Bill> list = new ArrayList<>();
        for (Bill bill : bills) {
            if (bill.userId == userId && (type < 0 || bill.type == type)) {
                list.add(bill);
            }
        }
        return list;
    }

    /** Drops the user's bills, as the server's own clean-up may: a list that shrinks between two pages. */
    public synchronized void removeBills(int userId) {
        bills.removeIf(bill -> bill.userId == userId);
    }

    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // sysConfig {key} -> {configList: [{key, value}]}
    private Object sysConfig(Req req) {
        String key = req.need("key");
        List<Object> list = new ArrayList<>();
        JsonArray values = server.seed.getAsJsonObject("sysConfig").getAsJsonArray(key);
        if (values != null) {
            for (JsonElement value : values) {
                list.add(StubServer.obj("key", key, "value", value.getAsString()));
            }
        }
        return StubServer.obj("configList", list);
    }

    private Object provinceList(Req req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
            JsonObject p = province.getAsJsonObject();
            list.add(StubServer.obj("province_id", p.get("province_id").getAsInt(), "name", p.get("name").getAsString()));
        }
        return StubServer.obj("provinceList", list);
    }

    // cityList {province_id}
    private Object cityList(Req req) {
        int provinceId = req.getInt("province_id", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
            JsonObject p = province.getAsJsonObject();
            if (p.get("province_id").getAsInt() == provinceId) {
                for (JsonElement city : p.getAsJsonArray("cities")) {
                    JsonObject c = city.getAsJsonObject();
                    list.add(StubServer.obj("province_id", provinceId, "city_id", c.get("city_id").getAsInt(),
                            "name", c.get("name").getAsString()));
                }
            }
        }
        return StubServer.obj("cityList", list);
    }

    // areaList {city_id}
    private Object areaList(Req req) {
        int cityId = req.getInt("city_id", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement province : server.seed.getAsJsonArray("provinces")) {
            JsonObject p = province.getAsJsonObject();
            for (JsonElement city : p.getAsJsonArray("cities")) {
                JsonObject c = city.getAsJsonObject();
                if (c.get("city_id").getAsInt() == cityId) {
                    for (JsonElement area : c.getAsJsonArray("areas")) {
                        JsonObject a = area.getAsJsonObject();
                        list.add(StubServer.obj("province_id", p.get("province_id").getAsInt(), "city_id", cityId,
                                "area_id", a.get("area_id").getAsInt(), "name", a.get("name").getAsString()));
                    }
                }
            }
        }
        return StubServer.obj("areaList", list);
    }

    // cagotypeList -> {cagotypeList: [{cago_type_id, cago_type_name, name}]}
    private Object cagotypeList(Req req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement type : server.seed.getAsJsonArray("goodsTypes")) {
            JsonObject t = type.getAsJsonObject();
            list.add(StubServer.obj("cago_type_id", t.get("cago_type_id").getAsInt(),
                    "cago_type_name", t.get("name").getAsString(), "name", t.get("name").getAsString()));
        }
        return StubServer.obj("cagotypeList", list);
    }

    private Object cartypeList(Req req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement type : server.seed.getAsJsonArray("cartypes")) {
            JsonObject t = type.getAsJsonObject();
            list.add(StubServer.obj("cartype_id", t.get("cartype_id").getAsInt(), "name", t.get("name").getAsString()));
        }
        return StubServer.obj("cartypeList", list);
    }

    // carLengthlist {user_id, cartype_id} -> {carLengthList: [{value, unit}]}
    private Object carLengthList(Req req) {
        int cartypeId = req.getInt("cartype_id", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement type : server.seed.getAsJsonArray("cartypes")) {
            JsonObject t = type.getAsJsonObject();
            if (t.get("cartype_id").getAsInt() == cartypeId) {
                for (JsonElement length : t.getAsJsonArray("lengths")) {
                    list.add(StubServer.obj("value", length.getAsString(), "unit", "米"));
                }
            }
        }
        return StubServer.obj("carLengthList", list);
    }

    // getRecahareMoney -> {getMoneyList: ["100", ...]}
    private Object rechargeMoney(Req req) {
        List<String> list = new ArrayList<>();
        for (JsonElement amount : server.seed.getAsJsonArray("rechargeAmounts")) {
            list.add(amount.getAsString());
        }
        return StubServer.obj("getMoneyList", list);
    }

    // feedback {apptype, user_id, content}
    private Object feedback(Req req) {
        Feedback feedback = new Feedback();
        feedback.userId = req.user().user_id;
        feedback.content = req.need("content");
        feedbacks.add(0, feedback);
        return null;
    }

    // uploadFile, multipart: part "file" plus {type, apptype, fileType} -> {fileid, url}
    private Object uploadFile(Req req) {
        if (req.file() == null || req.file().length == 0) {
            throw new Fail("7", "请选择文件");
        }
        int fileId = server.saveFile(req.file());
        return StubServer.obj("fileid", fileId, "url", server.fileUrl(fileId));
    }

    // messageList {user_id, user_type, page} -> {messageList, havemorder}
    private Object messageList(Req req) {
        return StubServer.page(messages(req.user().user_id), req.getInt("page", 1), "messageList");
    }

    // showApplyRecord {user_id, rechare_id, type, page, user_type} -> {list, havemorder}
    private Object showApplyRecord(Req req) {
        return StubServer.page(bills(req.user().user_id, req.getInt("type", -1)), req.getInt("page", 1), "list");
    }
}
