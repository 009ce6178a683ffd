// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: drivers and their cars (user/home/*), evaluations.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Drivers with their cars, routes (city and area ids of seed.json) and positions come from
 * seed.json, with their comments as evaluations. Favourites are kept per user. An evaluation is
 * written by a user about a driver (type 1) or by a driver about a user (type 2).
 */
public class Drivers {

    private final StubServer server;
    private final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    private final List<Evaluation> evaluations = new ArrayList<>();
    private final Map<Integer, Set<Integer>> collects = new HashMap<>();

    public static class Driver {
        public int driver_id;
        public String name;
        public String phone;
        public String avatar_url = "";
        public String company = "";
        public double latitude;
        public double longitude;
        public List<Route> routes = new ArrayList<>();
        public List<Car> cars = new ArrayList<>();
    }

    /** City and area ids of seed.json. */
    public static class Route {
        public int send_city;
        public int send_area;
        public int recive_city;
        public int recive_area;
    }

    /** As the app's CarBean. */
    public static class Car {
        public int car_id;
        public String car_number;
        public String type_name;
        public String brand_name;
        public String car_length;
        public String car_carry;
        public String car_volume;
        public int order_count;
        transient int cartype_id;
    }

    /** As the app's evaluation records (OrderEvaDialog); name and avatar_url are added per list. */
    public static class Evaluation {
        public int evaluate_id;
        public int order_id;
        public String order_num = "";
        public int user_id;
        public int driver_id;
        /** 1 by the user about the driver, 2 by the driver about the user. */
        public int type;
        public int point;
        public String tag = "";
        public String content = "";
        public long add_time;
        /** The writer's name for seeded comments, which have no user. */
        public String user_name;
    }

