/*
 * Part of the mall server stand-in (see MallServer): the paths of the Me tab, settings, privacy, coupons, messages, favourites and login.
 */
package mallserver;

final class MeEndpoints {

    private MeEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
