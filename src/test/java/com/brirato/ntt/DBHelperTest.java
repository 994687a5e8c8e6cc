/*
 * Robolectric tests that call DBHelper on the application context and check the flags and counts
 * it returns; JUnit creates a new helper for each test method.
 */
package com.brirato.ntt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.StrictMode;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

	@Test
	public void articleFlagsAreStoredUpdatedAndDeleted() {
		// As the assertions show, the second argument sets the notified flag and the third the
		// read flag.
		db.insertNews(7, 1, 0);
		assertTrue(db.HasRow(7));
		assertFalse(db.HasRow(8));
		assertTrue(db.IsNotifyed("7"));
		assertFalse(db.IsRead("7"));

		// Flags are passed as strings here, notified first and read second.
		db.updateNews(7, "0", "1");
		assertFalse(db.IsNotifyed("7"));
		assertTrue(db.IsRead("7"));
		Cursor row = db.getData(7);
		assertTrue(row.moveToFirst());
		assertEquals(1, row.getInt(row.getColumnIndex(DBHelper.is_read)));
		row.close();

		db.insertNews(9, 0, 0);
		assertEquals(2, db.numberOfRows());
		// The result is the number of deleted rows, here 1.
		assertEquals(Integer.valueOf(1), db.deleteNews(7));
		assertFalse(db.HasRow(7));
		assertEquals(1, db.numberOfRows());
	}

	@Test
	public void hasRowClosesItsCursor() {
		// Counts StrictMode reports of SQLite objects that were never closed; Runnable::run calls
		// the listener on the reporting thread.
		AtomicInteger leaks = new AtomicInteger();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, v -> leaks.incrementAndGet()).build());
		db.insertNews(7, 1, 0);
		db.HasRow(7);
		db.HasRow(8);
		// Leaks are reported only when finalizers run, so up to five collection rounds are forced,
		// stopping early at the first report.
		for (int i = 0; i < 5 && leaks.get() == 0; i++) {
			System.gc();
			System.runFinalization();
		}
		assertEquals(0, leaks.get());
	}

	@Test
	public void flagsOfAMissingOrNullIdAreFalse() {
		db.insertNews(7, 1, 1);
		assertFalse(db.IsRead("8"));
		assertFalse(db.IsNotifyed("8"));
		// A null id must give false rather than an exception.
		assertFalse(db.IsRead(null));
		assertFalse(db.IsNotifyed(null));
	}

	@Test
	public void welcomeFlag() {
		// The test expects -1 on the first call and 0 on the next, before any update.
		assertEquals(-1, db.getdefault());
		assertEquals(0, db.getdefault());
		db.updatewelcome(db.welcomeid, "1");
		assertEquals(1, db.getdefault());
		assertEquals(Integer.valueOf(1), db.deletewelcomes(db.welcomeid));

		assertFalse(db.iswelcome());
		db.welcome(1);
		assertTrue(db.iswelcome());
	}
}
