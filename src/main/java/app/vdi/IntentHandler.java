/*
 * Callback contract for a component that receives an Android Intent and acts on it.
 */
package app.vdi;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
