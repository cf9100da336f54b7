/*
 * Checks for and registers the recording VDI: isSupported tests the platform level, and
 * registerRecordVdi adds a provider to VdiController under the name recordVdi.
 */
package app.state;

import android.os.Build;

import com.rensavex.common.vdi.VdiControl;
import com.rensavex.common.vdi.VdiController;
import com.rensavex.common.vdi.VdiSession;

import app.util3.VdiProvider;

/**
 * 描述：开启 VDI 能力
 *
 */
public class VdiSupport {
    /**
     * 判断是否支持VDI能力
     */
    public static boolean isSupported() {
        // True on API level 21 and above; lower levels report no support.
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 注册可用的VDI
     */
    public static void registerRecordVdi() {
        VdiController.register(new VdiProvider() {
            @Override
            public String getName() {
                return "recordVdi";
            }

            @Override
            public VdiControl createControl(VdiSession host) {
                // A new RecordControl is built for each session the controller passes in.
                return new RecordControl(host);
            }
        });
    }
}
