package stubserver;

import java.util.List;
import java.util.Map;

/**
 * The teacher's teaching addresses (/teacher/address/*).
 */
public class AddressApi {

    final List<Map<String, Object>> addresses;

    AddressApi(final StubServer server) {
        addresses = server.seedList("addresses");
    }
}
