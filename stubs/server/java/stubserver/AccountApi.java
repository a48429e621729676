package stubserver;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts (/teacher/static/*): teachers, passwords, tokens and SMS codes. A code is made per
 * mobile and type (1 register, 2 find password, 3 SMS login) and printed as the SMS it would be.
 */
public class AccountApi {

    /** One teacher: login data and the profile that userDetial answers. */
    public static class Teacher {
        public String teacher_id;
        public String mobile;
        public String password;
        public final Map<String, Object> info = new LinkedHashMap<String, Object>();
    }

    private final StubServer server;
    private final Map<String, Teacher> byMobile = new LinkedHashMap<String, Teacher>();
    private final Map<String, Teacher> byToken = new HashMap<String, Teacher>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    private int nextId = 1;

    AccountApi(final StubServer server) {
        this.server = server;
        for (JsonElement seeded : server.seed.getAsJsonArray("teachers")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = (Map<String, Object>) StubServer.plain(seeded);
            Teacher teacher = create((String) fields.remove("mobile"), (String) fields.remove("password"));
            teacher.info.putAll(fields);
        }
        server.route("/teacher/static/sms", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                String mobile = r.param("mobile_no");
                int type = r.intParam("type", 0);
                boolean known = byMobile.containsKey(mobile);
                if (type == 1 && known) {
                    return StubServer.fail("该手机号已注册");
                }
                if ((type == 2 || type == 3) && !known) {
                    return StubServer.fail("该手机号未注册");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(mobile + "#" + type, code);
                System.out.println("SMS to " + mobile + ": " + code);
                return StubServer.ok("验证码已发送", null);
            }
        });
        server.route("/teacher/static/register1", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                String mobile = r.param("mobile_no");
                if (!codeMatches(mobile, 1, r.param("verifycodes"))) {
                    return StubServer.fail("验证码错误");
                }
                return byMobile.containsKey(mobile) ? StubServer.fail("该手机号已注册") : StubServer.ok("验证成功", null);
            }
        });
        server.route("/teacher/static/register2", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                String mobile = r.param("mobile_no");
                if (!codeMatches(mobile, 1, r.param("verifycodes"))) {
                    return StubServer.fail("验证码错误");
                }
                if (byMobile.containsKey(mobile)) {
                    return StubServer.fail("该手机号已注册");
                }
                String password = passwords(r);
                if (password == null) {
                    return StubServer.fail("两次输入密码不一致");
                }
                codes.remove(mobile + "#1");
                Teacher teacher = create(mobile, password);
                // A full profile with nothing set yet: sex "0" is neither 1 (male) nor 2 (female).
                for (String field : ProfileApi.FIELDS) {
                    teacher.info.put(field, "");
                }
                teacher.info.put("sex", "0");
                teacher.info.put("avatar_small", "");
                teacher.info.put("mobile_no", mobile);
                return StubServer.ok("注册成功", login(teacher));
            }
        });
        server.route("/teacher/static/login", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                Teacher teacher = byMobile.get(r.param("login_name"));
                if (r.intParam("type", 1) == 2) {
                    if (teacher == null || !codeMatches(teacher.mobile, 3, r.param("password"))) {
                        return StubServer.fail("验证码错误");
                    }
                    codes.remove(teacher.mobile + "#3");
                } else if (teacher == null || !teacher.password.equals(r.param("password"))) {
                    return StubServer.fail("用户名或密码错误");
                }
                return StubServer.ok("登录成功", login(teacher));
            }
        });
        server.route("/teacher/static/logout", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                return byToken.remove(r.param("token")) == null ? StubServer.needLogin() : StubServer.ok("退出成功", null);
            }
        });
        server.route("/teacher/static/resetpwd1", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                String mobile = r.param("mobile_no");
                if (!byMobile.containsKey(mobile)) {
                    return StubServer.fail("该手机号未注册");
                }
                return codeMatches(mobile, 2, r.param("verifycodes")) ? StubServer.ok("验证成功", null)
                        : StubServer.fail("验证码错误");
            }
        });
        server.route("/teacher/static/resetpwd2", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                Teacher teacher = byMobile.get(r.param("mobile_no"));
                if (teacher == null || !codeMatches(teacher.mobile, 2, r.param("verifycodes"))) {
                    return StubServer.fail("验证码错误");
                }
                String password = passwords(r);
                if (password == null) {
                    return StubServer.fail("两次输入密码不一致");
                }
                codes.remove(teacher.mobile + "#2");
                teacher.password = password;
                return StubServer.ok("密码修改成功，请重新登录", idOf(teacher));
            }
        });
    }

    /** The code last sent to the mobile for the type, or null (for tests, which can't read SMS). */
    public String lastSmsCode(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    public Teacher byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public Teacher byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** password1 when it equals password2 and is not empty, else null. */
    static String passwords(StubServer.Request r) {
        String password = r.param("password1");
        return password != null && !password.isEmpty() && password.equals(r.param("password2")) ? password : null;
    }

    static Map<String, Object> idOf(Teacher teacher) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("teacher_id", teacher.teacher_id);
        return data;
    }

    private boolean codeMatches(String mobile, int type, String code) {
        return code != null && code.equals(codes.get(mobile + "#" + type));
    }

    private Teacher create(String mobile, String password) {
        Teacher teacher = new Teacher();
        teacher.teacher_id = String.valueOf(nextId++);
        teacher.mobile = mobile;
        teacher.password = password;
        byMobile.put(mobile, teacher);
        return teacher;
    }

    private Map<String, Object> login(Teacher teacher) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, teacher);
        Map<String, Object> data = idOf(teacher);
        data.put("login_name", teacher.mobile);
        data.put("device_no", "");
        data.put("token", token);
        return data;
    }
}
