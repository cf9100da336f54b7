/*
 * Starts the VDI screen for a result from an Activity, a support Fragment or a framework Fragment.
 * Before that, it drops rapid repeat calls and sets the server base URL from the parameter's
 * account. It also computes the screen size, in dp, that is available to that screen.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import com.rensavex.VDIParam;
import com.rensavex.vdi.VdiActivity;

import app.analytics2.AnalyticsEvents;
import app.core.Logger;
import app.util2.DisplayUtils;
import app.vdi.ServerConfig;

public class VdiLauncher {


	/**
	 * Shared by all callers, so any call within 500 ms of the last accepted call is dropped,
	 * whatever its origin.
	 */
	public static long lastClickTime = 0;

	/**
	 * 跳转到vdi
	 *
	 * @param ctx    activity or fragment
	 */
	public static void startVdi(Object ctx, VDIParam vdiParam, int requestCode) {

		//重复点击屏蔽
		long currentTimeMillis = System.currentTimeMillis();
		// Only accepted calls move lastClickTime. For calls at 0, 400 and 600 ms, the one at 400
		// is ignored and 600 is accepted. The debounce runs before validation, so a call that
		// later throws still uses up the window.
		boolean cantClick = currentTimeMillis - lastClickTime < 500;
		if (cantClick) {
			Logger.warn("VdiSdk", "showGuideThenVdi too fast,ignore");
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		if (cantClick) {
			return;
		}

		if (ctx == null) {
			throw new IllegalArgumentException("ctx is null");
		}
		if (vdiParam == null) {
			throw new IllegalArgumentException("param is null");
		}

		if (!vdiParam.isValid()) {
			throw new IllegalArgumentException("param is invalid");
		}

		// Only the scheme and host of the account are kept; any port, path or query in it is
		// dropped.
		Uri data = Uri.parse(vdiParam.getAccount());
		String baseUrl = data.getScheme() + "://" + data.getHost();
		ServerConfig.setBaseUrl(baseUrl);
		if (TextUtils.isEmpty(ServerConfig.baseUrl)) {
			throw new IllegalStateException("baseUrl is null");
		}

		Context context;
		Object activity;
		// A framework Fragment supplies its Activity as the context. Any ctx that is not a
		// Fragment is cast to Context, so another type throws ClassCastException here.
		if (ctx instanceof Fragment) {
			activity = ((Fragment) ctx);
			context = ((Fragment) ctx).getContext();
		} else if (ctx instanceof android.app.Fragment) {
			activity = ((android.app.Fragment) ctx);
			context = ((android.app.Fragment) ctx).getActivity();
		} else {
			activity = ctx;
			context = (Context) ctx;
		}

		Intent startVdiIntent = new Intent(context, VdiActivity.class);
		startVdiIntent.putExtra("vdiParam", vdiParam);
		Logger.info("VdiSdk", "startVdi:" + System.currentTimeMillis());

		if (activity instanceof Activity) {
			((Activity) activity).startActivityForResult(startVdiIntent, requestCode);
		} else if (activity instanceof Fragment) {
			((Fragment) activity).startActivityForResult(startVdiIntent, requestCode);
		} else if (activity instanceof android.app.Fragment) {
			((android.app.Fragment) activity).startActivityForResult(startVdiIntent, requestCode);
		}

		//记录埋点
		AnalyticsEvents.handleVdiLink(context, vdiParam);
	}

	/**
	 * Without a context, returns 360 by 698 (640 plus 58). Otherwise it converts a 44 dp toolbar
	 * to pixels, passes it to DisplayUtils for the available pixel size, and divides each side by
	 * density with rounding. For example, 1080 by 2148 px at density 3 gives 360 by 716.
	 */
	public static ScreenSize computeScreenSize(Context context) {
		if (context == null) {
			return new ScreenSize(360, 640 + 58);
		}

		int toolbarDP = 44;

		// At density 3, 44 dp becomes 132 px.
		int toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toolbarDP, context.getResources().getDisplayMetrics());

		Logger.debug("VdiSdk", "toolbarHeight：" + toolbarHeight);

		ScreenSize vdiScreenSize = DisplayUtils.getAvailableScreenSize(context, 0, toolbarHeight);
		Logger.debug("VdiSdk", "vdiScreenSize:" + vdiScreenSize);
		float density = context.getResources().getDisplayMetrics().density;
		Logger.debug("VdiSdk", "densityDpi:%s", density);

		int width = Math.round(vdiScreenSize.getWidth() / density);
		int height = Math.round(vdiScreenSize.getHeight() / density);
		return new ScreenSize(width, height);
	}
}
