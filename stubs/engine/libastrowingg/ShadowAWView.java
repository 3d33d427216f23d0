/*
 * Stand-in for the native engine libastrowingg, which is not rebuilt: Robolectric shadows answer the
 * app's native methods. Each call is logged under the tag "Engine" with its arguments; the saved
 * data handed to nativeLoadConf is kept and handed back by nativeSave. No game logic.
 */
package libastrowingg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(className = "com.pelnonex.aw2plusgoogletapjoy.AWView")
public class ShadowAWView extends ShadowGLSurfaceView {
	@Implementation
	protected static void nativeMouseDown(int x, int y) {
		NativeEngine.call("nativeMouseDown", x, y);
	}

	@Implementation
	protected static void nativeMouseUp(int x, int y) {
		NativeEngine.call("nativeMouseUp", x, y);
	}

	@Implementation
	protected static void nativeMouseMove(int x, int y) {
		NativeEngine.call("nativeMouseMove", x, y);
	}
}
