/*
 * Part of the mall server stand-in (see MallServer): the paths of the cashier, payment, real-name check, bank cards and the trade password.
 */
package mallserver;

final class PayEndpoints {

    private PayEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
    }
}
