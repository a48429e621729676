package stubserver;

/**
 * Courses, their timetable (syllabus) and photos (/teacher/course/*, /teacher/syllabus/*, /open/course/*).
 */
public class CourseApi {

    CourseApi(final StubServer server) {
    }
}
