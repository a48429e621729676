package stubserver;

/**
 * The teacher's teaching addresses (/teacher/address/*).
 */
public class AddressApi {

    AddressApi(final StubServer server) {
    }
}
