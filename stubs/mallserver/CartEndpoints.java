/*
 * Part of the mall server stand-in (see MallServer): the paths of the cart, order confirmation and addresses.
 */
package mallserver;

final class CartEndpoints {

    private CartEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
