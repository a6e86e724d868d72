// Stand-in backend (the app's own server can't be had): daily sign-in - today's state, points and consecutive days of the
// user's current card, signing a card once a day (5 points to the card and its points records) and the address of the
// points page. "Today" is the server's clock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class SignApi {
    private SignApi() {
    }

    static void register(final BackendServer s) {
        s.post("/integral/v1/opt/getUserSignInfoV2", r -> info(s, r));
        s.post("/integral/v1/opt/userSignV2", r -> sign(s, r));
        s.post("/integral/v1/opt/getIntegralHtml", r -> "adminUser/v1/integralFrontWeb/index?userID="
                + r.user().get("id").getAsString() + "&token=" + r.token);
    }

    static boolean signedOn(JsonObject card, LocalDate day) {
        return card.has("lastSignDate") && card.get("lastSignDate").getAsString().equals(day.toString());
    }

    /** Consecutive days that end today or yesterday; 0 once a day is missed. */
    static int days(JsonObject card) {
        LocalDate today = LocalDate.now();
        return signedOn(card, today) || signedOn(card, today.minusDays(1)) ? card.get("signDays").getAsInt() : 0;
    }

    private static JsonObject info(BackendServer s, Req r) {
        JsonObject card = CardApi.currentOrNull(s, r);
        if (card == null) {
            throw new Fail(0, "您还没有绑定会员卡");
        }
        boolean signed = signedOn(card, LocalDate.now());
        JsonObject out = ids(card);
        out.addProperty("bindCard", true);
        out.addProperty("connect", true);
        out.addProperty("sign", signed);
        out.addProperty("toDaySignIntegralNum", signed ? card.get("signIntegral").getAsInt() : 0);
        out.addProperty("signDays", days(card));
        out.add("integral", card.get("integral"));
        return out;
    }

    private static JsonObject ids(JsonObject card) {
        JsonObject out = BackendServer.pick(card, "cardNo");
        out.add("cardId", card.get("id"));
        out.add("relatedId", card.get("userID"));
        return out;
    }

    private static JsonObject sign(BackendServer s, Req r) {
        JsonObject asked = BackendServer.pick(r.data, "cardId", "relatedId", "cardNo");
        JsonObject card = null;
        for (JsonObject c : CardApi.cards(s, r)) {
            if (ids(c).equals(asked)) {
                card = c;
            }
        }
        if (card == null) {
            throw new Fail(0, "会员卡信息有误");
        }
        int points = signToday(card);
        JsonObject out = ids(card);
        out.addProperty("success", true);
        out.addProperty("sign", true);
        out.addProperty("signIntegralNum", points);
        return out;
    }

    /** Signs the card for today (once a day): one more consecutive day, 5 points to the card and its points records. */
    static int signToday(JsonObject card) {
        LocalDateTime now = LocalDateTime.now();
        if (signedOn(card, now.toLocalDate())) {
            throw new Fail(0, "今天已经签到过了");
        }
        int points = 5;
        card.addProperty("signDays", days(card) + 1);
        card.addProperty("lastSignDate", now.toLocalDate().toString());
        card.addProperty("signIntegral", points);
        card.addProperty("integral", card.get("integral").getAsInt() + points);
        JsonObject record = new JsonObject();
        record.addProperty("remark", "签到");
        record.addProperty("integral", "+" + points);
        record.addProperty("time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(card.getAsJsonArray("integralRecords"));
        card.add("integralRecords", records);
        return points;
    }
}
