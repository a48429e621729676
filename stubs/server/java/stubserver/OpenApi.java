package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Open content: config pages, banners, the latest version, feedback (/open/static/*, /open/version/*, /open/advice).
 */
public class OpenApi {

    /** The feedback received: teacher_id (null without a login), title, content, user_type. */
    public final List<Map<String, Object>> advices = new ArrayList<Map<String, Object>>();

    OpenApi(final StubServer server) {
        for (final String page : new String[] { "registerdeclare", "teacherquestions", "indexpage" }) {
            JsonObject seeded = server.seed.getAsJsonObject("pages").getAsJsonObject(page);
            final Map<String, Object> config = new LinkedHashMap<String, Object>();
            config.put("configuration_title", seeded.get("title").getAsString());
            config.put("configuration_value", server.saveFile(
                    seeded.get("html").getAsString().getBytes(StandardCharsets.UTF_8), page + ".html"));
            server.route("/open/static/" + page, new StubServer.Handler() {
                public Object handle(StubServer.Request r) {
                    return StubServer.ok("获取成功", config);
                }
            });
        }
        server.route("/open/advice", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                String content = r.param("content");
                if (StubServer.isEmpty(content)) {
                    return StubServer.fail("反馈内容不能为空");
                }
                AccountApi.Teacher teacher = r.teacher();
                Map<String, Object> advice = new LinkedHashMap<String, Object>();
                advice.put("teacher_id", teacher == null ? null : teacher.teacher_id);
                advice.put("title", r.param("title"));
                advice.put("content", content);
                advice.put("user_type", r.intParam("user_type", 0));
                advices.add(advice);
                return StubServer.ok("感谢您的反馈", null);
            }
        });
    }
}
