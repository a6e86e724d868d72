// Stand-in backend (the app's own server can't be had): the home tab's endpoints and the start-up calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final BackendServer s) {
        s.post("/product/v1/opt/getOnlieProductType", r -> s.list("productTypes"));
        s.post("/product/v1/opt/getHomePageTopInfo", r -> s.state().get("homeTop"));
        s.post("/user/v1/opt/clientVersionRelatedInfo", r -> s.state().get("clientVersion"));
        s.post("/user/v1/opt/appStartPageImages", r -> s.list("startPages"));
        s.post("/user/v1/behaviorLog/getTimeAndSwitch", r -> s.state().get("timeAndSwitch"));
        s.post("/product/v1/opt/getIndexProductListInfo", r -> productList(s, r));
        s.post("/user/v1/opt/addGoodsStatistics", r -> record(s, "goodsStatistics", r));
        s.post("/user/v1/behaviorLog/uploadBehaviorLog", r -> record(s, "behaviorLogs", r));
    }

    /** One page of the products of a type (and sub-type, when given), with the type's banners. */
    private static JsonObject productList(BackendServer s, Req r) {
        int page = r.num("page", 1), size = r.num("size", 10);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        String type = r.str("typeID"), subType = r.str("subTypeID");
        JsonArray all = new JsonArray();
        for (JsonElement e : s.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (matches(p, "typeID", type) && matches(p, "subTypeID", subType)) {
                all.add(p);
            }
        }
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            products.add(BackendServer.pick(all.get(i).getAsJsonObject(),
                    "id", "name", "image", "price", "label", "discountPrice", "formatPrice", "hasVideo"));
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.list("banners")) {
            if (matches(e.getAsJsonObject(), "typeID", type)) {
                banners.add(BackendServer.pick(e.getAsJsonObject(), "id", "image", "url"));
            }
        }
        JsonObject out = new JsonObject();
        out.add("productList", products);
        out.add("bannerList", banners);
        return out;
    }

    /** True when no filter value is given, or the object's key has that value. */
    private static boolean matches(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || o.has(key) && o.get(key).getAsString().equals(value);
    }

    /** Keeps the request's data, with who sent it and when, in the named list of the state. */
    private static Object record(BackendServer s, String list, Req r) {
        JsonObject entry = r.data.deepCopy();
        entry.addProperty("userID", r.userID);
        entry.addProperty("receivedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.list(list).add(entry);
        return null;
    }
}
