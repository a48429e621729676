package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Courses, their timetable (syllabus) and photos (/teacher/course/*, /teacher/syllabus/*, /open/course/*).
 */
public class CourseApi {

    final List<Map<String, Object>> courses;

    CourseApi(final StubServer server) {
        courses = server.seedList("courses");
        server.route("/teacher/course/delete", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                AccountApi.Teacher teacher = r.teacher();
                if (teacher == null) {
                    return StubServer.needLogin();
                }
                Map<String, Object> course = StubServer.find(courses, "course_id", r.param("id"));
                if (course == null || !teacher.teacher_id.equals(course.get("teacher_id"))) {
                    return StubServer.fail("课程不存在");
                }
                courses.remove(course);
                return StubServer.ok("课程已取消", null);
            }
        });
    }
}
