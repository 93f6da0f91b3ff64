/*
 * Bound Android service that owns one SQLite connection to the trivia database and answers queries
 * about which pokemon each user has guessed. It also counts rows in the pokemon table. Clients
 * bind, call LocalBinder.getService to reach this instance, and then call its methods directly.
 * The connection is opened in onCreate through DBHelper, so every query method relies on onCreate
 * having run, and onDestroy closes it.
 */
package com.welvatec.emojitrivia.bdd;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Binder;
import android.os.IBinder;

import com.welvatec.emojitrivia.Util;
import com.welvatec.emojitrivia.entity.Pokemonusuario;
import com.welvatec.emojitrivia.pokemonusuario.PokemonusuarioTable;

import java.util.ArrayList;

public class DBAdapter extends Service {
	public Context context;
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	// BINDER
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Returned from onBind so code in the same process can get this service object and call it
	 * without IPC.
	 */
	public class LocalBinder extends Binder {
		public DBAdapter getService() {
			return DBAdapter.this;
		}
	}

	// ON BIND
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public DBAdapter() {

	}

	// ON CREATE
	@Override
	public void onCreate() {
		this.context = this;
		dbHelper = new DBHelper(this.context);
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			db = dbHelper.getReadableDatabase();
		}
	}

	// ON DESTROY
	@Override
	public void onDestroy() {
		db.close();
	}

	// GET CURSOR ITEM
	public Cursor getCursorItem(long _rowIndex) throws SQLException {
		Cursor result = db.query(true, "pokemonusuario", PokemonusuarioTable.COLS, "_id=" + _rowIndex, null, null, null, null, null);
		// On a match the cursor is left on its first row and the caller must close it; with no row
		// it is closed here and an SQLException is thrown instead.
		if ((result.getCount() == 0) || (!result.moveToFirst())) {
			result.close();
			throw new SQLException("No items found for row: " + _rowIndex);
		}
		return result;
	}
	
	// GET CURSOR CLIENTES
	public Cursor getCursorClientes() {
		return db.query("pokemonusuario", PokemonusuarioTable.COLS, null, null, null, null, "_id");
	}
	
	public ArrayList<Pokemonusuario> getAllPokemonusuario() {
		ArrayList<Pokemonusuario> pokemonusuarios = new ArrayList<Pokemonusuario>();
		try {
			Cursor result = db.query("pokemonusuario", PokemonusuarioTable.COLS, null, null, null, null, "_id");
			
			if (result.moveToFirst()) {
				do {
					pokemonusuarios.add(new Pokemonusuario(result.getInt(result.getColumnIndex("_id")),
							result.getInt(result.getColumnIndex("pokemon")),
							result.getInt(result.getColumnIndex("usuario")),
							result.getInt(result.getColumnIndex("adivinado"))
							));		
				} while (result.moveToNext());
			}
			result.close();
		} catch (Exception e) {
			// Any failure is printed and the rows read so far are returned.
			e.printStackTrace();
		}
		return pokemonusuarios;
	}
	
	public int getNumeroPokemonAcertadosPorUsuario(int idUsuario) {
		int result = 0;
		// Counts matching rows by stepping through them, e.g. guessed rows for pokemon 4 and 7
		// give 2, and no rows give 0.
		Cursor c = db.rawQuery("SELECT pokemon FROM pokemonusuario WHERE usuario = " + idUsuario  + " AND adivinado = 1", null);
		if (c.moveToFirst()) {
			do {
				result++;
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	public int getNumeroPokemonAcertadosPorUsuarioYnivel(int idUsuario, int nivel) {
		int result = 0;
		// Joins to pokemon so that only guessed entries whose pokemon sits at the given nivel are
		// counted, each such row adding one.
		Cursor c = db
				.rawQuery(
						"SELECT pu.pokemon FROM pokemonusuario AS pu INNER JOIN pokemon AS pk ON pu.pokemon = pk._id WHERE pu.usuario = "
								+ idUsuario + " AND pu.adivinado = 1 AND pk.nivel = " + nivel, null);
		if (c.moveToFirst()) {
			do {
				result++;
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}
	
	// COMPRUEBA SI UN POKEMON ESTA ADIVINADO
	public int isPokemonAdivinadoPorUsuario(int idUsuario, int idPokemon) {
		int result = 0;
		Cursor c = db.rawQuery("SELECT adivinado FROM pokemonusuario WHERE usuario = " + idUsuario  + " AND pokemon = " + idPokemon, null);
		// Yields adivinado from the last matching row, or 0 when the user has no row for that
		// pokemon.
		if (c.moveToFirst()) {
			do {
				result = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}	
	
	public String getNombrePokemonPorIdPokemon(int idPokemon) {
		// Each entry of Util.pokemonsNombres is used as a string resource id, indexed directly by
		// idPokemon.
		return this.getString(Util.pokemonsNombres[idPokemon]);
	}
	
	public int getNumeroPokemonPorNivel(int nivel) {
		int result = 0;
		Cursor c = db.rawQuery("SELECT nombre FROM pokemon WHERE nivel = " + nivel, null);
		if (c.moveToFirst()) {
			do {
				result++;
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}

	// INSERTAR NUEVO POKEMONUSUARIO
	public long insertPokemonusuario(int pokemon, int usuario, int adivinado) {
		ContentValues newValues = new ContentValues();
		newValues.put("pokemon", pokemon);
		newValues.put("usuario", usuario);
		newValues.put("adivinado", adivinado);
		// Returns the new row id, or -1 if the insert fails; _id is left out so SQLite assigns it.
		return db.insert("pokemonusuario", null, newValues);
	}

	// UPDATE POKEMONUSUARIO
	public boolean updateUsuariopokemon(Integer _rowIndex, int pokemon, int usuario, int adivinado) {
		ContentValues newValues = new ContentValues();
		newValues.put("pokemon", pokemon);
		newValues.put("usuario", usuario);
		newValues.put("adivinado", adivinado);
		// True only when at least one row with that _id was rewritten; a null _rowIndex builds
		// "_id=null", which matches nothing.
		return db.update("pokemonusuario", newValues, "_id=" + _rowIndex, null) > 0;
	}
}
