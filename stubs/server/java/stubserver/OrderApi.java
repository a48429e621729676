package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Orders and appraisals that students make on the teacher's courses, with the teacher's replies (/teacher/orders/*, /teacher/appraise/*).
 */
public class OrderApi {

    final List<Map<String, Object>> orders;
    final List<Map<String, Object>> appraises;

    OrderApi(final StubServer server) {
        orders = server.seedList("orders");
        appraises = server.seedList("appraises");
    }
}
