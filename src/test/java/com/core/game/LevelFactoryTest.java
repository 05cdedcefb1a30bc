/*
 * Checks the level definitions that LevelFactory returns by id. Each definition carries its id in
 * CodeMain, a major code of id/5 + 1, a minor code of id%5 + 1 and a time limit. Ids 0 to 54 keep
 * their cells inside an 8-by-7 grid with no HIDDEN_BUG cell. Higher ids reuse a cell layout from
 * ids 15 to 49 and get a 60-second limit.
 */
package com.core.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quanoren.vikings1.MainActivity.ActorType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelFactoryTest {
	private final LevelFactory factory = new LevelFactory();

	/**
	 * Flattens a level's cells into "X,Y" strings in list order, so two layouts compare equal only
	 * when they have the same cells in the same order.
	 */
	private static List<String> layout(LevelDef level) {
		List<String> cells = new ArrayList<String>();
		for (LevelCell cell : level.levelCell) cells.add(cell.X + "," + cell.Y);
		return cells;
	}

	@Test
	public void levelsUpTo54HaveTheirOwnLayoutCodesAndTime() {
		LevelDef seven = factory.getLevelDefByID(7);
		assertEquals("2-3 60", seven.CodeMajor + "-" + seven.CodeMinor + " " + seven.taskTimeToComplite);
		assertEquals(List.of("0,0", "0,2", "0,3", "0,4"), layout(seven));
		assertEquals(600, factory.getLevelDefByID(0).taskTimeToComplite);
		for (int id = 0; id <= 54; id++) {
			LevelDef level = factory.getLevelDefByID(id);
			assertEquals(id, level.CodeMain);
			// For id 7, 7/5 + 1 = 2 and 7%5 + 1 = 3, which gives the "2-3" checked above.
			assertEquals(id / 5 + 1, level.CodeMajor);
			assertEquals(id % 5 + 1, level.CodeMinor);
			for (LevelCell cell : level.levelCell) {
				assertTrue(cell.X >= 0 && cell.X < 8 && cell.Y >= 0 && cell.Y < 7);
				assertNotEquals(ActorType.HIDDEN_BUG, cell.Type);
			}
		}
	}

	@Test
	public void otherLevelsBorrowALayoutFrom15To49UnderTheirOwnCodes() {
		List<List<String>> borrowable = new ArrayList<List<String>>();
		for (int id = 15; id <= 49; id++) borrowable.add(layout(factory.getLevelDefByID(id)));
		for (int id : new int[] {55, 99, 123}) {
			LevelDef level = factory.getLevelDefByID(id);
			assertEquals(id, level.CodeMain);
			assertEquals(id / 5 + 1, level.CodeMajor);
			assertEquals(id % 5 + 1, level.CodeMinor);
			assertEquals(60, level.taskTimeToComplite);
			// The layout must equal one of the 35 layouts of ids 15 to 49, cell for cell and in
			// order, but which one it equals is left open.
			assertTrue(borrowable.contains(layout(level)));
		}
	}
}
