// Stand-in backend (the app's own server can't be had): member cards - the user's cards and which one is current, the
// current card's points, services left and deposits, switching cards, a card's paged service, deposit and points records,
// and the user details the customer-service chat opens with.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CardApi {
    private static final String[] HEADER = {"id", "cardNo", "cardRank", "shopName", "openCardDate", "code"};

    private CardApi() {
    }

    static void register(final BackendServer s) {
        s.post("/user/v1/card/getUserCardList", r -> cardList(s, r));
        s.post("/user/v1/card/getCardInfoNew", r -> BackendServer.pick(isEmpty(r.str("cardId")) ? current(s, r)
                : makeCurrent(s, r, r.str("cardId")), HEADER));
        s.post("/user/v1/card/updateCardBind", r -> BackendServer.pick(makeCurrent(s, r, r.str("id")), HEADER));
        s.post("/user/v1/card/getCardInfo", r -> cardInfo(s, r));
        s.post("/user/v1/card/getSpdiInfo", r -> spdi(s, r, current(s, r)));
        s.post("/user/v1/card/getCardServiceDetail", r -> records(s, r, "serviceRecords"));
        s.post("/user/v1/card/getDepositDetailList", r -> records(s, r, "depositRecords"));
        s.post("/integral/v1/opt/getIntegralDetailList", r -> records(s, r, "integralRecords"));
        s.post("/user/v1/card/getChatWindowUserInfo", r -> chatInfo(s, r));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The logged-in user's cards, in the order of the state. */
    static List<JsonObject> cards(BackendServer s, Req r) {
        String userId = r.user().get("id").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("cards")) {
            if (e.getAsJsonObject().get("userID").getAsString().equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The user's current card, or null when the user has none. */
    static JsonObject currentOrNull(BackendServer s, Req r) {
        for (JsonObject c : cards(s, r)) {
            if (c.get("current").getAsBoolean()) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject current(BackendServer s, Req r) {
        JsonObject card = currentOrNull(s, r);
        if (card == null) {
            throw new Fail(0, "您还没有绑定会员卡");
        }
        return card;
    }

    private static JsonObject own(BackendServer s, Req r, String cardId) {
        for (JsonObject c : cards(s, r)) {
            if (c.get("id").getAsString().equals(cardId)) {
                return c;
            }
        }
        throw new Fail(0, "会员卡不存在");
    }

    /** Makes one of the user's cards the current one; every other card of the user stops being current. */
    private static JsonObject makeCurrent(BackendServer s, Req r, String cardId) {
        JsonObject card = own(s, r, cardId);
        for (JsonObject c : cards(s, r)) {
            c.addProperty("current", c == card);
        }
        return card;
    }

    private static JsonObject cardList(BackendServer s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : cards(s, r)) {
            JsonObject item = BackendServer.pick(c, "id", "cardRank", "cardNo", "shopName", "openCardDate");
            item.addProperty("bind", c.get("current").getAsBoolean());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** Points, services left and deposits of a card; updateCard: the user has another card to switch to. */
    private static JsonObject spdi(BackendServer s, Req r, JsonObject card) {
        JsonObject out = new JsonObject();
        out.addProperty("integral", card.get("integral").getAsString());
        out.addProperty("updateCard", cards(s, r).size() > 1);
        out.add("serviceInfoList", card.get("services").deepCopy());
        out.add("depositInfoList", card.get("deposits").deepCopy());
        return out;
    }

    private static JsonObject cardInfo(BackendServer s, Req r) {
        JsonObject card = current(s, r);
        JsonObject out = spdi(s, r, card);
        for (String k : HEADER) {
            out.add(k, card.get(k).deepCopy());
        }
        out.addProperty("cardNum", cards(s, r).size());
        return out;
    }

    /** One page of a card's records of one kind, newest first. */
    private static JsonObject records(BackendServer s, Req r, String kind) {
        int page = r.num("page", 1), size = r.num("size", 10);
        if (page < 1 || size < 1) {
            throw new Fail(0, "分页参数错误");
        }
        JsonArray all = own(s, r, r.str("id")).getAsJsonArray(kind);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject chatInfo(BackendServer s, Req r) {
        JsonObject out = BackendServer.pick(r.user(), "nickname", "mobile");
        JsonObject card = currentOrNull(s, r);
        if (card != null) {
            out.add("cardNo", card.get("cardNo").deepCopy());
            out.add("shopName", card.get("shopName").deepCopy());
            out.add("shopAddress", card.get("shopAddress").deepCopy());
            out.add("shopMobile", card.get("shopMobile").deepCopy());
        }
        return out;
    }
}
