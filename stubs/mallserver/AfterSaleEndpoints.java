/*
 * Part of the mall server stand-in (see MallServer): the paths of after-sales.
 */
package mallserver;

final class AfterSaleEndpoints {

    private AfterSaleEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
