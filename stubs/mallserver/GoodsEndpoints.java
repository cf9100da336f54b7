/*
 * Part of the mall server stand-in (see MallServer): the paths of categories, goods lists, search, goods detail and coupons on goods pages.
 */
package mallserver;

final class GoodsEndpoints {

    private GoodsEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
