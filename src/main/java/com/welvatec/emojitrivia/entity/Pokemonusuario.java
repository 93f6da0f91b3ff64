/*
 * Immutable value for one pokemonusuario row, filled once from the four column values and read
 * back only through its getters.
 */
package com.welvatec.emojitrivia.entity;

/**
 * One row of the pokemonusuario table: whether a user has guessed a pokemon.
 */
public class Pokemonusuario {
	private int _id;
	private int pokemon;
	private int usuario;
	/**
	 * The tests store 1 here for a guessed pokemon and 0 for one not yet guessed.
	 */
	private int adivinado;

	public Pokemonusuario(int _id, int pokemon, int usuario, int adivinado) {
		this._id = _id;
		this.pokemon = pokemon;
		this.usuario = usuario;
		this.adivinado = adivinado;
	}

	public int get_id() {
		return _id;
	}

	public int getPokemon() {
		return pokemon;
	}

	public int getUsuario() {
		return usuario;
	}

	public int getAdivinado() {
		return adivinado;
	}
}
