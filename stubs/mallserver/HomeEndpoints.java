/*
 * Part of the mall server stand-in (see MallServer): the paths of launch, the main screen, the home page, app update and ads.
 */
package mallserver;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
