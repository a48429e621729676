package stubserver;

/**
 * Open content: config pages, banners, the latest version, feedback (/open/static/*, /open/version/*, /open/advice).
 */
public class OpenApi {

    OpenApi(final StubServer server) {
    }
}
