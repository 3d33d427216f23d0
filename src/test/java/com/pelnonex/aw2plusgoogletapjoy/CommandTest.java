/*
 * Drives Native's engine callbacks by number and checks what reaches the engine log, the sound
 * engine, the vibrator, the preferences, the dialogs and the Tapjoy balance. Numbers below 100
 * follow the Command enum's order, so 0 is CMD_LOADSOUND, 11 is CMD_SOUND_PRELOADUI and 17 is
 * CMD_TNK_CONFIRM. Numbers from 100 up are vibrations. Each test calls startGame first so that the
 * activity and its view exist.
 */
package com.pelnonex.aw2plusgoogletapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.pelnonex.aw2plusgoogletapjoy.audio.SoundEngine;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class CommandTest extends AppTestBase {
	/**
	 * Every MediaPlayer created during the test, in creation order, so players.get(0) is the first
	 * track played.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	private void recordPlayers() {
		// The create listener is static in ShadowMediaPlayer, so each test installs it before
		// starting the game.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private static long vibrated() {
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds();
	}

	@Test
	public void commandsAreNumberedInSwitchOrder() {
		recordPlayers();
		startGame();
		fromEngine("OnCommand", 0);
		// With no effects requested yet, Loading's empty case reports 100.
		assertTrue(engine().contains("nativeSoundLoad(100)"));
		fromEngine("OnCommand", 11); // preload UI: 13 effects asked for, none loaded yet
		pool().notifyResourceLoaded(R.raw.fx_titleship, true);
		fromEngine("OnCommand", 0);
		// One of the 13 effects is loaded: 100/13 rounded down gives 7.
		assertTrue(engine().contains("nativeSoundLoad(7)"));
		fromEngine("OnCommand", 12); // preload stage: the UI set is released first
		pool().notifyResourceLoaded(R.raw.fx_titleship, true);
		fromEngine("OnCommand", 0);
		assertTrue(engine().contains("nativeSoundLoad(0)"));

		// The conf is set directly on the renderer; CMD_SAVE (1) is expected to write it to
		// "gamedata".
		view().mRenderer.conf = "stage=2";
		fromEngine("OnCommand", 1);
		assertEquals("stage=2", prefs().getString("gamedata", null));

		// With BugMode set, the purchase commands CMD_1 (2) and CMD_9 (10) are expected to grant
		// the item directly, without a store dialog.
		activity.BugMode = true;
		fromEngine("OnCommand", 2);
		fromEngine("OnCommand", 10);
		assertTrue(engine().containsAll(List.of("nativeBuyItem(1)", "nativeBuyItem(9)")));

		// OnSound(0) starts the first recorded track; command 14 pauses it and command 13 resumes
		// it.
		activity.OnSound(0);
		fromEngine("OnCommand", 14);
		assertEquals(State.PAUSED, shadowOf(players.get(0)).getState());
		fromEngine("OnCommand", 13);
		assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
		// Effect 46 is expected to be fx_laser_damage; command 16 (stop weapon effect) removes its
		// stream list from the engine.
		activity.OnEffect(46);
		fromEngine("OnCommand", 16);
		Map<?, ?> streams = (Map<?, ?>) field(SoundEngine.sharedEngine(), SoundEngine.class, "streams");
		assertFalse(streams.containsKey(R.raw.fx_laser_damage));
		activity.OnEffect(0);
		// Command 15 stops everything: the track is expected to pause and every effect stream list
		// to be cleared.
		fromEngine("OnCommand", 15);
		assertEquals(State.PAUSED, shadowOf(players.get(0)).getState());
		assertTrue(streams.isEmpty());

		// Commands 100 to 102 vibrate for 100, 2000 and 1000 ms in turn; getMilliseconds reports
		// the latest duration.
		fromEngine("OnCommand", 100);
		assertEquals(100, vibrated());
		fromEngine("OnCommand", 101);
		assertEquals(2000, vibrated());
		fromEngine("OnCommand", 102);
		assertEquals(1000, vibrated());
	}

	@Test
	public void musicTracksLoopReplaceAndFollowActivity() {
		recordPlayers();
		startGame();
		activity.OnSound(0);
		// The second track replaces the first: the first player ends released, and the boss track
		// loops and plays.
		activity.OnSound(18);
		assertEquals(R.raw.bgm_afa075, shadowOf(players.get(0)).getSourceResId());
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		MediaPlayer player = players.get(1);
		ShadowMediaPlayer boss = shadowOf(player);
		assertEquals(R.raw.bgm_boss, boss.getSourceResId());
		assertTrue(player.isLooping());
		assertEquals(State.STARTED, boss.getState());

		// Activity pause and resume are expected to pause and resume the track, and destroy to
		// release it.
		controller.pause();
		assertEquals(State.PAUSED, boss.getState());
		controller.resume();
		assertEquals(State.STARTED, boss.getState());
		controller.pause().stop().destroy();
		assertEquals(State.END, boss.getState());
	}

	@Test
	public void effectsPlayAndEngineVolumesArriveInDeclaredOrder() {
		recordPlayers();
		startGame();
		activity.OnEffect(0);
		activity.OnEffect(52);
		assertTrue(pool().wasResourcePlayed(R.raw.fx_btn_go));
		assertTrue(pool().wasResourcePlayed(R.raw.fx_enemy_shoot01));

		activity.OnSound(5);
		fromEngine("OnVolume", 30, 150); // effect 30 %, music 150 % clamped to 1
		activity.OnEffect(1);
		// 30 % becomes a 0.3 left volume on the next effect played, while the music volume was
		// clamped to 1.
		assertEquals(0.3f, pool().getResourcePlaybacks(R.raw.fx_btn_back).get(0).leftVolume, 1e-6);
		assertEquals(1f, shadowOf(players.get(0)).getLeftVolume(), 1e-6);

		// A negative effect volume is expected to clamp to 0. The 50 % music volume reaches the
		// playing track as 0.5, because setSoundVolume also updates a live player.
		fromEngine("OnVolume", -20, 50);
		activity.OnEffect(2);
		assertEquals(0f, pool().getResourcePlaybacks(R.raw.fx_btn_yes).get(0).leftVolume, 1e-6);
		assertEquals(0.5f, shadowOf(players.get(0)).getLeftVolume(), 1e-6);
	}

	@Test
	public void purchaseDialogAsksStoreAndGrantsOnlyWhenPaid() {
		startGame();
		fromEngine("OnCommand", 4); // CMD_3
		assertEquals("Dialog: Purchase Information | Shield x50 - buy this item? | [OK] [Cancel]", latestDialog());
		clickOK();
		// OK only asks the store. With no purchase reported, the pending item is expected to be
		// reset to -1 and nothing granted.
		assertEquals(-1, field(null, AstroWings.class, "nItem"));
		assertFalse(engine().contains("nativeBuyItem(3)"));

		fromEngine("OnCommand", 4);
		clickOK(); // the test plays the store: it reports the purchase as made
		// The store's product id for item 3. ResponseHandler posts it to the registered observer,
		// and idle then runs that post.
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, "shieldx50_plus", 1, 0L, null);
		idle();
		assertTrue(engine().contains("nativeBuyItem(3)"));

		// CMD_9 records item 9 as pending; Cancel is expected to clear it and grant nothing.
		fromEngine("OnCommand", 10); // CMD_9
		assertEquals(9, field(null, AstroWings.class, "nItem"));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, field(null, AstroWings.class, "nItem"));
		assertFalse(engine().contains("nativeBuyItem(9)"));
	}

	@Test
	public void tapPointConfirmGrantsAndSpendsBalance() {
		startGame();
		// With a zero balance, confirm grants nothing but still shows the balance.
		fromEngine("OnCommand", 17);
		assertFalse(engine().toString().contains("nativeRewardTNK"));
		assertEquals("Tap Points: 0", activity.displayText);

		// After 25 points are credited, confirm grants all 25 and spends them.
		TapjoyConnect.getTapjoyConnectInstance().creditTapPoints(25);
		fromEngine("OnCommand", 17);
		assertTrue(engine().contains("nativeRewardTNK(25)"));
		assertEquals("Tap Points: 25", activity.displayText);
		fromEngine("OnCommand", 17); // spent: nothing more to grant
		assertEquals("Tap Points: 0", activity.displayText);
		assertEquals(1, engine().stream().filter(call -> call.startsWith("nativeRewardTNK")).count());

		// earnedTapPoints is expected to show the earned message; command 18 (CMD_TNK_VIEW) opens
		// the offer wall, logged as "showOffers".
		activity.earnedTapPoints(5);
		assertEquals("You've just earned 5 Tap Points!", activity.displayText);
		fromEngine("OnCommand", 18);
		assertTrue(logs("TapjoyConnect").contains("showOffers"));
	}

	@Test
	public void leaderboardGetsFirstValueAndKeepsBest() {
		startGame();
		// The first of the four longs is the score. 500 is expected to be accepted and logged as
		// true; 400, below the kept best, is logged as false; the leaderboards open.
		fromEngine("OnCallOF", 500L, 900L, 900L, 900L);
		fromEngine("OnCallOF", 400L, 900L, 900L, 900L);
		assertTrue(logs("Dashboard").contains("openLeaderboards"));
		assertEquals(List.of("성공:true", "성공:false"), logs("test"));
	}
}
