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
    }
}
