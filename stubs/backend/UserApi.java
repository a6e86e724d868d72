// Stand-in backend (the app's own server can't be had): login by SMS code (the code is printed, as an SMS gateway would send
// it), WeChat binding, the user's profile and its changes, and the count of order services waiting for a review.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static void register(final BackendServer s) {
        s.post("/user/v1/opt/validateCodeSend", r -> sendCode(s, r));
        s.post("/user/v1/opt/loginByValidateCode", r -> {
            String mobile = checkCode(s, r);
            JsonObject user = BackendServer.find(s.list("users"), "mobile", mobile);
            return login(s, user != null ? user : newUser(s, mobile));
        });
        s.post("/user/v1/opt/isWeiXinBindCustomer", r -> {
            JsonObject user = weiXinUser(s, r);
            boolean bound = user != null && !user.get("mobile").getAsString().isEmpty();
            JsonObject out = bound ? login(s, user) : new JsonObject();
            out.addProperty("bind", bound);
            return out;
        });
        s.post("/user/v1/opt/loginWeiXinBind", r -> bindWeiXin(s, r));
        s.post("/user/v1/opt/getUserBaseInfoList", r -> BackendServer.pick(r.user(), "nickname", "img", "mobile", "birthday",
                "mySkin", "companyName", "sex", "cause", "interest", "bindCard"));
        s.post("/app/order/getMyOrderAwaitJudgementNumber", r -> awaitJudgement(s, r));
        s.post("/user/v1/opt/UpdateUserBaseInfo", r -> update(s, r));
    }

    /** Issues a six-digit code for the mobile, kept until it is used or another one is sent. */
    static Object sendCode(BackendServer s, Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(s).addProperty(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return null;
    }

    private static JsonObject codes(BackendServer s) {
        if (!s.state().has("smsCodes")) {
            s.state().add("smsCodes", new JsonObject());
        }
        return s.state().getAsJsonObject("smsCodes");
    }

    /** The request's mobile when its code is the one sent to it (the code is then used up); else the failure to show. */
    static String checkCode(BackendServer s, Req r) {
        String mobile = r.str("mobile"), code = r.str("code");
        if (mobile == null || mobile.isEmpty() || code == null || code.isEmpty()) {
            throw new Fail(0, "请输入手机号码和验证码");
        }
        JsonElement sent = codes(s).get(mobile);
        if (sent == null) {
            throw new Fail(0, "请先获取验证码");
        }
        if (!sent.getAsString().equals(code)) {
            throw new Fail(0, "验证码错误");
        }
        codes(s).remove(mobile);
        return mobile;
    }

    static JsonObject newUser(BackendServer s, String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + (s.list("users").size() + 1));
        user.addProperty("mobile", mobile);
        for (String k : new String[]{"nickname", "img", "birthday", "mySkin", "companyName"}) {
            user.addProperty(k, "");
        }
        user.add("sex", item(""));
        user.add("cause", item(""));
        user.add("interest", new JsonArray());
        user.addProperty("bindCard", false);
        s.list("users").add(user);
        return user;
    }

    private static JsonObject item(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    /** A new token for the user: what the app keeps as its login. */
    static JsonObject login(BackendServer s, JsonObject user) {
        String token = UUID.randomUUID().toString();
        s.state().getAsJsonObject("tokens").addProperty(token, user.get("id").getAsString());
        JsonObject out = new JsonObject();
        out.add("userID", user.get("id"));
        out.addProperty("token", token);
        out.addProperty("privateKey", UUID.randomUUID().toString().replace("-", ""));
        out.add("mobile", user.get("mobile"));
        out.add("bindCard", user.get("bindCard"));
        return out;
    }

    private static JsonObject weiXinUser(BackendServer s, Req r) {
        String openId = r.str("openId");
        if (openId == null || openId.isEmpty()) {
            throw new Fail(0, "缺少微信授权信息");
        }
        return BackendServer.find(s.list("users"), "openId", openId);
    }

    /** Binds the WeChat account to the mobile's user (made when new); the WeChat name, photo and sex fill empty fields. */
    private static Object bindWeiXin(BackendServer s, Req r) {
        JsonObject bound = weiXinUser(s, r);
        String mobile = checkCode(s, r);
        JsonObject user = BackendServer.find(s.list("users"), "mobile", mobile);
        if (bound != null && bound != user) {
            throw new Fail(0, "该微信已绑定其他手机号");
        }
        if (user == null) {
            user = newUser(s, mobile);
        }
        user.addProperty("openId", r.str("openId"));
        fill(user, "nickname", r.str("nickName"));
        fill(user, "img", r.str("image"));
        if (r.str("sex") != null && user.getAsJsonObject("sex").get("name").getAsString().isEmpty()) {
            user.add("sex", item(r.str("sex")));
        }
        return login(s, user);
    }

    private static void fill(JsonObject user, String key, String value) {
        if (value != null && user.get(key).getAsString().isEmpty()) {
            user.addProperty(key, value);
        }
    }

    /** Service items of the user's orders that can be reviewed (orderJudgementClose 1). */
    private static JsonObject awaitJudgement(BackendServer s, Req r) {
        String id = r.user().get("id").getAsString();
        int n = 0;
        for (JsonElement e : s.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (id.equals(order.get("userID").getAsString())) {
                for (JsonElement item : order.getAsJsonArray("serviceList")) {
                    n += item.getAsJsonObject().get("orderJudgementClose").getAsInt() == 1 ? 1 : 0;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("awaitJudgementNumber", n);
        return out;
    }

    /** Saves the fields given in "param" (interests joined with '@') and the last uploaded image as the photo. */
    private static Object update(BackendServer s, Req r) {
        JsonObject user = r.user();
        String[][] plain = {{"nickName", "nickname"}, {"birthday", "birthday"}, {"companyName", "companyName"}, {"mySkin", "mySkin"}};
        for (String[] k : plain) {
            if (r.str(k[0]) != null) {
                user.addProperty(k[1], r.str(k[0]));
            }
        }
        if (r.data.has("calendar")) {
            user.add("calendar", r.data.get("calendar"));
        }
        for (String k : new String[]{"sex", "cause"}) {
            if (r.str(k) != null) {
                user.add(k, item(r.str(k)));
            }
        }
        if (r.str("interest") != null) {
            JsonArray interest = new JsonArray();
            for (String name : r.str("interest").split("@")) {
                if (!name.trim().isEmpty()) {
                    interest.add(item(name.trim()));
                }
            }
            user.add("interest", interest);
        }
        for (Req.Upload f : r.files) {
            if ("images".equals(f.name) && f.bytes.length > 0) {
                user.addProperty("img", s.keep(f));
            }
        }
        return null;
    }
}
