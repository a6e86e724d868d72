// Stand-in backend (the app's own server can't be had): the older mks screens' consumption records (paged, by review
// state), tips (a WeChat prepay order or an Alipay order string), service reviews, the share points, coupons (by status,
// paged; used once) and the profile with its company types, in mks's answer shape ({"result":"100",...}).
// A tip order is paid only by the payment platform's notice to this server, which nothing here sends: a test that plays
// the platform marks its order "paid"; only then does the record show tipped.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class MksConsumeApi {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String PAY_KEY = "mks-pay-stand-in-key";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MksConsumeApi() {
    }

    static void register(final BackendServer s) {
        s.mks("/mks/app/getConsumeRecord", r -> records(s, r));
        s.mks("/mks/app/createOrder", r -> wxOrder(tip(s, r, "money", "wxpay")));
        s.mks("/mks/app/alipayRecharge", r -> alipayOrder(tip(s, r, "amount", "alipay")));
        s.mks("/mks/app/commitReview", r -> review(s, r));
        s.mks("/mks/app/getCommentReview", r -> {
            JsonObject record = record(s, r, r.str("retailId"));
            if (!record.has("review")) {
                throw new Fail(0, "暂无评价");
            }
            JsonObject out = new JsonObject();
            out.add("reviewScore", record.getAsJsonObject("review").get("score"));
            out.add("remark", record.getAsJsonObject("review").get("remark"));
            return out;
        });
        s.mks("/mks/app/shareIntegral", r -> share(s, r));
        s.mks("/mks/app/getCustomerCoupon", r -> coupons(s, r));
        s.mks("/mks/app/getCustomerCouponDetail", r -> couponRow(coupon(s, r)));
        s.mks("/mks/app/updateCustomerCouponStatus", r -> {
            JsonObject coupon = coupon(s, r);
            String status = status(coupon);
            if (!"0".equals(status)) {
                throw new Fail(0, "1".equals(status) ? "优惠券已使用" : "优惠券已过期");
            }
            coupon.addProperty("usedTime", LocalDateTime.now().format(TIME));
            return null;
        });
        s.mks("/mks/app/getCustomerInfo", r -> info(s, r.user()));
        s.mks("/mks/app/updateCustomerInfo", r -> update(s, r));
        s.mks("/mks/app/getCompanyType", r -> s.list("companyTypes"));
    }

    /** A page (start, size) of the user's records, newest first: commentType 1 = with services, not reviewed; 2 = reviewed. */
    private static JsonArray records(BackendServer s, Req r) {
        String userId = r.user().get("id").getAsString();
        int start = r.num("start", 0), size = r.num("size", 5);
        if (start < 0 || size < 1) {
            throw new Fail(0, "参数错误：start/size");
        }
        String type = r.str("commentType");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("consumeRecords")) {
            JsonObject record = e.getAsJsonObject();
            boolean reviewed = record.has("review"), services = record.getAsJsonArray("services").size() > 0;
            if (record.get("userID").getAsString().equals(userId) && ("1".equals(type) ? services && !reviewed
                    : !"2".equals(type) || reviewed)) {
                all.add(record);
            }
        }
        all.sort((a, b) -> b.get("billDate").getAsString().compareTo(a.get("billDate").getAsString()));
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(start + size, all.size()); i++) {
            out.add(row(s, all.get(i)));
        }
        return out;
    }

    private static JsonObject row(BackendServer s, JsonObject record) {
        JsonObject out = BackendServer.pick(record, "id", "storeId", "salerId", "billDate", "totalAmount");
        out.add("storeName", BackendServer.find(s.list("stores"), "id", record.get("storeId").getAsString()).get("name"));
        out.add("salerName", BackendServer.find(s.list("staff"), "id", record.get("salerId").getAsString()).get("name"));
        JsonObject tip = paidTip(s, record);
        out.addProperty("isReward", tip == null ? "0" : "1");
        out.addProperty("rewardAmount", tip == null ? "" : tip.get("amount").getAsString());
        out.addProperty("isComment", record.has("review") ? "1" : "0");
        JsonObject items = new JsonObject();
        items.add("productItemList", record.get("products"));
        items.add("serviceItemList", record.get("services"));
        out.add("cosumeItem", items);
        return out;
    }

    private static JsonObject paidTip(BackendServer s, JsonObject record) {
        for (JsonElement e : s.list("tipOrders")) {
            JsonObject tip = e.getAsJsonObject();
            if (tip.get("recordId").equals(record.get("id")) && tip.has("paid") && tip.get("paid").getAsBoolean()) {
                return tip;
            }
        }
        return null;
    }

    /** The user's own record, or Fail. */
    private static JsonObject record(BackendServer s, Req r, String id) {
        JsonObject record = id == null ? null : BackendServer.find(s.list("consumeRecords"), "id", id);
        if (record == null || !record.get("userID").equals(r.user().get("id"))) {
            throw new Fail(0, "消费记录不存在");
        }
        return record;
    }

    /** A new unpaid tip order for a record of the customer that has services and no paid tip yet. */
    private static JsonObject tip(BackendServer s, Req r, String amountKey, String channel) {
        JsonObject user = BackendServer.find(s.list("users"), "id", String.valueOf(r.str("customerId")));
        JsonObject record = BackendServer.find(s.list("consumeRecords"), "id", String.valueOf(r.str("retailId")));
        if (user == null || record == null || !record.get("userID").equals(user.get("id"))) {
            throw new Fail(0, "消费记录不存在");
        }
        if (record.getAsJsonArray("services").size() == 0) {
            throw new Fail(0, "没有服务项目，不能打赏");
        }
        if (paidTip(s, record) != null) {
            throw new Fail(0, "已经打赏过了");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(r.str(amountKey)));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal("200")) > 0) {
            throw new Fail(0, "打赏金额不正确");
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("id", "T" + System.currentTimeMillis() + (s.list("tipOrders").size() + 1));
        tip.add("recordId", record.get("id"));
        tip.add("salerId", record.get("salerId"));
        tip.addProperty("amount", amount.toPlainString());
        tip.addProperty("channel", channel);
        tip.addProperty("paid", false);
        s.list("tipOrders").add(tip);
        return tip;
    }

    private static JsonObject wxOrder(JsonObject tip) {
        JsonObject out = new JsonObject();
        out.addProperty("appid", WX_APP_ID);
        out.addProperty("noncestr", hex(16));
        out.addProperty("package", "Sign=WXPay");
        out.addProperty("partnerid", WX_PARTNER_ID);
        out.addProperty("prepayid", "wx" + tip.get("id").getAsString());
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String k : out.keySet()) {
            signed.append(k).append('=').append(out.get(k).getAsString()).append('&');
        }
        out.addProperty("sign", digest("MD5", signed + "key=" + PAY_KEY).toUpperCase());
        tip.add("prepayid", out.get("prepayid"));
        return out;
    }

    private static String alipayOrder(JsonObject tip) {
        String unsigned = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + tip.get("id").getAsString()
                + "\",\"total_amount\":\"" + tip.get("amount").getAsString() + "\",\"subject\":\"打赏\"}"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + LocalDateTime.now().format(TIME) + "&version=1.0";
        // Alipay's RSA2 sign is an RSA signature over the string with SHA-256, given in Base64;
        // this stub instead appends a lowercase hex SHA-256 digest of the unsigned string joined
        // to PAY_KEY, even though the string still says sign_type=RSA2.
        return unsigned + "&sign=" + digest("SHA-256", unsigned + PAY_KEY);
    }

    /** Saves one review of a record with services: score 1-5, remark, anonymity. */
    private static Object review(BackendServer s, Req r) {
        JsonObject record = record(s, r, r.str("retailId"));
        if (record.getAsJsonArray("services").size() == 0) {
            throw new Fail(0, "没有服务项目，不能评价");
        }
        if (record.has("review")) {
            throw new Fail(0, "已经评价过了");
        }
        int score = r.num("score", 0);
        if (score < 1 || score > 5) {
            throw new Fail(0, "请选择评分");
        }
        JsonObject review = new JsonObject();
        review.addProperty("score", String.valueOf(score));
        review.addProperty("remark", r.str("remark") == null ? "" : r.str("remark"));
        review.addProperty("isAnon", "1".equals(r.str("isAnon")));
        review.addProperty("time", LocalDateTime.now().format(TIME));
        record.add("review", review);
        return null;
    }

    /** Points for a share, once a day, to the current card and its points records. */
    private static JsonObject share(BackendServer s, Req r) {
        JsonObject card = CardApi.currentOrNull(s, r);
        if (card == null) {
            throw new Fail(0, "未绑卡用户不能获得积分");
        }
        String today = LocalDate.now().toString();
        if (card.has("lastShareDate") && card.get("lastShareDate").getAsString().equals(today)) {
            throw new Fail(0, "今天的分享积分已经领过了");
        }
        card.addProperty("lastShareDate", today);
        card.addProperty("integral", card.get("integral").getAsInt() + 5);
        JsonObject record = new JsonObject();
        record.addProperty("remark", "分享");
        record.addProperty("integral", "+5");
        record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        JsonArray records = new JsonArray();
        records.add(record);
        records.addAll(card.getAsJsonArray("integralRecords"));
        card.add("integralRecords", records);
        return BackendServer.pick(card, "integral");
    }

    /** "0" unused, "1" used, "2" expired (past its end date, today is still valid). */
    private static String status(JsonObject coupon) {
        return coupon.has("usedTime") ? "1"
                : LocalDate.parse(coupon.get("endDate").getAsString()).isBefore(LocalDate.now()) ? "2" : "0";
    }

    /** A page (start, size) of the user's coupons of one status, the soonest to end first. */
    private static JsonArray coupons(BackendServer s, Req r) {
        String userId = r.user().get("id").getAsString();
        int start = r.num("start", 0), size = r.num("size", 5);
        if (start < 0 || size < 1) {
            throw new Fail(0, "参数错误：start/size");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userID").getAsString().equals(userId) && status(c).equals(r.str("status"))) {
                all.add(c);
            }
        }
        all.sort((a, b) -> a.get("endDate").getAsString().compareTo(b.get("endDate").getAsString()));
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(start + size, all.size()); i++) {
            out.add(couponRow(all.get(i)));
        }
        return out;
    }

    private static JsonObject coupon(BackendServer s, Req r) {
        JsonObject c = BackendServer.find(s.list("coupons"), "customerCouponId", String.valueOf(r.str("customerCouponId")));
        if (c == null || !c.get("userID").equals(r.user().get("id"))) {
            throw new Fail(0, "优惠券不存在");
        }
        return c;
    }

    private static JsonObject couponRow(JsonObject c) {
        JsonObject out = BackendServer.pick(c, "customerCouponId", "couponId", "couponName", "amount", "endDate",
                "useStore", "description");
        out.addProperty("status", status(c));
        return out;
    }

    /** The profile in mks's names: interests joined with ',', the company type as its id and name. */
    private static JsonObject info(BackendServer s, JsonObject user) {
        JsonObject out = BackendServer.pick(user, "nickname", "birthday", "companyName");
        out.add("avatar", user.get("img"));
        List<String> interests = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("interest")) {
            interests.add(e.getAsJsonObject().get("name").getAsString());
        }
        out.addProperty("interests", String.join(",", interests));
        String cause = user.getAsJsonObject("cause").get("name").getAsString();
        JsonObject type = BackendServer.find(s.list("companyTypes"), "name", cause);
        out.addProperty("companyType", type == null ? "" : type.get("id").getAsString());
        out.addProperty("companyTypeName", cause);
        return out;
    }

    /** Saves the fields sent (none may be empty) and a Base64 avatar, which is kept and served as the user's photo. */
    private static Object update(BackendServer s, Req r) {
        JsonObject user = r.user();
        for (String k : new String[]{"nickname", "birthday", "interests", "companyType", "companyName", "avatar"}) {
            if (r.str(k) != null && r.str(k).trim().isEmpty()) {
                throw new Fail(0, "请输入信息");
            }
        }
        if (r.str("birthday") != null) {
            try {
                if (LocalDate.parse(r.str("birthday")).isAfter(LocalDate.now())) {
                    throw new Fail(0, "生日不能晚于今天");
                }
            } catch (DateTimeParseException e) {
                throw new Fail(0, "生日格式不正确");
            }
        }
        if (r.str("companyType") != null && BackendServer.find(s.list("companyTypes"), "id", r.str("companyType")) == null) {
            throw new Fail(0, "行业不存在");
        }
        if (r.str("avatar") != null) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.str("avatar"));
            } catch (IllegalArgumentException e) {
                throw new Fail(0, "头像格式不正确");
            }
            user.addProperty("img", s.keep(new Req.Upload("avatar", "avatar.jpg", "image/jpeg", bytes)));
        }
        for (String k : new String[]{"nickname", "birthday", "companyName"}) {
            if (r.str(k) != null) {
                user.addProperty(k, r.str(k).trim());
            }
        }
        if (r.str("interests") != null) {
            JsonArray interest = new JsonArray();
            for (String name : r.str("interests").split("[,，]")) {
                if (!name.trim().isEmpty()) {
                    interest.add(named(name.trim()));
                }
            }
            user.add("interest", interest);
        }
        if (r.str("companyType") != null) {
            user.add("cause", named(BackendServer.find(s.list("companyTypes"), "id", r.str("companyType"))
                    .get("name").getAsString()));
        }
        return null;
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
