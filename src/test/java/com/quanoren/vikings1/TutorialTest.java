/*
 * Walks level 0's tutorial from greeting to win. After each step it checks the state in
 * mTutorialCurrentState and the info panel, which shows the first line of each tutorial message.
 * Swipes make the moves the tutorial asks for, and taps on line y = 3 advance the messages. The
 * test ends with both guide sprites hidden and the win message shown.
 */
package com.quanoren.vikings1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.game.GameScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private MainActivity game;
	private GameScene scene;

	private void expect(String state, int message) throws Exception {
		assertEquals(state, Player.field(scene, "mTutorialCurrentState").toString());
		// Only the first line of the message resource is compared, since that is what the panel
		// holds.
		assertEquals(game.getString(message).split("\n")[0], Player.info(scene));
	}

	private void tap(int row) {
		// Taps cell (row, 3) using the same pixel mapping as Player.swipe.
		Player.tap(game, 122 + row * 60 + 32, 55 + 3 * 60 + 32);
	}

	@Test
	public void theTutorialLeadsStepByStepToAWin() throws Exception {
		// level 0: vikings at (0,3), (1,3), (2,3) and (7,3)
		Player.setLevel(0);
		game = Player.launch();
		scene = Player.play(game);
		Sprite finger = Player.field(scene, "mTutorialFingerSprite");
		Sprite cross = Player.field(scene, "mTutorialCrossSprite");
		expect("MSG_HELLO1", R.string.game_Tutorial1);
		// a held viking takes a swipe as a tap and stays
		Player.swipe(game, 1, 3, 1, 0);
		Player.run(2);
		// CurrentRowX still being 1 shows the viking did not move.
		assertEquals(1, Player.actor(scene, 1).CurrentRowX);
		expect("MSG_HELLO2", R.string.game_Tutorial2);
		tap(0);
		expect("MSG_ATTACK1", R.string.game_Tutorial3);
		assertTrue(finger.isVisible());

		// The viking at (2,3) slides right to (6,3) and strikes actor 3 at (7,3).
		Player.swipe(game, 2, 3, 1, 0);
		Player.run(3);
		assertTrue(Player.actor(scene, 3).isDie);
		expect("MSG_ATTACK2", R.string.game_Tutorial4);
		tap(0);
		expect("MSG_INFO1", R.string.game_Tutorial5);

		// Swiping the viking now at (6,3) upward brings up the tutorial's cross sprite.
		Player.swipe(game, 6, 3, 0, -1);
		Player.run(3.5);
		expect("MSG_INFO2", R.string.game_Tutorial6);
		assertTrue(cross.isVisible());
		tap(1);
		expect("MSG_INFO3", R.string.game_Tutorial7);

		// The viking from (1,3) slides to (5,3) and strikes actor 2, which now stands at (6,3).
		Player.swipe(game, 1, 3, 1, 0);
		Player.run(3);
		assertTrue(Player.actor(scene, 2).isDie);
		expect("MSG_INFO4", R.string.game_Tutorial8);
		tap(5);
		assertEquals("MSG_END", Player.field(scene, "mTutorialCurrentState").toString());
		assertFalse(finger.isVisible() || cross.isVisible());

		// Only (0,3) and (5,3) are left, so swiping left from (5,3) kills actor 0 and wins the
		// level.
		Player.swipe(game, 5, 3, -1, 0);
		Player.run(3);
		assertTrue(Player.actor(scene, 0).isDie);
		assertEquals(game.getString(R.string.game_endWin), Player.info(scene));
	}
}
