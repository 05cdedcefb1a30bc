/*
 * Plays levels through Player's touch and clock helpers and checks the rules GameScene enforces.
 * These cover blocked and run-off swipes, strikes that kill the viking hit and add its type's
 * bonus, chained knocks, the countdown, the win and loss endings, and pause and restart. Board
 * cell (x, y) has its top-left corner at camera pixel (122 + 60x, 55 + 60y), and actor positions
 * are checked against that mapping. Each test stores a level, launches and starts it before
 * swiping.
 */
package com.quanoren.vikings1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.core.game.Actor;
import com.core.game.GameScene;
import com.quanoren.vikings1.MainActivity.ActorType;

import java.util.TimeZone;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private MainActivity game;

	private GameScene start(int level) throws Exception {
		Player.setLevel(level);
		game = Player.launch();
		return Player.play(game);
	}

	private String text(int id) {
		return game.getString(id);
	}

	private static int score(GameScene scene) throws Exception {
		// The score is read by parsing the text of the mTextBonus label.
		return Integer.parseInt(((ChangeableText) Player.field(scene, "mTextBonus")).getText());
	}

	private static int bonus(ActorType type) {
		// Bonus the tests expect for a struck actor: TANK 150, ENEMY 175, any other type 100.
		return type == ActorType.TANK ? 150 : type == ActorType.ENEMY ? 175 : 100;
	}

	@Test
	public void swipesAreBlockedRunOffOrStrike() throws Exception {
		// level 2: vikings at (0,2), (0,3) and (0,5)
		GameScene scene = start(2);
		// The actor array follows the level's cell order, so index 1 is the viking at (0,3).
		Actor middle = Player.actor(scene, 1);
		int sounds = Player.soundsPlayed(game);
		// Swiping up from (0,3) meets the neighbour at (0,2) at once: the near message shows, a
		// sound plays, and the viking stays at y = 55 + 3·60 = 235.
		Player.swipe(game, 0, 3, 0, -1);
		Player.run(0.5);
		assertEquals(text(R.string.game_messageNear), Player.info(scene));
		assertTrue(Player.soundsPlayed(game) > sounds);
		assertEquals(55 + 3 * 60, middle.getY(), 0);

		Layer layer = scene.getTopLayer();
		int entities = layer.getEntityCount();
		// Swiping right has no viking on the line, so a plain AnimatedSprite (not an Actor)
		// appears beyond x + 100. The actor itself stays at x = 122.
		Player.swipe(game, 0, 3, 1, 0);
		Player.run(0.5);
		// Entities are appended, so the first index past the old count is the one this swipe
		// added.
		Shape copy = layer.getEntity(entities);
		assertTrue(copy instanceof AnimatedSprite && !(copy instanceof Actor) && copy.getX() > middle.getX() + 100);
		assertEquals(text(R.string.game_messageEmpty), Player.info(scene));
		assertEquals(122, middle.getX(), 0);

		int before = score(scene);
		Actor struck = Player.actor(scene, 2);
		// Swiping down from (0,3) slides the viking to (0,4), next to the viking at (0,5), which
		// dies and adds its bonus to the score.
		Player.swipe(game, 0, 3, 0, 1);
		Player.run(2);
		assertEquals(4, middle.CurrentColumnY);
		assertEquals(55 + 4 * 60, middle.getY(), 0);
		assertTrue(struck.isDie);
		assertEquals(before + bonus(struck.mType), score(scene));
	}

	@Test
	public void aStruckVikingKnocksTheNextOneOnAlongTheLine() throws Exception {
		// level 16: vikings at (1,2), (1,4), (1,6) and (5,5)
		GameScene scene = start(16);
		// The viking from (1,2) stops at y = 3 beside (1,4). That viking is knocked one step on to
		// y = 5, and the one at (1,6) is struck and dies.
		Player.swipe(game, 1, 2, 0, 1);
		Player.run(2);
		assertEquals(3, Player.actor(scene, 0).CurrentColumnY);
		assertEquals(5, Player.actor(scene, 1).CurrentColumnY);
		assertEquals(55 + 5 * 60, Player.actor(scene, 1).getY(), 0);
		assertTrue(Player.actor(scene, 2).isDie);
		assertFalse(Player.actor(scene, 1).isDie);
	}

	@Test
	public void eachActorTypeScoresItsOwnBonus() throws Exception {
		GameScene scene = start(2);
		for (ActorType type : new ActorType[] {ActorType.NORMAL, ActorType.TANK, ActorType.ENEMY}) {
			// Each round rebuilds and restarts the scene, then sets the struck viking's type
			// before the swipe, so the score gain reflects that type alone.
			game.PrepareGameScene();
			game.FromWinToRestart();
			// mGameScene is read again after the restart rather than reusing the earlier scene.
			scene = Player.field(game, "mGameScene");
			Player.actor(scene, 2).mType = type;
			int before = score(scene);
			Player.swipe(game, 0, 3, 0, 1);
			Player.run(2);
			assertEquals(type.toString(), before + bonus(type), score(scene));
		}
	}

	@Test
	public void theClockCountsDownFromTheLevelsTime() throws Exception {
		// in a zone half an hour off UTC the remaining time is still shown as it is
		TimeZone zone = TimeZone.getDefault();
		// This zone is UTC+5:30. The default is restored right after the run so that later tests
		// keep their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		GameScene scene = start(2);
		ChangeableText time = Player.field(scene, "mTextTime");
		Player.run(10.5);
		TimeZone.setDefault(zone);
		String[] shown = time.getText().split(":");
		// The mm:ss text is turned into seconds. A 60-second limit less 10.5 seconds gives 49.5,
		// and the 48-to-51 window allows for rounding either way.
		int left = Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
		assertTrue(time.getText(), left >= 48 && left <= 51);
	}

	@Test
	public void theLastOneStandingWinsAndOpensTheResultDialog() throws Exception {
		GameScene scene = start(2);
		// The strike from (0,3) and then the one from (0,2) each kill the viking below, leaving
		// one viking, so the win message shows.
		Player.swipe(game, 0, 3, 0, 1);
		Player.run(2);
		Player.swipe(game, 0, 2, 0, 1);
		Player.run(2);
		assertEquals(text(R.string.game_endWin), Player.info(scene));
		// a run-off during the end message must not cancel the level's end
		Player.swipe(game, 0, 3, 1, 0);
		Player.run(5);
		// Winning level 2 unlocks level 3, the stored bonus equals the shown score, and the result
		// dialog is started.
		assertEquals(3, game.GetLastUnlockLevel());
		assertEquals(score(scene), game.GetBonus());
		assertEquals(MainActivity.GameResult.GAMERESULT_WIN, MainActivity.currentGameResult);
		Intent dialog = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(WinDialogActivity.class.getName(), dialog.getComponent().getClassName());
	}

	@Test
	public void noMoveLeftLosesEvenWithAVikingOnTheEdge() throws Exception {
		// level 3: vikings at (0,0), (0,6) and (3,1); after the strike (0,5) and (3,1) can't meet
		GameScene scene = start(3);
		// Striking down from (0,0) kills (0,6). That leaves (0,5) and (3,1), which share no line,
		// so the game reports no move.
		Player.swipe(game, 0, 0, 0, 1);
		Player.run(2);
		assertEquals(text(R.string.game_endNoMove), Player.info(scene));
		Player.run(5);
		assertEquals(MainActivity.GameResult.GAMERESULT_FAIL, MainActivity.currentGameResult);
		assertEquals(text(R.string.game_endNoMoveFULL), MainActivity.currentGameResult_Message);
		assertEquals(WinDialogActivity.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A loss leaves the unlocked level at the 3 stored before launch.
		assertEquals(3, game.GetLastUnlockLevel());
	}

	@Test
	public void runningOutOfTimeLoses() throws Exception {
		GameScene scene = start(2);
		// After 61 seconds the clock reads 00:00 and the time-over text shows. Five more seconds
		// lead to the failed result and its full message.
		Player.run(61);
		assertEquals(text(R.string.game_endTimeOver), Player.info(scene));
		assertEquals("00:00", ((ChangeableText) Player.field(scene, "mTextTime")).getText());
		Player.run(5);
		assertEquals(MainActivity.GameResult.GAMERESULT_FAIL, MainActivity.currentGameResult);
		assertEquals(text(R.string.game_endTimeOverFULL), MainActivity.currentGameResult_Message);
	}

	@Test
	public void pauseStopsTheClockUntilContinueAndRestartPlaysAgain() throws Exception {
		GameScene scene = start(2);
		ChangeableText time = Player.field(scene, "mTextTime");
		Player.run(1.5);
		// The menu key pauses, so the clock text holds for three seconds, and the dialog's second
		// item resumes it.
		Player.key(game, KeyEvent.KEYCODE_MENU);
		String paused = time.getText();
		Player.run(3);
		assertEquals(paused, time.getText());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Player.run(3);
		assertFalse(paused.equals(time.getText()));

		Player.key(game, KeyEvent.KEYCODE_MENU);
		// Item 0 restarts: a new GameScene object replaces the old one in mGameScene, is shown,
		// and has its time updates on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		GameScene restarted = Player.field(game, "mGameScene");
		assertNotSame(scene, restarted);
		assertSame(restarted, Player.showing(game));
		assertTrue(restarted.isTimeUpdateEnabled);
	}
}
