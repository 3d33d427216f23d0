/*
 * Checks the running game: the content view, wake lock and screen flag; surface callbacks reaching
 * the engine; saved data in the "gamedata" preference; touches turned into engine mouse calls;
 * alerts raised by the engine; the back key; lifecycle steps; and a few public helpers. Engine
 * calls are read back from the "Engine" log. The saved-data checks rest on the shadowed engine
 * keeping what nativeLoadConf received and handing it back on save.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pelnonex.aw2plusgoogletapjoy.audio.SoundEngine;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTestBase {
	@Test
	public void startShowsGameViewOnceAndSetsLanguage() {
		startGame();
		AWView view = view();
		// The game view is expected to be the content view, and it holds the renderer used in the
		// later tests.
		assertSame(view, shadowOf(activity).getContentView());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Start is expected to set the engine's language.
		assertTrue(engine().contains("nativeSetLanguage(1)"));

		activity.OnSound(0); // the sound engine is live now
		// A second Start is expected to keep the same view rather than build another.
		activity.Start();
		assertSame(view, view());
	}

	@Test
	public void surfaceInitsThenReloadsResizesAndRendersFrames() throws Exception {
		// Data saved before launch is expected to reach the engine once the surface exists.
		prefs().edit().putString("gamedata", "stage=4").commit();
		startGame();
		AWRenderer renderer = view().mRenderer;
		// The renderer callbacks are called directly, so their GL arguments are null.
		renderer.onSurfaceCreated(null, null);
		// nativeInit is expected to receive the installed application's sourceDir.
		String apk = activity.getPackageManager().getApplicationInfo(AstroWings.PackageName, 0).sourceDir;
		List<String> calls = engine();
		// Init is expected to come just before loading the saved data, as the last two engine
		// calls.
		assertEquals(Arrays.asList("nativeInit(" + apk + ")", "nativeLoadConf(stage=4)"),
				calls.subList(calls.size() - 2, calls.size()));

		renderer.onSurfaceChanged(null, 480, 800);
		long begin = System.nanoTime();
		renderer.onDrawFrame(null);
		// A frame is expected to take at least 33 ms, which caps the rate near 30 frames per
		// second.
		assertTrue(System.nanoTime() - begin >= 33_000_000L);
		// After a pause, a new surface is expected to reload the engine rather than init it again.
		controller.pause();
		renderer.onSurfaceCreated(null, null);
		assertTrue(engine().containsAll(Arrays.asList("nativeResize(480,800)", "nativeRender()", "nativeReload()")));
	}

	@Test
	public void savedGameRoundTripsThroughEngine() {
		prefs().edit().putString("gamedata", "stage=4").commit();
		startGame();
		view().mRenderer.onSurfaceCreated(null, null);
		assertTrue(engine().contains("nativeLoadConf(stage=4)"));

		// Text from the engine is stored at once. The pause that follows saves what the engine
		// keeps, which is still the stage=4 it was given.
		activity.OnConfXML("stage=5");
		assertEquals("stage=5", prefs().getString("gamedata", null));
		controller.pause();
		assertEquals("stage=4", prefs().getString("gamedata", null));
	}

	@Test
	public void pressMovesAndReleaseReachEngine() {
		startGame();
		AWView view = view();
		// A down, two moves to the same point and an up. The x of 30.7 is expected to reach the
		// engine as 30, and the repeated move is expected to be sent only once.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 30.7f, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 30.7f, 40, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 30, 40, 0));
		List<String> calls = engine();
		assertEquals(Arrays.asList("nativeMouseDown(10,20)", "nativeMouseMove(30,40)", "nativeMouseUp(30,40)"),
				calls.subList(calls.size() - 3, calls.size()));
	}

	@Test
	public void secondFingerPressesAtItsOwnIndex() {
		startGame();
		MotionEvent.PointerProperties first = new MotionEvent.PointerProperties();
		MotionEvent.PointerProperties second = new MotionEvent.PointerProperties();
		second.id = 2;
		MotionEvent.PointerCoords at1 = new MotionEvent.PointerCoords();
		MotionEvent.PointerCoords at2 = new MotionEvent.PointerCoords();
		at1.x = 10;
		at1.y = 20;
		at2.x = 50;
		at2.y = 60;
		// Pointer index 1 is placed in the action bits; that pointer has id 2 and sits at 50,60.
		int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view().onTouchEvent(MotionEvent.obtain(0, 0, action, 2,
				new MotionEvent.PointerProperties[] {first, second}, new MotionEvent.PointerCoords[] {at1, at2},
				0, 0, 1, 1, 0, 0, 0, 0));
		// The press is expected at the coordinates of the pointer at the action's index.
		assertTrue(engine().contains("nativeMouseDown(50,60)"));

		second.id = 0; // a finger lifted earlier left id 0 free: the new finger takes index 0
		first.id = 1;
		view().onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_POINTER_DOWN, 2,
				new MotionEvent.PointerProperties[] {second, first}, new MotionEvent.PointerCoords[] {at1, at2},
				0, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(engine().contains("nativeMouseDown(10,20)"));
	}

	@Test
	public void alertsShowOneAtATimeAndConfirmPerIndex() {
		launch();
		// Index -1 is expected to bring up the game view rather than an alert.
		activity.OnDialog(-1, 0);
		idle();
		assertTrue(view() != null);

		// Engine index 6 shows message 6 with OK and Cancel.
		fromEngine("OnDialog", 6, 0);
		assertEquals("Dialog: Message | Message 6. | [OK] [Cancel]", latestDialog());
		// Back on the alert is expected to leave it open; while it is open, a second OnDialog is
		// dropped.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		fromEngine("OnDialog", 1, 0); // dropped: an alert is open
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Dialog: Message | Message 6. | [OK] [Cancel]", latestDialog());
		clickOK();
		// OK on alert 6 is expected to kill the player in the engine.
		assertTrue(engine().contains("nativeKillPlayer()"));

		// Index 8 with a second argument of 1 is expected to show message 9.
		fromEngine("OnDialog", 8, 1);
		assertEquals("Dialog: Message | Message 9. | [OK] [Cancel]", latestDialog());
		clickOK();
		assertTrue(engine().contains("nativeYesUpgrade()"));

		fromEngine("OnDialog", 29, 0);
		click(DialogInterface.BUTTON_NEGATIVE);
		// Cancel on alert 29 is expected to skip the item confirmation.
		assertFalse(engine().contains("nativeYesItem()"));
		fromEngine("OnDialog", 47, 0);
		// Index 47 is expected to show message 101 with an OK button only.
		assertEquals("Dialog: Message | Message 101. | [OK]", latestDialog());
	}

	@Test
	public void backPromptsExitOnlyOnceLoaded() {
		startGame();
		// Before the surface exists, back is expected to show no new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		activity.onBackPressed();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		view().mRenderer.onSurfaceCreated(null, null);
		activity.onBackPressed();
		// Once the surface has been created, back plays the popup sound, pauses the engine and
		// asks whether to exit; Cancel then dismisses the prompt.
		assertTrue(pool().wasResourcePlayed(R.raw.fx_btn_popupok));
		assertTrue(engine().contains("nativePause()"));
		assertEquals("Dialog: Message | Exit the game? | [OK] [Cancel]", latestDialog());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void lifecycleSavesPausesRestartsAndReleases() {
		startGame();
		view().mRenderer.onSurfaceCreated(null, null); // the engine keeps "" as its data
		// The stale value is expected to be overwritten by the engine's save on pause.
		prefs().edit().putString("gamedata", "old").commit();
		controller.pause();
		assertEquals("", prefs().getString("gamedata", null));
		assertTrue(engine().containsAll(Arrays.asList("nativeSave()", "nativePause()")));
		// Pause releases the wake lock; resume takes it again, shows the wait toast and restarts
		// the engine.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("Please Wait..", ShadowToast.getTextOfLatestToast());
		assertTrue(engine().contains("nativeRestart()"));

		controller.pause();
		prefs().edit().putString("gamedata", "old").commit();
		// Stop is expected to reset GL and save again; destroy releases the wake lock and purges
		// the sound engine.
		controller.stop();
		assertTrue(engine().contains("nativeResetGL()"));
		assertEquals("", prefs().getString("gamedata", null));
		controller.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(SoundEngine.isLive());
	}

	@Test
	public void loadRequestClearedOnFocusAndExpiryGate() {
		startGame();
		// The engine asks for a load; the flag is expected to clear when the window gains focus.
		fromEngine("OnRequestLoad", 0);
		assertTrue(view().bRequestLoad);
		view().onWindowFocusChanged(true);
		assertFalse(view().bRequestLoad);

		// TheDay is expected to be false, and TimeLimit to show the expiry alert with a single
		// confirm button.
		assertFalse(activity.TheDay());
		activity.TimeLimit();
		assertEquals("Dialog: 경고 | 사용기간이 만료되었습니다. | [확인]", latestDialog());
	}

	@Test
	public void publicHelpers() {
		launch();
		// The item's name is followed by " - buy this item?"; item 0 has no name, so "null" is
		// printed.
		assertEquals("50000 coins - buy this item?", activity.getItem(9));
		assertEquals("null - buy this item?", activity.getItem(0));
		activity.ErrorMessage("Saved data is damaged.");
		assertEquals("Dialog: Message | Saved data is damaged. | [OK]", latestDialog());
		activity.ShowToast(activity, "Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// onSearchRequested is expected to return false.
		assertFalse(activity.onSearchRequested());
	}
}
