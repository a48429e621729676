package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings: password change and message flags (/teacher/setting/*), and the latest version
 * (/open/version/latest), whose file the server serves at version_link.
 */
public class SettingApi {

    /** The six message flags, each "ON" or "OFF"; all are on for a teacher who never set them. */
    static final String[] FLAGS = { "msg_power", "msg_pay_finish", "msg_apraise", "msg_advance", "msg_goclass",
            "sms_power" };

    private final Map<String, Map<String, Object>> flags = new HashMap<String, Map<String, Object>>();

    /** The latest version as the server answers it (tests may change it). */
    public final Map<String, Object> version = new LinkedHashMap<String, Object>();

    SettingApi(final StubServer server) {
        JsonObject seeded = server.seed.getAsJsonObject("version");
        for (String field : new String[] { "version_name", "system_type", "version_type", "version_date",
                "version_number" }) {
            version.put(field, seeded.get(field).getAsString());
        }
        String file = seeded.get("file").getAsString();
        version.put("version_link", server.saveFile(("51寻课教师版安装包 " + file).getBytes(StandardCharsets.UTF_8), file));

        server.route("/open/version/latest", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                if (!version.get("system_type").equals(r.param("system_type"))
                        || !version.get("version_type").equals(r.param("version_type"))) {
                    return StubServer.fail("暂无该版本信息");
                }
                return StubServer.ok("获取成功", version);
            }
        });
        server.route("/teacher/setting/getsms", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", flags(teacher.teacher_id));
            }
        });
        server.route("/teacher/setting/setsms", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                for (String flag : FLAGS) {
                    if (!"ON".equals(r.param(flag)) && !"OFF".equals(r.param(flag))) {
                        return StubServer.fail("设置有误，请重试");
                    }
                }
                Map<String, Object> set = flags(teacher.teacher_id);
                for (String flag : FLAGS) {
                    set.put(flag, r.param(flag));
                }
                return StubServer.ok("设置成功", null);
            }
        });
        server.route("/teacher/setting/resetpassword", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                if (!teacher.password.equals(r.param("password"))) {
                    return StubServer.fail("原密码错误");
                }
                String password = AccountApi.passwords(r);
                if (password == null) {
                    return StubServer.fail("两次输入密码不一致");
                }
                teacher.password = password;
                return StubServer.ok("密码修改成功", AccountApi.idOf(teacher));
            }
        });
    }

    /** The teacher's message flags (the defaults until the teacher sets them). */
    public Map<String, Object> flags(String teacherId) {
        Map<String, Object> set = flags.get(teacherId);
        if (set == null) {
            set = new LinkedHashMap<String, Object>();
            for (String flag : FLAGS) {
                set.put(flag, "ON");
            }
            flags.put(teacherId, set);
        }
        return set;
    }
}
