// Stand-in backend (the app's own server can't be had): a product's pages, its reviews, and each user's likes and
// collections. Per user, the ids are kept on the user: "praises" (liked products), "collects" (collected products, which
// the collection list reads) and "reviewLikes" (liked reviews).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ProductApi {
    private ProductApi() {
    }

    static void register(final BackendServer s) {
        s.post("/product/v1/opt/getLevelOnePageInfo", r -> levelOne(s, r));
        s.post("/product/v1/opt/getLevelTwoPageInfo", r -> levelTwo(s, r));
        s.post("/product/v1/opt/getProductStatus", r -> status(s, r));
        s.post("/product/v1/opt/praiseProduct", r -> praise(s, r));
        s.post("/product/v1/opt/collectProduct", r -> collect(s, r));
        s.post("/product/v1/opt/getProductJudgeInfoList", r -> reviews(s, r));
    }

    /** The product named by the request's productID, or Fail. */
    private static JsonObject product(BackendServer s, Req r) {
        String id = r.str("productID");
        JsonObject p = id == null ? null : BackendServer.find(s.list("products"), "id", id);
        if (p == null) {
            throw new Fail(0, "商品不存在");
        }
        return p;
    }

    /** The logged-in user, or null for a visitor: pages read the same without a login. */
    private static JsonObject visitor(Req r) {
        try {
            return r.token == null ? null : r.user();
        } catch (Fail f) {
            return null;
        }
    }

    private static boolean has(JsonObject user, String key, String id) {
        return user != null && user.has(key) && user.getAsJsonArray(key).contains(new JsonPrimitive(id));
    }

    /** Puts the id in the user's list under the key, or takes it out. */
    private static void set(JsonObject user, String key, String id, boolean on) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        JsonArray ids = user.getAsJsonArray(key);
        ids.remove(new JsonPrimitive(id));
        if (on) {
            ids.add(id);
        }
    }

    private static JsonObject state(JsonObject product, JsonObject user) {
        String id = product.get("id").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("praise", has(user, "praises", id));
        out.addProperty("collect", has(user, "collects", id));
        return out;
    }

    private static JsonObject levelOne(BackendServer s, Req r) {
        JsonObject p = product(s, r);
        JsonObject out = state(p, visitor(r));
        out.add("name", p.get("name"));
        out.add("images", p.get("image"));
        out.add("hasVideo", p.get("hasVideo"));
        out.add("video", p.get("video"));
        return out;
    }

    private static JsonObject status(BackendServer s, Req r) {
        return state(product(s, r), visitor(r));
    }

    /** Name, label, prices, images, whether it is a service, and the users who liked it (their heads). */
    private static JsonObject levelTwo(BackendServer s, Req r) {
        JsonObject p = product(s, r);
        JsonObject out = BackendServer.pick(p, "name", "label", "price", "formatPrice");
        out.add("images", p.get("image"));
        out.addProperty("service", p.has("service") && p.get("service").getAsBoolean());
        JsonArray likers = new JsonArray();
        for (JsonElement u : s.list("users")) {
            if (has(u.getAsJsonObject(), "praises", p.get("id").getAsString())) {
                likers.add(u.getAsJsonObject().get("img"));
            }
        }
        out.addProperty("likeNum", likers.size());
        out.add("likeUsers", likers);
        return out;
    }

    /** A like without a flag: it toggles. */
    private static Object praise(BackendServer s, Req r) {
        JsonObject user = r.user();
        String id = product(s, r).get("id").getAsString();
        set(user, "praises", id, !has(user, "praises", id));
        return null;
    }

    private static Object collect(BackendServer s, Req r) {
        JsonObject user = r.user();
        String id = product(s, r).get("id").getAsString();
        String collect = r.str("collect");
        if (collect == null) {
            throw new Fail(0, "参数错误：collect");
        }
        set(user, "collects", id, Boolean.parseBoolean(collect));
        return null;
    }

    /** One page of the product's reviews, each with whether the user liked it. */
    private static JsonObject reviews(BackendServer s, Req r) {
        String id = product(s, r).get("id").getAsString();
        int page = r.num("page", 1), size = r.num("size", 10);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        JsonObject user = visitor(r);
        JsonArray all = new JsonArray();
        for (JsonElement e : s.list("productReviews")) {
            if (id.equals(e.getAsJsonObject().get("productID").getAsString())) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            JsonObject review = all.get(i).getAsJsonObject();
            JsonObject row = BackendServer.pick(review, "head", "name", "time", "score", "comment", "image", "addComment",
                    "addImage", "gapTime", "clerkName", "shopName", "distance", "likeNum");
            row.add("orderReviewId", review.get("id"));
            row.addProperty("selfLike", has(user, "reviewLikes", review.get("id").getAsString()));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** A review like without a flag: it toggles, and the review's count follows. */
    /** A product review's like (the endpoint is shared with store reviews: StoreApi hands these on). */
    static JsonObject likeReview(BackendServer s, Req r) {
        JsonObject user = r.user();
        String id = r.str("orderReviewId");
        JsonObject review = id == null ? null : BackendServer.find(s.list("productReviews"), "id", id);
        if (review == null) {
            throw new Fail(0, "评价不存在");
        }
        boolean like = !has(user, "reviewLikes", id);
        set(user, "reviewLikes", id, like);
        review.addProperty("likeNum", review.get("likeNum").getAsInt() + (like ? 1 : -1));
        JsonObject out = new JsonObject();
        out.addProperty("orderReviewId", id);
        out.add("likeNum", review.get("likeNum"));
        return out;
    }
}
