/*
 * Supplies extra HTTP headers computed from a request body's text.
 */
package app.network;

import java.util.HashMap;

public interface HeaderProvider {
    HashMap<String, String> headersFor(String content);
}
