// Stand-in backend (the app's own server can't be had): the older mks screens' endpoints for the splash, the SMS login, the
// drawer home page and the daily sign-in, in mks's answer shape ({"result":"100",...}). A session id is a token of the state;
// users, cards, stores, codes and signs are the ones the newer endpoints use.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

final class MksApi {
    /** mks's card types 71-77 are these ranks in order. */
    static final String[] RANKS = {"会员卡", "金卡", "钻石卡", "至尊卡", "凤凰卡", "金尊卡", "银卡"};

    private MksApi() {
    }

    static void register(final BackendServer s) {
        s.mks("/mks/app/checkSessionId", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("isValid", r.token != null && s.state().getAsJsonObject("tokens").has(r.token));
            return out;
        });
        s.mks("/mks/app/getVersionInfo", r -> s.state().get("clientVersion"));
        s.mks("/mks/app/getSendSMS", r -> UserApi.sendCode(s, r));
        s.mks("/mks/app/getLoginBySMS", r -> login(s, r));
        s.mks("/mks/app/getHomePageInfo", r -> home(s, r));
        s.mks("/mks/app/getCustomerSign", r -> signInfo(CardApi.currentOrNull(s, r)));
        s.mks("/mks/app/sign", r -> {
            JsonObject card = CardApi.currentOrNull(s, r);
            if (card == null) {
                throw new Fail(0, "未绑卡用户不能签到");
            }
            SignApi.signToday(card);
            return signInfo(card);
        });
    }

    /** Checks the code sent to the mobile; a new mobile makes a new user, whose first home page shows the welcome. */
    private static JsonObject login(BackendServer s, Req r) {
        String mobile = UserApi.checkCode(s, r);
        JsonObject user = BackendServer.find(s.list("users"), "mobile", mobile);
        if (user == null) {
            user = UserApi.newUser(s, mobile);
            user.addProperty("firstLogin", true);
        }
        JsonObject out = new JsonObject();
        out.add("sessionId", UserApi.login(s, user).get("token"));
        return out;
    }

    /** "71".."77" for a rank of {@link #RANKS}, else "". */
    static String cardType(JsonObject card) {
        int i = Arrays.asList(RANKS).indexOf(card.get("cardRank").getAsString());
        return i < 0 ? "" : String.valueOf(71 + i);
    }

    private static JsonObject home(BackendServer s, Req r) {
        JsonObject user = r.user();
        JsonObject card = CardApi.currentOrNull(s, r);
        JsonObject out = new JsonObject();
        out.addProperty("cardNo", card == null ? "" : card.get("cardNo").getAsString());
        out.addProperty("cardType", card == null ? "" : cardType(card));
        out.addProperty("vipId", card == null ? "" : card.get("id").getAsString());
        out.add("customerId", user.get("id"));
        out.add("nickname", user.get("nickname"));
        out.add("avatar", user.get("img"));
        out.addProperty("isFirstLogin", user.has("firstLogin") ? "0" : "1");
        user.remove("firstLogin");
        JsonArray activities = s.list("mksActivities").deepCopy();
        for (JsonElement section : activities) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("detailVOList")) {
                JsonObject o = item.getAsJsonObject();
                o.addProperty("activityImgLink", s.address() + o.get("activityImgLink").getAsString());
            }
        }
        out.add("activityVO", activities);
        out.add("missionVO", missions(s, user, card));
        out.add("nearestShopVO", nearest(s, r.str("coord")));
        return out;
    }

    /** The missions for a user with or without a card; a mission already done shows its done text. */
    private static JsonArray missions(BackendServer s, JsonObject user, JsonObject card) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("mksMissions")) {
            JsonObject m = e.getAsJsonObject();
            String only = m.has("for") ? m.get("for").getAsString() : "";
            if (only.equals(card == null ? "card" : "noCard")) {
                continue;
            }
            String controller = m.get("controller").getAsString();
            boolean done = "SignActivity".equals(controller) ? SignApi.signedOn(card, LocalDate.now())
                    : "PersonCenterActivity".equals(controller) && !user.get("birthday").getAsString().isEmpty();
            JsonObject row = BackendServer.pick(m, "missionIcon", "missionName", "missionDescription");
            row.add("operate", m.get(done ? "doneOperate" : "operate"));
            JsonObject url = new JsonObject();
            url.addProperty("controller", controller);
            row.addProperty("operate_url", url.toString());
            out.add(row);
        }
        return out;
    }

    /** The store nearest to coord ("longitude,latitude"), its distance as "850m" or "1.2km". */
    private static JsonObject nearest(BackendServer s, String coord) {
        String[] lngLat = coord == null ? new String[0] : coord.split(",");
        double lng, lat;
        try {
            lng = Double.parseDouble(lngLat[0]);
            lat = Double.parseDouble(lngLat[1]);
        } catch (RuntimeException e) {
            throw new Fail(0, "参数错误：coord");
        }
        JsonObject best = null;
        double bestMetres = Double.MAX_VALUE;
        for (JsonElement e : s.list("stores")) {
            JsonObject store = e.getAsJsonObject();
            double m = StoreApi.metres(lat, lng, store.get("lat").getAsDouble(), store.get("lng").getAsDouble());
            if (m < bestMetres) {
                best = store;
                bestMetres = m;
            }
        }
        JsonObject out = new JsonObject();
        out.add("shopName", best.get("name"));
        out.add("address", best.get("address"));
        out.addProperty("distance", bestMetres < 1000 ? Math.round(bestMetres) + "m"
                : String.format(Locale.ROOT, "%.1fkm", bestMetres / 1000));
        return out;
    }

    /** Days, points and today's sign of the card; all "0" (and isBindCard "0") without a card. */
    private static JsonObject signInfo(JsonObject card) {
        boolean signed = card != null && SignApi.signedOn(card, LocalDate.now());
        JsonObject out = new JsonObject();
        out.addProperty("isBindCard", card == null ? "0" : "1");
        out.addProperty("daysSign", String.valueOf(card == null ? 0 : SignApi.days(card)));
        out.addProperty("integral", card == null ? "0" : card.get("integral").getAsString());
        out.addProperty("isSignToday", signed ? "1" : "0");
        out.addProperty("signScore", signed ? card.get("signIntegral").getAsString() : "0");
        return out;
    }
}
