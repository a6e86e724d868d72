// Stand-in backend (the app's own server can't be had): feedback from the contact-support form, kept in the state's
// "feedbacks" list with its photos.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(final BackendServer s) {
        s.post("/user/v1/feedback/uploadFeedback", r -> upload(s, r));
    }

    /** Type 投诉, 功能意见 or 其他, content of 11 to 500 characters, an optional mobile and the "images" parts. */
    private static Object upload(BackendServer s, Req r) {
        String type = r.str("type"), content = r.str("content"), mobile = r.str("mobile");
        if (!Arrays.asList("投诉", "功能意见", "其他").contains(type)) {
            throw new Fail(0, "请选择反馈类型");
        }
        if (content == null || content.trim().length() <= 10 || content.length() > 500) {
            throw new Fail(0, "反馈内容须为11到500个字");
        }
        if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new Fail(0, "请输入正确的手机号码");
        }
        JsonElement userId = r.token == null ? null : s.state().getAsJsonObject("tokens").get(r.token);
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", "f" + (feedbacks(s).size() + 1));
        feedback.add("userID", userId);
        feedback.addProperty("type", type);
        feedback.addProperty("content", content);
        feedback.addProperty("mobile", mobile == null ? "" : mobile);
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files) {
            if ("images".equals(f.name)) {
                images.add(s.keep(f));
            }
        }
        feedback.add("images", images);
        feedbacks(s).add(feedback);
        return null;
    }

    private static JsonArray feedbacks(BackendServer s) {
        if (!s.state().has("feedbacks")) {
            s.state().add("feedbacks", new JsonArray());
        }
        return s.list("feedbacks");
    }
}
