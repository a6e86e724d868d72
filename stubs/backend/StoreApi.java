// Stand-in backend (the app's own server can't be had): the store tab's and the store detail screen's endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StoreApi {
    private StoreApi() {
    }

    static void register(final BackendServer s) {
        s.post("/app/store/getRecentlyStoreList", r -> nearby(s, r));
        s.post("/app/store/getStoreInfoById", r -> detail(s, r));
        s.post("/app/store/getEmployeeByStoreId", r -> staff(s, r));
        s.post("/app/store/getJudgementByStoreId", r -> reviews(s, r));
        s.post("/product/v1/shop/careShop", r -> care(s, r));
        s.post("/product/v1/opt/userReviewLike", r -> like(s, r));
    }

    /** One page of the stores, nearest first (sortWay 2) or best score first (3), with the distance in whole metres. */
    private static JsonObject nearby(BackendServer s, Req r) {
        int page = r.num("page", 1), size = r.num("pageSize", 20);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        double lng = degrees(r, "longitude"), lat = degrees(r, "latitude");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("stores")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = BackendServer.pick(o, "score");
            row.addProperty("storeId", o.get("id").getAsString());
            row.addProperty("storeName", o.get("name").getAsString());
            row.addProperty("storeImg", o.get("img").getAsString());
            row.addProperty("distance", String.valueOf(Math.round(metres(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()))));
            all.add(row);
        }
        Comparator<JsonObject> byDistance = Comparator.comparingLong(o -> Long.parseLong(o.get("distance").getAsString()));
        all.sort(r.num("sortWay", 2) == 3
                ? Comparator.<JsonObject>comparingDouble(o -> -o.get("score").getAsDouble()).thenComparing(byDistance) : byDistance);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            list.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static double degrees(Req r, String name) {
        String v = r.str(name);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误：" + name);
        }
    }

    /** Great-circle distance (haversine) in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject store(BackendServer s, String id) {
        JsonObject store = BackendServer.find(s.list("stores"), "id", id == null ? "" : id);
        if (store == null) {
            throw new Fail(0, "门店不存在");
        }
        return store;
    }

    /** The user of the request's token, or null for a visitor (these answers need no login). */
    private static String visitor(BackendServer s, Req r) {
        JsonElement id = r.token == null ? null : s.state().getAsJsonObject("tokens").get(r.token);
        return id == null ? null : id.getAsString();
    }

    /** The store's header; coordinates as whole numbers of degrees x 1e6; collect = the user follows it. */
    private static JsonObject detail(BackendServer s, Req r) {
        JsonObject store = store(s, r.str("storeId"));
        JsonObject out = BackendServer.pick(store, "score", "address", "openHours", "tel");
        out.addProperty("storeId", store.get("id").getAsString());
        out.addProperty("storeName", store.get("name").getAsString());
        out.addProperty("latitude", String.valueOf(Math.round(store.get("lat").getAsDouble() * 1E6)));
        out.addProperty("longitude", String.valueOf(Math.round(store.get("lng").getAsDouble() * 1E6)));
        String user = visitor(s, r);
        out.addProperty("collect", user != null && store.getAsJsonArray("followers").contains(new JsonPrimitive(user)));
        return out;
    }

    /** The store's staff, each with the number of reviews naming them and the share of good ones (4 stars or more). */
    private static JsonArray staff(BackendServer s, Req r) {
        String storeId = store(s, r.str("storeId")).get("id").getAsString();
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("staff")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("storeId").getAsString().equals(storeId)) {
                continue;
            }
            int count = 0, good = 0;
            double sum = 0;
            for (JsonElement v : s.list("reviews")) {
                JsonObject review = v.getAsJsonObject();
                if (review.get("storeId").getAsString().equals(storeId) && review.get("employeeName").equals(o.get("name"))) {
                    double score = review.get("serviceScore").getAsDouble();
                    count++;
                    sum += score;
                    good += score >= 4 ? 1 : 0;
                }
            }
            JsonObject row = BackendServer.pick(o, "id", "storeId", "name", "pic");
            row.addProperty("judgeNum", count);
            row.addProperty("ratio", count == 0 ? "" : String.valueOf(Math.round(100.0 * good / count)));
            row.addProperty("serviceScore", count == 0 ? 0 : Math.round(10 * sum / count) / 10.0);
            out.add(row);
        }
        return out;
    }

    /** One page of the store's reviews, newest first, with their likes (like = the user liked it). */
    private static JsonObject reviews(BackendServer s, Req r) {
        String storeId = store(s, r.str("storeId")).get("id").getAsString();
        int page = r.num("page", 1), size = r.num("pageSize", 10);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("reviews")) {
            if (e.getAsJsonObject().get("storeId").getAsString().equals(storeId)) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort(Comparator.comparing((JsonObject o) -> o.get("judgementTime").getAsString()).reversed());
        String user = visitor(s, r);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            list.add(reviewRow(all.get(i), user));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject reviewRow(JsonObject review, String user) {
        JsonObject row = BackendServer.pick(review, "productId", "productName", "employeeName", "userName", "userImg",
                "isAnonymous", "serviceScore", "comment", "image", "judgementTime");
        row.addProperty("orderReviewId", review.get("id").getAsString());
        row.addProperty("likeNum", review.getAsJsonArray("likes").size());
        row.addProperty("like", user != null && review.getAsJsonArray("likes").contains(new JsonPrimitive(user)));
        return row;
    }

    /** Follows (collect true) or unfollows the store for the logged-in user; answers the state now. */
    private static JsonObject care(BackendServer s, Req r) {
        String user = r.user().get("id").getAsString();
        JsonArray followers = store(s, r.str("shopID")).getAsJsonArray("followers");
        boolean collect = Boolean.parseBoolean(r.str("collect"));
        followers.remove(new JsonPrimitive(user));
        if (collect) {
            followers.add(user);
        }
        JsonObject out = new JsonObject();
        out.addProperty("collect", collect);
        return out;
    }

    /** Likes the review for the logged-in user, or takes the like back when given already. */
    private static JsonObject like(BackendServer s, Req r) {
        String user = r.user().get("id").getAsString();
        JsonObject review = BackendServer.find(s.list("reviews"), "id", String.valueOf(r.str("orderReviewId")));
        if (review == null) {
            return ProductApi.likeReview(s, r);
        }
        JsonArray likes = review.getAsJsonArray("likes");
        if (!likes.remove(new JsonPrimitive(user))) {
            likes.add(user);
        }
        return BackendServer.pick(reviewRow(review, user), "orderReviewId", "like", "likeNum");
    }
}
