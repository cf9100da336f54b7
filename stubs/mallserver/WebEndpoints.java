/*
 * Part of the mall server stand-in (see MallServer): the paths of web pages, the VDI container, files, screen record and analytics.
 */
package mallserver;

final class WebEndpoints {

    private WebEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
