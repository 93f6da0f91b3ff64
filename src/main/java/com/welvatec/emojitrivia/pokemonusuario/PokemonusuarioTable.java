/*
 * Lists the column names by position, matching how cursors are read by index.
 */
package com.welvatec.emojitrivia.pokemonusuario;

public class PokemonusuarioTable {
	// The columns of pokemonusuario as DBHelper creates it.
	public static final String[] COLS = { "_id", "pokemon", "usuario", "adivinado" };
}
