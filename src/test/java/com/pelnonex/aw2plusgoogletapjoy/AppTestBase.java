/*
 * Shared base for the app's Robolectric tests. launch builds AstroWings through its whole
 * start-up, and startGame then calls Start so the game view exists. The helpers read engine calls
 * from the "Engine" log tag, reach private fields by reflection, press buttons on the latest alert
 * and invoke Native's private callbacks as the engine would. Each helper drains the main looper
 * afterwards, so posted work has run before the assertions. The After step purges the sound engine
 * and clears Native's listener, so that static state does not leak into the next test.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;

import com.pelnonex.aw2plusgoogletapjoy.audio.SoundEngine;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Launches the app as its host does; the engine stand-in's log is the witness of engine calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ActivityController<AstroWings> controller;
	AstroWings activity;

	@Before
	public void describeMedia() {
		// Every MediaPlayer data source reports a 1000 ms duration and no preparation delay, so
		// players created from raw resources can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void resetAppState() {
		// The engine is static; without this purge, a later test would reuse it and this test's
		// pool.
		SoundEngine.purgeSharedEngine();
		Native.setListener(null);
	}

	void launch() {
		// setup runs the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(AstroWings.class).setup();
		activity = controller.get();
		idle();
	}

	/** Launch, then begin behind the licence check, which the stand-in refuses. */
	void startGame() {
		launch();
		activity.Start();
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper; in Robolectric's paused looper mode, posted
		// work waits until the test idles the looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> engine() {
		return logs("Engine");
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Returns only the messages, in log order. Within one test the list keeps growing, so
		// checks use contains or the tail of the list.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AstroWings", Context.MODE_PRIVATE);
	}

	AWView view() {
		return (AWView) field(activity, AstroWings.class, "mView");
	}

	static ShadowSoundPool pool() {
		// Reads the private pool of the current shared engine; calling this before any sound has
		// played creates an engine.
		return shadowOf((SoundPool) field(SoundEngine.sharedEngine(), SoundEngine.class, "soundPool"));
	}

	static String latestDialog() {
		return Launcher.describe(ShadowAlertDialog.getLatestAlertDialog());
	}

	static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static void clickOK() {
		click(DialogInterface.BUTTON_POSITIVE);
	}

	static Object field(Object target, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// A null target reads a static field, as the tests do for AstroWings' nItem.
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls one of Native's private callbacks, as the engine does. */
	static void fromEngine(String callback, Object... args) {
		// Methods are matched by name only, so the first declared method with that name is
		// invoked. The args, after unboxing, must fit its parameters.
		for (Method m : Native.class.getDeclaredMethods())
			if (m.getName().equals(callback)) try {
				m.setAccessible(true);
				m.invoke(null, args);
				idle();
				return;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		// Native declares no method with this name.
		throw new AssertionError(callback);
	}
}
