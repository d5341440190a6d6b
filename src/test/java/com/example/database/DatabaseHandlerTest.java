/*
 * Checks DatabaseHandler's favourites table under Robolectric. It covers adding rows, listing them
 * in insertion order, finding one by id and removing one. It also checks that a null id matches
 * nothing and that every read closes the cursor it opens. JUnit makes a new test instance per
 * method, so each test gets its own handler.
 */
package com.example.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Test
	public void favoritesRoundTrip() {
		db.AddtoFavorite(new Pojo("q1", "detail 1", "author 1", "one.png"));
		db.AddtoFavorite(new Pojo("q2", "detail 2", "author 2", "two.png"));
		Pojo first = db.getAllData().get(0);
		assertEquals(Arrays.asList("q1", "detail 1", "author 1", "one.png"),
				Arrays.asList(first.getQId(), first.getQDetails(), first.getQAuth(), first.getQImage()));
		List<Pojo> found = db.getFavRow("q2");
		assertEquals(1, found.size());
		assertEquals("detail 2", found.get(0).getQDetails());
		// Removal is keyed on the id alone, so a Pojo built from just "q1" removes that row and
		// leaves q2.
		db.RemoveFav(new Pojo("q1"));
		List<Pojo> left = db.getAllData();
		assertEquals(1, left.size());
		assertEquals("q2", left.get(0).getQId());
	}

	@Test
	public void nullQidFindsNothing() {
		// Stores the text "null" as an id, so a lookup that turned a null argument into that text
		// would find this row and fail the test.
		db.AddtoFavorite(new Pojo("null", "detail", "author", "one.png"));
		assertTrue(db.getFavRow(null).isEmpty());
	}

	@Test
	public void readsCloseTheirCursors() {
		final List<Cursor> cursors = new ArrayList<Cursor>();
		DatabaseHandler tracked = new DatabaseHandler(RuntimeEnvironment.getApplication()) {
			@Override
			public SQLiteDatabase getWritableDatabase() {
				// Reopens the same database file with a cursor factory that records every cursor,
				// so the cursors can be checked after the calls return.
				return SQLiteDatabase.openDatabase(super.getWritableDatabase().getPath(), (database, driver, table, query) -> {
					Cursor cursor = new SQLiteCursor(driver, table, query);
					cursors.add(cursor);
					return cursor;
				}, SQLiteDatabase.OPEN_READWRITE);
			}
		};
		tracked.AddtoFavorite(new Pojo("q1", "detail", "author", "one.png"));
		tracked.getAllData();
		tracked.getFavRow("q1");
		// This expects exactly one query each from getAllData and getFavRow, and none from
		// AddtoFavorite.
		assertEquals(2, cursors.size());
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
