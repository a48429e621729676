package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The teacher's subjects and their pictures, and the subject-type tree (/teacher/subject/*, /open/subject/*).
 */
public class SubjectApi {

    final List<Map<String, Object>> subjects;

    SubjectApi(final StubServer server) {
        subjects = server.seedList("subjects");
        server.route("/teacher/subject/showlist", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> subject : subjects) {
                    if (teacher.teacher_id.equals(subject.get("teacher_id"))) {
                        list.add(subject);
                    }
                }
                return StubServer.ok("获取成功", list);
            }
        });
    }
}
