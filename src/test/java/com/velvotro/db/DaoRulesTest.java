/*
 * Checks the database access objects against a database opened through DatabaseHelper under the
 * file name the screens also use. The tests cover scores kept per level and challenge, rank lists
 * ordered by score within a level, and the single config row. Each test opens the database afresh
 * in its @Before method.
 */
package com.velvotro.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the seeded database that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "2ndBase.db").getWritableDatabase();
	}

	@Test
	public void scoresSumTheChallengesBeforeAndKeepEachInItsColumn() {
		ScoreDAO scores = new ScoreDAO(db);
		scores.save(2, 1, 150);
		scores.save(2, 3, 70);
		scores.save(2, 7, 9);
		// Challenge 7 lies past the six columns, yet its 9 lands in the last one, while challenges
		// 2, 4 and 5 stay 0.
		assertArrayEquals(new int[] { 150, 0, 70, 0, 0, 9 }, scores.queryAll(2));
		// query(level, c) sums the challenges before c. Challenge 1 has nothing before it, so the
		// result is 0. Challenge 3 gets only challenge 1's 150. Challenge 6 gets 150+0+70+0+0 =
		// 220, which leaves out the 9 in its own column.
		assertEquals(0, scores.query(2, 1));
		assertEquals(150, scores.query(2, 3));
		assertEquals(220, scores.query(2, 6));
		// queryEachChallenge reads one column alone, without summing.
		assertEquals(70, scores.queryEachChallenge(2, 3));
		assertArrayEquals("other levels keep theirs", new int[6], scores.queryAll(1));
	}

	@Test
	public void ranksComeLowestFirstPerLevel() {
		RanksDAO ranks = new RanksDAO(db);
		// Ids 11 to 20 form level 2's ten ranks. Id 12 at 50 is the lowest, id 15 at 90 the
		// highest, and the rest run from 71 to 80. Id 3 belongs to level 1 and must not show up in
		// level 2's list.
		ranks.update(12, "Ann", 50);
		ranks.update(15, "Bob", 90);
		ranks.update(3, "Cid", 70);
		for (int id = 11; id <= 20; id++)
			if (id != 12 && id != 15)
				ranks.update(id, "Dee", 60 + id);
		RankInformation[] list = ranks.queryRankList(2);
		assertEquals(10, list.length);
		assertEquals("Ann", list[0].name);
		assertEquals("Bob", list[9].name);
		for (int i = 1; i < 10; i++)
			assertTrue(list[i - 1].score <= list[i].score);
		// queryTheLast returns the lowest-scored rank of a level, which is id 12 here.
		assertEquals(12, ranks.queryTheLast(2).id);
		// Level 1 still has a seeded row at 0 beside id 3's 70, so its lowest score is 0.
		assertEquals(0, ranks.queryTheLast(1).score);
	}

	@Test
	public void configUpdatesChangeOnlyTheirColumns() {
		ConfigsDAO configs = new ConfigsDAO(db);
		// The seeded row is level, challenge, sound, remind and launched, in that order.
		assertArrayEquals(new int[] { 1, 1, 1, 1, 0 }, configs.query());
		// This method sets columns 0 and 1 only. Each later update touches a single column: sound
		// is 2, remind is 3, launched is 4.
		configs.updateByLevelAndChallenge(4, 5);
		assertArrayEquals(new int[] { 4, 5, 1, 1, 0 }, configs.query());
		configs.updateBySound(2);
		configs.updateByRemind(0);
		configs.updateByLunched(1);
		assertArrayEquals(new int[] { 4, 5, 2, 0, 1 }, configs.query());
	}
}
