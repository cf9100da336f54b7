package app.display;

import android.content.Context;

/**
 * Overwrites the display's xdpi using the screen width measured against a 750-unit design width.
 */
public class ScreenAdapter {
	
	private static final float xdpi = 254.0f;

	public static void adjustXdpi(Context context) {
		// A 1080-px-wide screen gives 1080/750 = 1.44, and 1.44 × 254 = 365.76 xdpi.
		float xdpi = toDpi(context.getResources().getDisplayMetrics().widthPixels / 750.0f); 
		context.getResources().getDisplayMetrics().xdpi = xdpi;
	}
	
	private static float toDpi(float f) {
		return f*xdpi;
	}
}
