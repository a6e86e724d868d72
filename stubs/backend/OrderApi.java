// Stand-in backend (the app's own server can't be had): the user's collected products and followed stores, the user's
// orders, and the reviews of the services in them. A service's orderJudgementClose is 1 while it waits for a review
// (UserApi counts these), 2 once its review was closed, 3 once reviewed (the review is kept on the service) and 4 while
// it syncs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderApi {
    private OrderApi() {
    }

    static void register(final BackendServer s) {
        s.post("/user/v1/mycollect/getMyCollectList", r -> collects(s, r));
        s.post("/user/v1/mycare/getMyCareList", r -> follows(s, r));
        s.post("/app/order/getMyOrderList", r -> orders(s, r));
        s.post("/app/order/getMyOrderAwaitJudgementList", r -> services(s, r, 1, false));
        s.post("/order/v1/opt/getCurrUserNeedAddJudgeProduct", r -> services(s, r, 3, true));
        s.post("/app/order/getOrderDetailId", r -> detail(s, r));
        s.post("/app/order/addOrderJudgement", r -> judge(s, r));
    }

    /** The rows of the 1-based page (page and size read from the request under the given names). */
    private static <T> List<T> page(Req r, List<T> all, String sizeName) {
        int page = r.num("page", 1), size = r.num(sizeName, 10);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        return all.subList(Math.min((page - 1) * size, all.size()), Math.min(page * size, all.size()));
    }

    private static JsonObject list(List<? extends JsonElement> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** The user's collected products, the last collected first. */
    private static JsonObject collects(BackendServer s, Req r) {
        JsonObject user = r.user();
        List<JsonObject> all = new ArrayList<>();
        JsonArray ids = user.has("collects") ? user.getAsJsonArray("collects") : new JsonArray();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject p = BackendServer.find(s.list("products"), "id", ids.get(i).getAsString());
            if (p != null) {
                all.add(BackendServer.pick(p, "id", "name", "price", "label", "discountPrice", "hasVideo", "formatPrice", "image"));
            }
        }
        return list(page(r, all, "size"));
    }

    /** The stores that have the user among their followers. */
    private static JsonObject follows(BackendServer s, Req r) {
        JsonPrimitive id = new JsonPrimitive(r.user().get("id").getAsString());
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (store.getAsJsonArray("followers").contains(id)) {
                JsonObject row = BackendServer.pick(store, "name", "img", "score");
                row.add("careObjectID", store.get("id"));
                all.add(row);
            }
        }
        return list(page(r, all, "size"));
    }

    /** The user's orders, the newest first. */
    private static List<JsonObject> ordersOf(BackendServer s, Req r) {
        String id = r.user().get("id").getAsString();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            if (id.equals(e.getAsJsonObject().get("userID").getAsString())) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort(Comparator.comparing((JsonObject o) -> o.get("orderTime").getAsString()).reversed());
        return all;
    }

    private static JsonObject orders(BackendServer s, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : page(r, ordersOf(s, r), "pageSize")) {
            JsonObject row = BackendServer.pick(order, "storeName", "orderTime", "totalPrice", "employeeNames", "orderNumber",
                    "cardNo", "productList");
            JsonArray services = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("serviceList")) {
                services.add(BackendServer.pick(item.getAsJsonObject(), "orderDetailId", "orderJudgementClose", "producteName", "num"));
            }
            row.add("serviceList", services);
            rows.add(row);
        }
        return list(rows);
    }

    /**
     * One page of the user's services in the given review state, newest order first. Grouped, the answer is a list
     * with one entry per order (as the follow-up review list is read); else one entry.
     */
    private static Object services(BackendServer s, Req r, int state, boolean grouped) {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject order : ordersOf(s, r)) {
            for (JsonElement e : order.getAsJsonArray("serviceList")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("orderJudgementClose").getAsInt() == state) {
                    JsonObject row = BackendServer.pick(item, "orderDetailId");
                    row.add("shopName", order.get("storeName"));
                    row.add("productName", item.get("producteName"));
                    row.add("orderTime", order.get("orderTime"));
                    all.add(new JsonObject[]{order, row});
                }
            }
        }
        JsonArray groups = new JsonArray();
        JsonObject last = null;
        for (JsonObject[] found : page(r, all, "pageSize")) {
            if (last == null || (grouped && found[0] != last)) {
                groups.add(list(new ArrayList<JsonObject>()));
            }
            last = found[0];
            groups.get(groups.size() - 1).getAsJsonObject().getAsJsonArray("list").add(found[1]);
        }
        return grouped ? groups : groups.size() > 0 ? groups.get(0) : list(new ArrayList<JsonObject>());
    }

    /** The user's service with the request's orderDetailId, or Fail; [0] is its order, [1] the service. */
    private static JsonObject[] service(BackendServer s, Req r, String id) {
        for (JsonObject order : ordersOf(s, r)) {
            JsonObject item = BackendServer.find(order.getAsJsonArray("serviceList"), "orderDetailId", String.valueOf(id));
            if (item != null) {
                return new JsonObject[]{order, item};
            }
        }
        throw new Fail(0, "订单不存在");
    }

    /** The service, its order's store, staff and time, and its review once it has one. */
    private static JsonObject detail(BackendServer s, Req r) {
        JsonObject[] found = service(s, r, r.str("orderDetailId"));
        JsonObject out = BackendServer.pick(found[0], "storeName", "employeeNames", "orderTime");
        for (String k : found[1].keySet()) {
            out.add(k, found[1].get(k));
        }
        return out;
    }

    /** Reviews a service that waits for one: two scores of 1 to 5, the text, anonymity and the photos (kept). */
    private static Object judge(BackendServer s, Req r) {
        JsonObject item = service(s, r, r.str("orderDetailID"))[1];
        int state = item.get("orderJudgementClose").getAsInt();
        if (state != 1) {
            throw new Fail(0, state == 3 ? "该服务已评价" : "该服务暂不能评价");
        }
        double service = score(r, "serviceScore"), skill = score(r, "skillScore");
        List<String> images = new ArrayList<>();
        for (Req.Upload f : r.files) {
            if ("images".equals(f.name) && f.bytes.length > 0) {
                images.add(s.keep(f));
            }
        }
        item.addProperty("serviceScore", service);
        item.addProperty("skillScore", skill);
        item.addProperty("content", r.str("content") == null ? "" : r.str("content"));
        item.addProperty("isHideJudge", "2".equals(r.str("isHideJudge")) ? "2" : "1");
        item.addProperty("images", String.join("@", images));
        item.addProperty("judgementTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        item.addProperty("orderJudgementClose", 3);
        return null;
    }

    private static double score(Req r, String name) {
        String v = r.str(name);
        try {
            double score = Double.parseDouble(String.valueOf(v));
            if (score >= 1 && score <= 5) {
                return score;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Fail(0, "评分须在1到5分之间");
    }
}
