/*
 * Maps a pokemon's numeric id straight to the string resource of its name, so callers index the
 * array with the id read from the database. Slot 0 is a filler so that index and id line up; valid
 * ids run from 1 to 45, and any larger index throws ArrayIndexOutOfBoundsException.
 */
package com.welvatec.emojitrivia;

/**
 * Holds only static constants and keeps no other state.
 */
public class Util {
	/**
	 * String resource of each pokemon name, indexed by the pokemon table's _id; no pokemon has 0.
	 */
	public static final int[] pokemonsNombres = {
			0, R.string.bulbasaur, R.string.ivysaur, R.string.venusaur, R.string.charmander,
			R.string.charmeleon, R.string.charizard, R.string.squirtle, R.string.wartortle,
			R.string.blastoise, R.string.caterpie, R.string.metapod, R.string.butterfree, R.string.weedle,
			R.string.kakuna, R.string.beedrill, R.string.pidgey, R.string.pidgeotto, R.string.pidgeot,
			R.string.rattata, R.string.raticate, R.string.spearow, R.string.fearow, R.string.ekans,
			R.string.arbok, R.string.pikachu, R.string.raichu, R.string.sandshrew, R.string.sandslash,
			R.string.nidoran_hembra, R.string.nidorina, R.string.nidoqueen, R.string.nidoran_macho,
			R.string.nidorino, R.string.nidoking, R.string.clefairy, R.string.clefable, R.string.vulpix,
			R.string.ninetales, R.string.jigglypuff, R.string.wigglytuff, R.string.zubat, R.string.golbat,
			R.string.oddish, R.string.gloom, R.string.vileplume };
}
