/*
 * Part of the mall server stand-in (see MallServer): the paths of orders: list, detail, logistics and trace.
 */
package mallserver;

final class OrderEndpoints {

    private OrderEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
