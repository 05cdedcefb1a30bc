/*
 * Launches the game once and checks that it reaches the main menu after the splash and that each
 * of the four services started at launch wrote to its own log tag.
 */
package com.quanoren.vikings1;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchRunsTheSplashIntoTheMainMenuAndStartsTheServices() throws Exception {
		MainActivity game = Player.launch();
		assertSame(game.mMainMenu, Player.showing(game));
		// Each service class logs under its own tag when called, so a non-empty log proves that
		// service was called.
		assertTrue(!ShadowLog.getLogsForTag("FlurryAgent").isEmpty() && !ShadowLog.getLogsForTag("Airpush").isEmpty()
				&& !ShadowLog.getLogsForTag("AdController").isEmpty() && !ShadowLog.getLogsForTag("Heyzap").isEmpty());
		System.out.println("The main menu is showing.");
	}
}
