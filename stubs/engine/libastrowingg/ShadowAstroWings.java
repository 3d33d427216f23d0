/*
 * Stand-in for the native engine libastrowingg, which is not rebuilt: Robolectric shadows answer the
 * app's native methods. Each call is logged under the tag "Engine" with its arguments; the saved
 * data handed to nativeLoadConf is kept and handed back by nativeSave. No game logic.
 */
package libastrowingg;

import com.pelnonex.aw2plusgoogletapjoy.AstroWings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AstroWings.class)
public class ShadowAstroWings extends ShadowActivity {
	@Implementation
	protected static int nativeIsTransition() {
		NativeEngine.call("nativeIsTransition");
		return 0;
	}

	@Implementation
	protected static void nativeBuyItem(int item) {
		NativeEngine.call("nativeBuyItem", item);
	}

	@Implementation
	protected static void nativeResetGL() {
		NativeEngine.call("nativeResetGL");
	}

	@Implementation
	protected static void nativePause() {
		NativeEngine.call("nativePause");
	}

	@Implementation
	protected static void nativeRestart() {
		NativeEngine.call("nativeRestart");
	}

	@Implementation
	protected static void nativeSetLanguage(int l) {
		NativeEngine.call("nativeSetLanguage", l);
	}

	@Implementation
	protected static String nativeSave() {
		NativeEngine.call("nativeSave");
		return NativeEngine.kept;
	}

	@Implementation
	protected static void nativeKillPlayer() {
		NativeEngine.call("nativeKillPlayer");
	}

	@Implementation
	protected static void nativeRewardTNK(int value) {
		NativeEngine.call("nativeRewardTNK", value);
	}

	@Implementation
	protected static void nativeSoundLoad(int value) {
		NativeEngine.call("nativeSoundLoad", value);
	}

	@Implementation
	protected static void nativeYesItem() {
		NativeEngine.call("nativeYesItem");
	}

	@Implementation
	protected static void nativeYesUpgrade() {
		NativeEngine.call("nativeYesUpgrade");
	}
}
