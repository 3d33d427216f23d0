/*
 * Stand-in for the native engine libastrowingg, which is not rebuilt: Robolectric shadows answer the
 * app's native methods. Each call is logged under the tag "Engine" with its arguments; the saved
 * data handed to nativeLoadConf is kept and handed back by nativeSave. No game logic.
 */
package libastrowingg;

import android.util.Log;

public final class NativeEngine {
	public static final String TAG = "Engine";

	static String kept = "";

	static void call(String name, Object... args) {
		StringBuilder text = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) text.append(i == 0 ? "" : ",").append(args[i]);
		Log.d(TAG, text.append(')').toString());
	}
}
