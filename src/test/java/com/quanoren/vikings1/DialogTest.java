/*
 * Tests the result dialog WinDialogActivity, which MainActivity starts for a result when a level
 * ends, and the feedback prompt the activity shows at launch. A test ends the level through
 * FromGameToWinLose and builds the dialog from the intent the game started. It then clicks a
 * button or presses back, hands the chosen result code back with receiveResult and checks which
 * scene is showing. Player does the launching, the clock advance and the field reads. The last
 * level stored before launch decides whether the prompt appears.
 */
package com.quanoren.vikings1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	private MainActivity game;

	/** The level ends as GameScene ends it; returns the dialog the game starts. */
	private Intent end(boolean win, String info) {
		// Ends the level through FromGameToWinLose, then takes the started intent off the
		// activity's record, so each intent is read only once.
		game.FromGameToWinLose(win, info);
		return shadowOf(game).getNextStartedActivityForResult().intent;
	}

	/**
	 * Returns the drawable resource id that Robolectric recorded when the drawable was created, so
	 * the checks compare R.drawable ids rather than images.
	 */
	private static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void waitForTheButtons(WinDialogActivity dialog) throws InterruptedException {
		View first = dialog.findViewById(R.id.first_button);
		// Runs at most 50 rounds, each sleeping 100 ms of real time and advancing the looper 10
		// ms. If the buttons are still locked after that, the method gives up silently and the
		// caller's assertion reports it.
		for (int i = 0; i < 50 && !first.isEnabled(); i++) {
			Thread.sleep(100);
			Player.run(0.01);
		}
	}

	@Test
	public void theResultDialogLocksItsButtonsThenReturnsTheChoiceToTheGame() throws Exception {
		Player.setLevel(2);
		game = Player.launch();
		Player.play(game);
		Intent won = end(true, "You won");
		WinDialogActivity dialog = Robolectric.buildActivity(WinDialogActivity.class, won).setup().get();
		ImageButton first = dialog.findViewById(R.id.first_button);
		ImageButton second = dialog.findViewById(R.id.second_button);
		TextView counter = dialog.findViewById(R.id.game_dialog_counter);
		assertEquals(R.drawable.btnimg_complite, image(dialog.findViewById(R.id.game_dialog_caption)));
		assertEquals(R.drawable.btnimg_next, image(first));
		assertEquals(R.drawable.btnimg_menu, image(second));
		assertEquals(R.drawable.win_back_720, shadowOf(dialog.findViewById(R.id.game_dialog_view).getBackground()).getCreatedFromResId());
		assertEquals("You won", ((TextView) dialog.findViewById(R.id.game_dialog_info)).getText().toString());
		// Just after the dialog opens, the counter shows the two-second wait and both buttons are
		// still disabled.
		Player.run(0.01);
		assertEquals("Wait 2 sec.", counter.getText().toString());
		assertFalse(first.isEnabled() || second.isEnabled());
		waitForTheButtons(dialog);
		assertTrue(first.isEnabled() && second.isEnabled());
		assertEquals(View.GONE, counter.getVisibility());
		first.performClick();
		assertEquals(MainActivity.RESULT_WINLOSEACTIVITY_NEXT, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());
		// Feeding NEXT back to the game leaves the object held in mGameScene at that moment as the
		// shown scene.
		shadowOf(game).receiveResult(won, MainActivity.RESULT_WINLOSEACTIVITY_NEXT, null);
		assertSame(Player.field(game, "mGameScene"), Player.showing(game));

		// A loss swaps the caption, background and first button for their failed and restart
		// drawables, and the second button for its _d menu drawable.
		Intent lost = end(false, "You lost");
		dialog = Robolectric.buildActivity(WinDialogActivity.class, lost).setup().get();
		first = dialog.findViewById(R.id.first_button);
		second = dialog.findViewById(R.id.second_button);
		assertEquals(R.drawable.btnimg_failed, image(dialog.findViewById(R.id.game_dialog_caption)));
		assertEquals(R.drawable.btnimg_restart, image(first));
		assertEquals(R.drawable.btnimg_menu_d, image(second));
		assertEquals(R.drawable.lose_back_720, shadowOf(dialog.findViewById(R.id.game_dialog_view).getBackground()).getCreatedFromResId());
		waitForTheButtons(dialog);
		first.performClick();
		assertEquals(MainActivity.RESULT_WINLOSEACTIVITY_RESTART, shadowOf(dialog).getResultCode());
		// A second click on the same dialog overwrites the result code, so the last click decides
		// the result.
		second.performClick();
		assertEquals(MainActivity.RESULT_WINLOSEACTIVITY_MENU, shadowOf(dialog).getResultCode());
		// The scene is captured before RESTART is fed back, so the check proves that this very
		// object is shown again.
		Object scene = Player.field(game, "mGameScene");
		shadowOf(game).receiveResult(lost, MainActivity.RESULT_WINLOSEACTIVITY_RESTART, null);
		assertSame(scene, Player.showing(game));

		Intent again = end(false, "You lost");
		dialog = Robolectric.buildActivity(WinDialogActivity.class, again).setup().get();
		// The back key counts as the menu choice.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.RESULT_WINLOSEACTIVITY_MENU, shadowOf(dialog).getResultCode());
		shadowOf(game).receiveResult(again, MainActivity.RESULT_WINLOSEACTIVITY_MENU, null);
		assertSame(game.mMainMenu, Player.showing(game));
	}

	@Test
	public void theHeyzapButtonChecksInWithTheWinMessage() throws Exception {
		game = Player.launch();
		WinDialogActivity dialog = Robolectric.buildActivity(WinDialogActivity.class, end(true, "")).setup().get();
		dialog.findViewById(R.id.heyzap_button).performClick();
		// The message is a static field on MainActivity. Index 1 is read because the library's
		// load at launch already wrote the first entry under that tag.
		assertTrue(MainActivity.currentGameResult_HeyZapMessage.startsWith("I beat the Vikings on level"));
		assertEquals("checkin: " + MainActivity.currentGameResult_HeyZapMessage, ShadowLog.getLogsForTag("Heyzap").get(1).msg);
	}

	@Test
	public void theFeedbackPromptAsksAtTenUntilFeedbackIsLeft() throws Exception {
		// At stored level 10 the launch raises the prompt, and its message names the level with a
		// space on each side.
		Player.setLevel(10);
		game = Player.launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertTrue(shadowOf(prompt).getMessage().toString().contains(" 10 "));
		// Declining closes the prompt without recording feedback, so a later win can raise it
		// again.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Player.run(0.1);
		assertFalse(prompt.isShowing());

		// A win returned with NEXT brings up a new prompt object.
		shadowOf(game).receiveResult(end(true, ""), MainActivity.RESULT_WINLOSEACTIVITY_NEXT, null);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, again);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Player.run(0.1);
		Intent market = shadowOf(game).getNextStartedActivity();
		while (market.getData() == null) market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quanoren.vikings1", market.getDataString());

		shadowOf(game).receiveResult(end(true, ""), MainActivity.RESULT_WINLOSEACTIVITY_NEXT, null);
		// Once the prompt has been accepted, a further win raises nothing, so the latest dialog is
		// still the accepted one.
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theFeedbackPromptStaysAwayAtLevels0And15() throws Exception {
		for (int level : new int[] {0, 15}) {
			Player.setLevel(level);
			game = Player.launch();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// No prompt appears at these levels, yet the feedback flag reads the stored 0 and not
			// the -1 default.
			assertEquals(0, Player.settings().getInt(MainActivity.SETTING_FEEDBACKLEAVE, -1));
		}
	}
}
