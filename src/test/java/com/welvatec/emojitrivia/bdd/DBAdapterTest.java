/*
 * Runs DBAdapter as a Robolectric service and checks its queries against the seeded pokemon table
 * and the pokemonusuario guesses table. Before each test a new service is created and reached
 * through its binder, and after each test it is destroyed. The tests expect the guesses table to
 * start empty every time, since they count rows and compare ids against what they just inserted.
 * Cursors are closed by the tests that open them.
 */
package com.welvatec.emojitrivia.bdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;

import com.welvatec.emojitrivia.entity.Pokemonusuario;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	private ServiceController<DBAdapter> controller;
	private DBAdapter service;

	@Before
	public void bind() {
		controller = Robolectric.buildService(DBAdapter.class).create();
		// The service is obtained through onBind and LocalBinder, so the binding path is exercised
		// as well.
		service = ((DBAdapter.LocalBinder) controller.get().onBind(new Intent())).getService();
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	@Test
	public void startSeedsNinePokemonOnLevelsOneToFiveAndFiveOnSeven() {
		for (int nivel = 1; nivel <= 5; nivel++) {
			assertEquals(9, service.getNumeroPokemonPorNivel(nivel));
		}
		// Level 6 has no seeded pokemon, so the count is 0 rather than an error.
		assertEquals(0, service.getNumeroPokemonPorNivel(6));
		// The seed totals 9 × 5 + 5 = 50 rows, which matches the pokemon table size that
		// DBHelperTest checks.
		assertEquals(5, service.getNumeroPokemonPorNivel(7));
	}

	@Test
	public void recordAndChangeGuess() {
		long id = service.insertPokemonusuario(25, 1, 0);
		assertTrue(service.updateUsuariopokemon((int) id, 26, 1, 1));
		// Only one row exists, so id + 1 matches nothing and the update returns false.
		assertFalse(service.updateUsuariopokemon((int) id + 1, 27, 1, 1));

		// The cursor comes back already on its row, so columns are read without calling
		// moveToFirst.
		Cursor c = service.getCursorItem(id);
		assertEquals(id, c.getLong(0));
		assertEquals(26, c.getInt(1));
		// Column 3 is adivinado, which the update changed from 0 to 1.
		assertEquals(1, c.getInt(3));
		c.close();
	}

	@Test
	public void getCursorItemThrowsForMissingRow() {
		try {
			// Nothing was inserted in this test, so row 7 cannot exist.
			service.getCursorItem(7);
			fail();
		} catch (SQLException e) {
			assertEquals("No items found for row: 7", e.getMessage());
		}
	}

	@Test
	public void listGuessesInIdOrder() {
		long first = service.insertPokemonusuario(4, 1, 1);
		long second = service.insertPokemonusuario(7, 2, 0);

		// The raw cursor and the entity list below must both return the two rows in insertion (id)
		// order.
		Cursor c = service.getCursorClientes();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(first, c.getLong(0));
		c.moveToNext();
		assertEquals(second, c.getLong(0));
		c.close();

		ArrayList<Pokemonusuario> all = service.getAllPokemonusuario();
		assertEquals(2, all.size());
		Pokemonusuario p = all.get(0);
		assertEquals(first, p.get_id());
		assertEquals(4, p.getPokemon());
		assertEquals(1, p.getUsuario());
		assertEquals(1, p.getAdivinado());
		assertEquals(second, all.get(1).get_id());
	}

	@Test
	public void countAndCheckGuessesOfAUser() {
		service.insertPokemonusuario(1, 1, 1);
		service.insertPokemonusuario(2, 1, 1);
		service.insertPokemonusuario(10, 1, 1);
		service.insertPokemonusuario(3, 1, 0);
		service.insertPokemonusuario(4, 2, 1);

		// User 1 has four rows, and three of them (pokemon 1, 2 and 10) have adivinado 1.
		assertEquals(3, service.getNumeroPokemonAcertadosPorUsuario(1));
		// Pokemon 1 and 2 count on level 1 and pokemon 10 on level 2, consistent with nine ids per
		// level.
		assertEquals(2, service.getNumeroPokemonAcertadosPorUsuarioYnivel(1, 1));
		assertEquals(1, service.getNumeroPokemonAcertadosPorUsuarioYnivel(1, 2));
		// Arguments are user then pokemon. Pokemon 3 was stored with 0, and user 2 never had
		// pokemon 1, so both of those return 0.
		assertEquals(1, service.isPokemonAdivinadoPorUsuario(1, 2));
		assertEquals(0, service.isPokemonAdivinadoPorUsuario(1, 3));
		assertEquals(0, service.isPokemonAdivinadoPorUsuario(2, 1));
	}

	@Test
	public void nameOfPokemonById() {
		// Id 25 is the pikachu slot in Util.pokemonsNombres.
		assertEquals("Pikachu", service.getNombrePokemonPorIdPokemon(25));
	}
}
