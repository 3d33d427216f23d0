/*
 * Stand-in for the native engine libastrowingg, which is not rebuilt: Robolectric shadows answer the
 * app's native methods. Each call is logged under the tag "Engine" with its arguments; the saved
 * data handed to nativeLoadConf is kept and handed back by nativeSave. No game logic.
 */
package libastrowingg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pelnonex.aw2plusgoogletapjoy.AWRenderer")
public class ShadowAWRenderer {
	@Implementation
	protected static void nativeInit(String apkpath) {
		NativeEngine.call("nativeInit", apkpath);
	}

	@Implementation
	protected static void nativeLoadConf(String params) {
		NativeEngine.call("nativeLoadConf", params);
		NativeEngine.kept = params == null ? "" : params;
	}

	@Implementation
	protected static void nativeReload() {
		NativeEngine.call("nativeReload");
	}

	@Implementation
	protected static void nativeResize(int w, int h) {
		NativeEngine.call("nativeResize", w, h);
	}

	@Implementation
	protected static void nativeRender() {
		NativeEngine.call("nativeRender");
	}
}
