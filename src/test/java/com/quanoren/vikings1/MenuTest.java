/*
 * Tests the main menu, the level map and the sound and music switches by tapping fixed camera
 * points. These are Play at (300,180), sound at (280,280), music at (410,280) and the map's
 * continue button at (500,400). A switch's state is read both from which sprite field is set and
 * from the stored settings. A full teardown and relaunch checks that the switches, progress and
 * score persist.
 */
package com.quanoren.vikings1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.core.game.GameScene;
import com.core.menu.LevelFlager;
import com.core.menu.LevelMenuScene;
import com.core.menu.MainMenuScene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainActivity game;

	private Music music() throws Exception {
		// Returns the activity's mMusic object, which is null after a relaunch with music off.
		return Player.field(game, "mMusic");
	}

	/**
	 * Collects the LevelFlager entities on the map's top layer, in layer order.
	 */
	private static List<LevelFlager> flags(LevelMenuScene map) {
		List<LevelFlager> flags = new ArrayList<LevelFlager>();
		Layer layer = map.getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i) instanceof LevelFlager) flags.add((LevelFlager) layer.getEntity(i));
		}
		return flags;
	}

	@Test
	public void theSoundSwitcherFlipsAndAGameSceneKeepsTheSettingItWasBuiltWith() throws Exception {
		Player.setLevel(2);
		game = Player.launch();
		MainMenuScene menu = game.mMainMenu;
		// Switching sound off clears mSoundEnabled, sets mSoundDisabled and stores false under
		// VIKINGS_SETTINGSOUND.
		Player.tap(game, 280, 280);
		assertNull(Player.field(menu, "mSoundEnabled"));
		assertNotNull(Player.field(menu, "mSoundDisabled"));
		assertFalse(Player.settings().getBoolean("VIKINGS_SETTINGSOUND", true));

		// the game scene was built at launch, with sound on: a blocked swipe sounds
		Player.play(game);
		int sounds = Player.soundsPlayed(game);
		// On level 2, swiping up from (0,3) is blocked by the neighbour, and the block sounds when
		// sound is on.
		Player.swipe(game, 0, 3, 0, -1);
		assertTrue(Player.soundsPlayed(game) > sounds);
		// back in the menu the scene is built again, now with sound off
		Player.key(game, KeyEvent.KEYCODE_BACK);
		Player.play(game);
		sounds = Player.soundsPlayed(game);
		Player.swipe(game, 0, 3, 0, -1);
		// Equal counts show that the rebuilt scene played nothing.
		assertEquals(sounds, Player.soundsPlayed(game));

		Player.key(game, KeyEvent.KEYCODE_BACK);
		// A second tap switches sound back on.
		Player.tap(game, 280, 280);
		assertNotNull(Player.field(menu, "mSoundEnabled"));
		assertTrue(Player.settings().getBoolean("VIKINGS_SETTINGSOUND", false));
	}

	@Test
	public void theMusicSwitcherStopsAndStartsTheMenuTrackWhichPausesWithTheActivity() throws Exception {
		game = Player.launch();
		// The menu track follows the activity, stopping on pause and playing again on resume.
		assertEquals("mfx/track1.ogg", music().getAssetPath());
		assertTrue(music().isPlaying());
		Player.controller.pause();
		assertFalse(music().isPlaying());
		Player.controller.resume();
		assertTrue(music().isPlaying());

		// With music switched off, a pause and resume cycle must not start the track again.
		Player.tap(game, 410, 280);
		assertNotNull(Player.field(game.mMainMenu, "mMusicDisabled"));
		assertFalse(Player.settings().getBoolean("VIKINGS_SETTINGMUSIC", true));
		assertFalse(music().isPlaying());
		Player.controller.pause().resume();
		assertFalse(music().isPlaying());

		// Switching music back on plays the menu track again.
		Player.tap(game, 410, 280);
		assertTrue(Player.settings().getBoolean("VIKINGS_SETTINGMUSIC", false));
		assertEquals("mfx/track1.ogg", music().getAssetPath());
		assertTrue(music().isPlaying());
	}

	@Test
	public void playAndBackMoveBetweenTheScreens() throws Exception {
		game = Player.launch();
		// a touch that only slides onto Play, or onto the map's button, presses neither
		Player.touch(game, MotionEvent.ACTION_MOVE, 300, 180);
		Player.touch(game, MotionEvent.ACTION_UP, 300, 180);
		assertSame(game.mMainMenu, Player.showing(game));
		Player.tap(game, 300, 180);
		// This lone up event on the continue button leaves the map showing.
		Player.touch(game, MotionEvent.ACTION_UP, 500, 400);
		assertSame(Player.field(game, "mLevelMenu"), Player.showing(game));
		// Back leads from the map and from the game to the main menu. Back on the main menu
		// finishes the activity.
		Player.key(game, KeyEvent.KEYCODE_BACK);
		assertSame(game.mMainMenu, Player.showing(game));
		GameScene scene = Player.play(game);
		assertSame(scene, Player.showing(game));
		Player.key(game, KeyEvent.KEYCODE_BACK);
		assertSame(game.mMainMenu, Player.showing(game));
		assertFalse(game.isFinishing());
		Player.key(game, KeyEvent.KEYCODE_BACK);
		assertTrue(game.isFinishing());
	}

	@Test
	public void theMapShowsTheProgressAndItsButtonAndFlagsStartTheGame() throws Exception {
		Player.setLevel(37);
		game = Player.launch();
		Player.tap(game, 300, 180);
		LevelMenuScene map = Player.field(game, "mLevelMenu");
		// Stored level 37 shows as 8-3, since 37/5 + 1 = 8 and 37%5 + 1 = 3, and progress reads 37
		// out of 100.
		assertEquals(game.getString(R.string.level_current) + "8-3", ((ChangeableText) Player.field(map, "mTextCurrent")).getText());
		assertEquals(game.getString(R.string.level_complite) + "37/100", ((ChangeableText) Player.field(map, "mTextProgress")).getText());
		List<LevelFlager> flags = flags(map);
		// One flag per group of five up to the current level gives 37/5 + 1 = 8 flags.
		assertEquals(8, flags.size());
		Player.run(1);
		// After a second, the current group's flag is scaled above 1 while the one before it stays
		// at 1.
		assertTrue(flags.get(7).getScaleX() > 1);
		assertEquals(1, flags.get(6).getScaleX(), 0);

		// The continue button starts the game scene with its clock running and switches the music
		// to the second track.
		Player.tap(game, 500, 400);
		Player.run(0.1);
		GameScene scene = Player.field(game, "mGameScene");
		assertSame(scene, Player.showing(game));
		assertTrue(scene.isTimeUpdateEnabled);
		assertEquals("mfx/track2.ogg", music().getAssetPath());
		assertTrue(music().isPlaying());

		Player.key(game, KeyEvent.KEYCODE_BACK);
		Player.tap(game, 300, 180);
		// Back on the map, a tap at (270,400) also leads into the game scene.
		Player.tap(game, 270, 400);
		assertSame(Player.field(game, "mGameScene"), Player.showing(game));
	}

	@Test
	public void theMapShowsOneFlagPerFiveLevelsUpToTwenty() throws Exception {
		game = Player.launch();
		Camera camera = Player.field(game, "mCamera");
		Engine engine = Player.field(game, "mEngine");
		// Each pair is a stored level and its expected flag count, level/5 + 1 capped at 20. So 4
		// gives 1, 5 gives 2, and both 99 and 150 give 20.
		int[][] levelsAndFlags = {{0, 1}, {4, 1}, {5, 2}, {99, 20}, {150, 20}};
		for (int[] levelAndFlags : levelsAndFlags) {
			Player.setLevel(levelAndFlags[0]);
			// A new map is built after each setLevel so that it sees that stored level.
			assertEquals(levelAndFlags[1], flags(new LevelMenuScene(camera, engine, game)).size());
		}
	}

	@Test
	public void progressScoreAndSettingsSurviveANewActivity() throws Exception {
		game = Player.launch();
		// Both switches go off and progress and score are written before the activity is torn down
		// completely.
		Player.tap(game, 280, 280);
		Player.tap(game, 410, 280);
		game.UnlockLevel(12);
		game.UpdateBonus(450);
		Player.controller.pause().stop().destroy();

		game = Player.launch();
		assertNotNull(Player.field(game.mMainMenu, "mSoundDisabled"));
		assertNotNull(Player.field(game.mMainMenu, "mMusicDisabled"));
		// With music off, the new activity holds no music object at all.
		assertNull(music());
		assertEquals(12, game.GetLastUnlockLevel());
		assertEquals(450, game.GetBonus());
		Player.tap(game, 300, 180);
		LevelMenuScene map = Player.field(game, "mLevelMenu");
		assertEquals(game.getString(R.string.level_complite) + "12/100", ((ChangeableText) Player.field(map, "mTextProgress")).getText());
	}
}