    Drivers(StubServer server) {
        this.server = server;
        Map<Integer, String> typeNames = new HashMap<>();
        for (JsonElement type : server.seed.getAsJsonArray("cartypes")) {
            typeNames.put(type.getAsJsonObject().get("cartype_id").getAsInt(), type.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement element : server.seed.getAsJsonArray("drivers")) {
            JsonObject seed = element.getAsJsonObject();
            Driver driver = server.gson.fromJson(seed, Driver.class);
            for (int i = 0; i < driver.cars.size(); i++) {
                Car car = driver.cars.get(i);
                car.cartype_id = seed.getAsJsonArray("cars").get(i).getAsJsonObject().get("cartype_id").getAsInt();
                car.type_name = typeNames.get(car.cartype_id);
            }
            drivers.put(driver.driver_id, driver);
            if (seed.has("comments")) {
                for (JsonElement comment : seed.getAsJsonArray("comments")) {
                    Evaluation evaluation = server.gson.fromJson(comment, Evaluation.class);
                    evaluation.evaluate_id = evaluations.size() + 1;
                    evaluation.driver_id = driver.driver_id;
                    evaluation.type = 1;
                    evaluations.add(evaluation);
                }
            }
        }
        server.route("user/home/driverList", this::driverList);
        server.route("user/home/driver", this::driver);
        server.route("user/home/carList", this::carList);
        server.route("user/home/collectdriver", this::collectDriver);
        server.route("user/home/collectDriverList", this::collectDriverList);
        server.route("user/home/driverLocation", this::driverLocation);
        server.route("user/order/evaluationList", this::evaluationList);
    }

    // ---- for tests and Orders ----

    public synchronized Driver driver(int driverId) {
        return drivers.get(driverId);
    }

    public synchronized List<Driver> drivers() {
        return new ArrayList<>(drivers.values());
    }

    /** The driver's car with this id, or his first car. */
    public synchronized Car car(Driver driver, int carId) {
        for (Car car : driver.cars) {
            if (car.car_id == carId) {
                return car;
            }
        }
        return driver.cars.isEmpty() ? null : driver.cars.get(0);
    }

    /** The drivers the user has favourited, first favourited first. */
    public synchronized List<Driver> collected(int userId) {
        List<Driver> list = new ArrayList<>();
        for (int driverId : collects.getOrDefault(userId, new LinkedHashSet<>())) {
            list.add(drivers.get(driverId));
        }
        return list;
    }

    public synchronized Evaluation addEvaluation(int type, int orderId, String orderNum, int userId, int driverId,
                                                 int point, String tag, String content) {
        Evaluation evaluation = new Evaluation();
        evaluation.evaluate_id = evaluations.size() + 1;
        evaluation.type = type;
        evaluation.order_id = orderId;
        evaluation.order_num = orderNum;
        evaluation.user_id = userId;
        evaluation.driver_id = driverId;
        evaluation.point = point;
        evaluation.tag = tag == null ? "" : tag;
        evaluation.content = content == null ? "" : content;
        evaluation.add_time = System.currentTimeMillis();
        evaluations.add(0, evaluation);
        return evaluation;
    }

    /** The evaluation of this type for the order, or null. */
    public synchronized Evaluation evaluation(int orderId, int type) {
        for (Evaluation evaluation : evaluations) {
            if (evaluation.order_id == orderId && evaluation.type == type) {
                return evaluation;
            }
        }
        return null;
    }

    /** Evaluations of this type (1 by users, 2 by drivers) of the user (forUser) or of the driver, newest first. */
    public synchronized List<Evaluation> evaluations(boolean forUser, int id, int type) {
        List<Evaluation> list = new ArrayList<>();
        for (Evaluation evaluation : evaluations) {
            if (evaluation.type == type && (forUser ? evaluation.user_id : evaluation.driver_id) == id) {
                list.add(evaluation);
            }
        }
        return list;
    }

    /** Average point of what users wrote about the driver, one decimal, 5 with none. */
    public float evaPoint(int driverId) {
        return average(evaluations(false, driverId, 1));
    }

    static float average(List<Evaluation> list) {
        if (list.isEmpty()) {
            return 5;
        }
        float sum = 0;
        for (Evaluation evaluation : list) {
            sum += evaluation.point;
        }
        return Math.round(sum * 10 / list.size()) / 10f;
    }

    /** The driver as the app's DriverBean, with this car (null: none) and the user's favourite mark. */
    Map<String, Object> bean(Driver driver, Car car, User user) {
        Route route = driver.routes.isEmpty() ? null : driver.routes.get(0);
        return StubServer.obj("driver_id", driver.driver_id, "name", driver.name, "phone", driver.phone,
                "avatar_url", driver.avatar_url, "eva_point", evaPoint(driver.driver_id),
                "is_collect", user != null && collects.getOrDefault(user.user_id, new LinkedHashSet<>()).contains(driver.driver_id) ? 1 : 0,
                "is_company_name", driver.company,
                "send_area", route == null ? "" : server.sys.cityName(route.send_city) + server.sys.areaName(route.send_area),
                "recive_area", route == null ? "" : server.sys.cityName(route.recive_city) + server.sys.areaName(route.recive_area),
                "car", car);
    }

    // ---- endpoints ----

    // driverList {user_id, type, page, latitude, longitude, send_city, send_area, recive_city, recive_area (names),
    //  car_type (name or id), car_length, car_carry, car_volume} -> {driverList, havemorder}
    private Object driverList(Req req) {
        User user = optionalUser(req);
        List<Driver> found = new ArrayList<>();
        for (Driver driver : drivers.values()) {
            if (onRoute(driver, req) && carFor(driver, req) != null) {
                found.add(driver);
            }
        }
        sortByDistance(found, req);
        List<Object> beans = new ArrayList<>();
        for (Driver driver : found) {
            beans.add(bean(driver, carFor(driver, req), user));
        }
        return StubServer.page(beans, req.getInt("page", 1), "driverList");
    }

    // driver {user_id, driver_id, car_id} -> {driver}
    private Object driver(Req req) {
        User user = req.user();
        Driver driver = known(req);
        return StubServer.obj("driver", bean(driver, car(driver, req.getInt("car_id", 0)), user));
    }

    // carList {user_id, driver_id} -> {carList}
    private Object carList(Req req) {
        req.user();
        return StubServer.obj("carList", known(req).cars);
    }

    // collectdriver {user_id, driver_id}: favourite, or no more
    private Object collectDriver(Req req) {
        User user = req.user();
        Driver driver = known(req);
        Set<Integer> set = collects.computeIfAbsent(user.user_id, k -> new LinkedHashSet<>());
        if (!set.remove(driver.driver_id)) {
            set.add(driver.driver_id);
        }
        return null;
    }

    // collectDriverList {user_id, page, latitude, longitude} -> {driverList, havemorder}
    private Object collectDriverList(Req req) {
        User user = req.user();
        List<Driver> found = collected(user.user_id);
        sortByDistance(found, req);
        List<Object> beans = new ArrayList<>();
        for (Driver driver : found) {
            beans.add(bean(driver, car(driver, 0), user));
        }
        return StubServer.page(beans, req.getInt("page", 1), "driverList");
    }

    // driverLocation {user_id, driver_id} -> {latitude, longitude, name}
    private Object driverLocation(Req req) {
        req.user();
        Driver driver = known(req);
        return StubServer.obj("latitude", driver.latitude, "longitude", driver.longitude, "name", driver.name);
    }

    // evaluationList {user_id, user_type 1 user | 2 driver (user_id is then the driver's id),
    //  type 1 written by them | 2 about them, page} -> {count, eva_point, taglist, evaluationList, havemorder}
    private Object evaluationList(Req req) {
        User user = req.user();
        boolean ofDriver = "2".equals(req.get("user_type"));
        int id = ofDriver ? req.getInt("user_id", 0) : user.user_id;
        boolean about = "2".equals(req.get("type"));
        // about a driver: what users wrote (type 1); about a user: what drivers wrote (type 2)
        List<Evaluation> list = evaluations(!ofDriver, id, about == ofDriver ? 1 : 2);
        Map<String, Integer> tags = new LinkedHashMap<>();
        List<Object> rows = new ArrayList<>();
        for (Evaluation evaluation : list) {
            for (String tag : evaluation.tag.split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.merge(tag.trim(), 1, Integer::sum);
                }
            }
            rows.add(row(evaluation, ofDriver));
        }
        List<Object> taglist = new ArrayList<>();
        for (Map.Entry<String, Integer> tag : tags.entrySet()) {
            taglist.add(StubServer.obj("tag", tag.getKey(), "tag_count", tag.getValue()));
        }
        Map<String, Object> answer = StubServer.page(rows, req.getInt("page", 1), "evaluationList");
        answer.put("count", list.size());
        answer.put("eva_point", ofDriver ? evaPoint(id) : average(evaluations(true, id, 2)));
        answer.put("taglist", taglist);
        return answer;
    }

