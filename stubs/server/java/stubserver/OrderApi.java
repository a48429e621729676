package stubserver;

/**
 * Orders and appraisals that students make on the teacher's courses, with the teacher's replies (/teacher/orders/*, /teacher/appraise/*).
 */
public class OrderApi {

    OrderApi(final StubServer server) {
    }
}
