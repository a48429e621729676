package stubserver;

/**
 * Settings: password change and message flags (/teacher/setting/*).
 */
public class SettingApi {

    SettingApi(final StubServer server) {
    }
}
