package stubserver;

import java.util.List;
import java.util.Map;

/**
 * The teacher's subjects and their pictures, and the subject-type tree (/teacher/subject/*, /open/subject/*).
 */
public class SubjectApi {

    final List<Map<String, Object>> subjects;

    SubjectApi(final StubServer server) {
        subjects = server.seedList("subjects");
    }
}
