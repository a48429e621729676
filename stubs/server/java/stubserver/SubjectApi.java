package stubserver;

/**
 * The teacher's subjects and their pictures, and the subject-type tree (/teacher/subject/*, /open/subject/*).
 */
public class SubjectApi {

    SubjectApi(final StubServer server) {
    }
}
