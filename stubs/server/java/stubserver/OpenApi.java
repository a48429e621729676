package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Open content: config pages, banners, the latest version, feedback (/open/static/*, /open/version/*, /open/advice).
 */
public class OpenApi {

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
    }
}
