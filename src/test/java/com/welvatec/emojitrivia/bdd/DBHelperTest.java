/*
 * Checks how DBHelper manages the temoji.db file under Robolectric. A second start must keep
 * earlier guesses without seeding the pokemon table again. A failed path probe must leave data in
 * place. open() must hold a read-only handle until close(), while getDataBase() hands out a
 * separate read-write handle. The private fields DB_PATH and myDataBase are reached by reflection.
 */
package com.welvatec.emojitrivia.bdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	@Test
	public void restartKeepsGuessesAndSeedsOnce() {
		ServiceController<DBAdapter> controller = Robolectric.buildService(DBAdapter.class).create();
		controller.get().insertPokemonusuario(1, 1, 1);
		controller.destroy();

		controller = Robolectric.buildService(DBAdapter.class).create();
		// Building and closing a second helper over the existing file must not rebuild it. If it
		// did, the guess below would be lost or the level counts would change.
		new DBHelper(controller.get()).close();
		DBAdapter service = controller.get();
		assertEquals(1, service.getNumeroPokemonAcertadosPorUsuario(1));
		assertEquals(9, service.getNumeroPokemonPorNivel(1));
		assertEquals(5, service.getNumeroPokemonPorNivel(7));
		controller.destroy();
	}

	@Test
	public void failedProbeKeepsGuesses() throws Exception {
		DBAdapter service = Robolectric.buildService(DBAdapter.class).create().get();
		service.insertPokemonusuario(1, 1, 1);
		DBHelper helper = new DBHelper(service);
		Field path = DBHelper.class.getDeclaredField("DB_PATH");
		path.setAccessible(true);
		// This points the static DB_PATH at a missing directory, so the probe in createDataBase
		// fails. The asserts then confirm the earlier guess and the seed survive.
		path.set(null, "/nonexistent/");
		helper.createDataBase();
		assertEquals(1, service.getNumeroPokemonAcertadosPorUsuario(1));
		assertEquals(9, service.getNumeroPokemonPorNivel(1));
	}

	@Test
	public void openKeepsReadOnlyHandleUntilClose() throws Exception {
		// The service is built but never created; it serves only as the Context for the helper.
		DBHelper helper = new DBHelper(Robolectric.buildService(DBAdapter.class).get());
		helper.open();
		Field field = DBHelper.class.getDeclaredField("myDataBase");
		field.setAccessible(true);
		SQLiteDatabase handle = (SQLiteDatabase) field.get(helper);
		assertTrue(handle.isOpen());
		assertTrue(handle.isReadOnly());
		helper.close();
		assertFalse(handle.isOpen());
	}

	@Test
	public void getDataBaseHandsOutReadWriteHandleOnSameFile() {
		DBAdapter service = Robolectric.buildService(DBAdapter.class).get();
		SQLiteDatabase db = new DBHelper(service).getDataBase();
		assertFalse(db.isReadOnly());
		// The handle belongs to the caller, so the test closes it itself.
		assertEquals(service.getDatabasePath("temoji.db").getPath(), db.getPath());
		assertEquals(50, DatabaseUtils.queryNumEntries(db, "pokemon"));
		db.close();
	}
}
