/*
 * Named factory that creates a VdiControl for a given VdiSession.
 */
package app.util3;

import com.rensavex.common.vdi.VdiControl;

public interface VdiProvider {
    VdiControl createControl(com.rensavex.common.vdi.VdiSession vdiSession);

    String getName();
}
