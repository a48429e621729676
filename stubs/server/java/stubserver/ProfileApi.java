package stubserver;

/**
 * The teacher's profile: /teacher/info/edit reads it (token only) or changes the fields the form
 * carries, and always answers the whole profile.
 */
public class ProfileApi {

    static final String[] FIELDS = { "real_name", "sex", "mobile_no", "email", "school", "professional", "degree",
            "teach_age", "brief", "teach_result", "organization" };

    ProfileApi(final StubServer server) {
        server.route("/teacher/info/edit", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                boolean changed = false;
                for (String field : FIELDS) {
                    if (r.has(field)) {
                        teacher.info.put(field, r.param(field));
                        changed = true;
                    }
                }
                return StubServer.ok(changed ? "修改成功" : "获取成功", teacher.info);
            }
        });
    }
}