    /** One row as the app's EvaluateBean, named after the other side: the user for a driver's list, else the driver. */
    private Map<String, Object> row(Evaluation evaluation, boolean ofDriver) {
        String name;
        String avatar = "";
        if (ofDriver) {
            User writer = server.user(evaluation.user_id);
            name = writer != null ? writer.name : evaluation.user_name;
            avatar = writer != null ? writer.avatar_url : "";
        } else {
            Driver driver = drivers.get(evaluation.driver_id);
            name = driver == null ? "" : driver.name;
            avatar = driver == null ? "" : driver.avatar_url;
        }
        return StubServer.obj("order_id", evaluation.order_id, "order_num", evaluation.order_num, "name", name,
                "avatar_url", avatar, "point", evaluation.point, "content", evaluation.content, "tag", evaluation.tag,
                "add_time", evaluation.add_time);
    }

    private Driver known(Req req) {
        Driver driver = drivers.get(req.getInt("driver_id", 0));
        if (driver == null) {
            throw new Fail("7", "司机不存在");
        }
        return driver;
    }

    /** The session's user; none when no session_id is sent (the list can be browsed before logging in). */
    private static User optionalUser(Req req) {
        return req.get("session_id") == null || req.get("session_id").isEmpty() ? null : req.user();
    }

    /** Whether one of the driver's routes matches every route name the request sends. */
    private boolean onRoute(Driver driver, Req req) {
        for (Route route : driver.routes) {
            if (same(req.get("send_city"), server.sys.cityName(route.send_city))
                    && same(req.get("send_area"), server.sys.areaName(route.send_area))
                    && same(req.get("recive_city"), server.sys.cityName(route.recive_city))
                    && same(req.get("recive_area"), server.sys.areaName(route.recive_area))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String wanted, String name) {
        return wanted == null || wanted.trim().isEmpty() || wanted.trim().equals(name);
    }

    /** The driver's first car of the type and length asked for that carries at least the weight and volume asked for; null if none. */
    private Car carFor(Driver driver, Req req) {
        String type = req.get("car_type");
        for (Car car : driver.cars) {
            if ((type == null || type.trim().isEmpty() || type.trim().equals(car.type_name) || type.trim().equals("" + car.cartype_id))
                    && (number(req.get("car_length")) == 0 || number(req.get("car_length")) == number(car.car_length))
                    && number(req.get("car_carry")) <= number(car.car_carry)
                    && number(req.get("car_volume")) <= number(car.car_volume)) {
                return car;
            }
        }
        return null;
    }

    /** Nearest first, when the request sends a position. */
    private static void sortByDistance(List<Driver> list, Req req) {
        double lat = number(req.get("latitude"));
        double lng = number(req.get("longitude"));
        if (lat != 0 || lng != 0) {
            list.sort((a, b) -> Double.compare(Math.hypot(a.latitude - lat, a.longitude - lng),
                    Math.hypot(b.latitude - lat, b.longitude - lng)));
        }
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
