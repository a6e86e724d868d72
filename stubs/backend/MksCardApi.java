// Stand-in backend (the app's own server can't be had): the older mks screens' member centre (getVIPCardInfo: level, the
// share of cards below it, services left, deposits per shop, points) and the store map's stores near the user
// (getNearestStoreList), in mks's answer shape. Cards and stores are the ones the newer endpoints use.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MksCardApi {
    /** mks card types from the lowest level up: 银卡 (77) is below 会员卡 (71), 金尊卡 (76) is the highest. */
    private static final List<String> LEVELS = Arrays.asList("77", "71", "72", "73", "74", "75", "76");
    /** The store map lists at most this many stores, none farther than NEAR_METRES. */
    private static final int NEAR_MAX = 10;
    private static final double NEAR_METRES = 50000;

    private MksCardApi() {
    }

    static void register(final BackendServer s) {
        s.mks("/mks/app/getVIPCardInfo", r -> cardInfo(s, r));
        s.mks("/mks/app/getNearestStoreList", r -> nearby(s, r.str("coord")));
    }

    /** The user's card of that number, or the current card when no number is sent. */
    private static JsonObject cardInfo(BackendServer s, Req r) {
        String cardNo = r.str("vipCardNo");
        boolean current = cardNo == null || cardNo.isEmpty();
        JsonObject card = null;
        for (JsonObject c : CardApi.cards(s, r)) {
            if (current ? c.get("current").getAsBoolean() : c.get("cardNo").getAsString().equals(cardNo)) {
                card = c;
            }
        }
        if (card == null) {
            throw new Fail(0, current ? "您还没有绑定会员卡" : "会员卡不存在");
        }
        String type = MksApi.cardType(card);
        int below = 0;
        for (JsonElement e : s.list("cards")) {
            if (LEVELS.indexOf(MksApi.cardType(e.getAsJsonObject())) < LEVELS.indexOf(type)) {
                below++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("percent", String.valueOf(Math.round(100.0 * below / s.list("cards").size())));
        out.addProperty("vipCardTypeId", type);
        out.addProperty("integral", card.get("integral").getAsString());
        out.add("remainServiceVO", services(card.getAsJsonArray("services")));
        out.add("storeAccountVO", deposits(s, card.getAsJsonArray("deposits")));
        return out;
    }

    /** The services left and their sum; null when the card has none. */
    private static JsonElement services(JsonArray services) {
        if (services.size() == 0) {
            return JsonNull.INSTANCE;
        }
        JsonArray list = new JsonArray();
        int times = 0;
        for (JsonElement e : services) {
            JsonObject row = new JsonObject();
            row.add("serviceName", e.getAsJsonObject().get("serviceType"));
            row.add("serviceTimes", e.getAsJsonObject().get("number"));
            times += e.getAsJsonObject().get("number").getAsInt();
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("remainSeviceTimes", String.valueOf(times));
        out.add("remainServiceList", list);
        return out;
    }

    /** The deposits per shop, with the shop's "lng,lat" and phone ("" when unknown), and their sum; null when none. */
    private static JsonElement deposits(BackendServer s, JsonArray deposits) {
        if (deposits.size() == 0) {
            return JsonNull.INSTANCE;
        }
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : deposits) {
            String name = e.getAsJsonObject().get("depositShopName").getAsString();
            String amount = e.getAsJsonObject().get("depositAmount").getAsString();
            total = total.add(new BigDecimal(amount));
            JsonObject shop = BackendServer.find(s.list("cards"), "shopName", name);
            JsonObject row = new JsonObject();
            row.addProperty("storeName", name);
            row.addProperty("amount", amount);
            row.addProperty("coords", shop == null ? "" : shop.get("shopCoord").getAsString());
            row.addProperty("mobile", shop == null ? "" : shop.get("shopMobile").getAsString());
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("accountBalance", total.toPlainString());
        out.add("acountDetail", list);
        return out;
    }

    /** The stores near coord ("longitude,latitude"), nearest first, with "lng,lat", distance ("850m", "1.2km") and phone. */
    private static JsonArray nearby(BackendServer s, String coord) {
        double lng, lat;
        try {
            String[] at = coord.split(",");
            lng = Double.parseDouble(at[0]);
            lat = Double.parseDouble(at[1]);
        } catch (RuntimeException e) {
            throw new Fail(0, "参数错误：coord");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            double m = StoreApi.metres(lat, lng, store.get("lat").getAsDouble(), store.get("lng").getAsDouble());
            if (m <= NEAR_METRES) {
                JsonObject row = new JsonObject();
                row.addProperty("coord", store.get("lng").getAsString() + "," + store.get("lat").getAsString());
                row.add("shopName", store.get("name"));
                row.add("address", store.get("address"));
                row.add("mobile", store.get("tel"));
                row.addProperty("metres", m);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(row -> row.get("metres").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(NEAR_MAX, rows.size()))) {
            double m = row.remove("metres").getAsDouble();
            row.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000));
            out.add(row);
        }
        return out;
    }
}
