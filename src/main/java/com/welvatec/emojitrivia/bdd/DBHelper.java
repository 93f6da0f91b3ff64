/*
 * Creates and seeds the trivia SQLite file. The constructor points DB_PATH at this app's databases
 * directory and calls createDataBase, which also runs from open and getDataBase. createDataBase
 * builds and seeds the usuario, pokemon and pokemonusuario tables only when the file could not be
 * opened beforehand and lacks pokemonusuario; after that it always attempts
 * insertarActualizacionBdd2. onCreate and onUpgrade are empty, so the schema comes only from
 * createDataBase, and an upgrade to version 4 changes nothing.
 */
package com.welvatec.emojitrivia.bdd;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper {
	private static String DB_PATH = "/data/data/com.welvatec.emojitrivia/databases/";
	private static String DB_NAME = "temoji.db";
	private static String CREATE_TABLE_USUARIO = "CREATE TABLE usuario (id INTEGER PRIMARY KEY  NOT NULL , nombre VARCHAR UNIQUE );";
	private static String CREATE_TABLE_POKEMON = "CREATE TABLE pokemon (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , nombre VARCHAR NOT NULL , tipo VARCHAR, nivel INTEGER NOT NULL);";
	private static String CREATE_TABLE_USUARIOPOKEMON = "CREATE TABLE pokemonusuario (_id INTEGER PRIMARY KEY  NOT NULL , pokemon INTEGER NOT NULL , usuario INTEGER NOT NULL , adivinado INTEGER NOT NULL  DEFAULT 0);";

	private SQLiteDatabase myDataBase;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, 4);
		// Appending "/" lets DB_PATH + DB_NAME form the full file path used by checkDataBase, open
		// and getDataBase; DB_PATH is static, so each construction overwrites it.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

		// An Error thrown from createDataBase is not an IOException and propagates out of the
		// constructor.
		try {
			createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public void createDataBase() throws IOException {
		// Must run before getWritableDatabase, which creates the file when it is missing and would
		// make this check succeed.
		boolean dbExist = checkDataBase();
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Counts sqlite_master entries of type table named pokemonusuario, so the seed block runs
		// only when that table is absent.
		if (!dbExist && DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = ? AND name = ?", new String[] {"table", "pokemonusuario"}) == 0) {
			try {
				// A file that failed the read-only open but holds pokemonusuario keeps its guesses.
				// Dropping first lets one without it be rebuilt instead of failing on CREATE TABLE.
				db.execSQL("DROP TABLE IF EXISTS pokemon");
				db.execSQL("DROP TABLE IF EXISTS usuario");
				db.execSQL("DROP TABLE IF EXISTS pokemonusuario");
				db.execSQL(CREATE_TABLE_USUARIO);
				db.execSQL(CREATE_TABLE_POKEMON);
				db.execSQL(CREATE_TABLE_USUARIOPOKEMON);
				// Seeds 45 pokemon, nine per nivel: ids 1-9 at nivel 1, 10-18 at 2, 19-27 at 3,
				// 28-36 at 4 and 37-45 at 5, so a count of nivel 3 gives 9.
				db.execSQL("INSERT INTO pokemon VALUES (1,'Bulbasaur','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (2,'Ivysaur','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (3,'Venusaur','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (4,'Charmander','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (5,'Charmeleon','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (6,'Charizard','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (7,'Squirtle','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (8,'Wartortle','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (9,'Blastoise','',1);");
				db.execSQL("INSERT INTO pokemon VALUES (10,'Caterpie','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (11,'Metapod','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (12,'Butterfree','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (13,'Weedle','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (14,'Kakuna','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (15,'Beedrill','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (16,'Pidgey','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (17,'Pidgeotto','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (18,'Pidgeot','',2);");
				db.execSQL("INSERT INTO pokemon VALUES (19,'Rattata','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (20,'Raticate','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (21,'Spearow','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (22,'Fearow','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (23,'Ekans','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (24,'Arbok','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (25,'Pikachu','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (26,'Raichu','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (27,'Sandshrew','',3);");
				db.execSQL("INSERT INTO pokemon VALUES (28,'Sandslash','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (29,'Nidoran','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (30,'Nidorina','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (31,'Nidoqueen','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (32,'Nidoran','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (33,'Nidorino','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (34,'Nidoking','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (35,'Clefairy','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (36,'Clefable','',4);");
				db.execSQL("INSERT INTO pokemon VALUES (37,'Vulpix','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (38,'Ninetales','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (39,'Jigglypuff','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (40,'Wigglytuff','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (41,'Zubat','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (42,'Golbat','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (43,'Oddish','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (44,'Gloom','',5);");
				db.execSQL("INSERT INTO pokemon VALUES (45,'Vileplume','',5);");
				// Seeds the single user, with id 1.
				db.execSQL("INSERT INTO usuario VALUES (1,'User');");
			} catch (Exception e) {
				// Any failure in the batch becomes an Error, which the IOException catches in the
				// callers do not stop.
				throw new Error("Error copiando Base de Datos");
			}

		}
		
		// Failures from insertarActualizacionBdd2 are ignored so they never stop createDataBase.
		try {
			this.insertarActualizacionBdd2();
		} catch (Exception e) {
		}
		
		if (db != null) {
			db.close();
		}
	}


	/**
	 * True only when the file at DB_PATH + DB_NAME opens read-only; a missing or unreadable file
	 * throws SQLiteException, which is swallowed and yields false.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}


	public void open() throws SQLException {
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Ha sido imposible crear la Base de Datos");
		}

		String myPath = DB_PATH + DB_NAME;
		// Read-only handle kept in myDataBase until close.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}

		// Also closes the connection cached by getWritableDatabase.
		super.close();

	}

	public SQLiteDatabase getDataBase() {
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Ha sido imposible crear la Base de Datos");
		}
		String myPath = DB_PATH + DB_NAME;
		// Returns a fresh read-write handle that myDataBase does not track, so the caller must
		// close it.
		return SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void insertarActualizacionBdd2() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// Adds five nivel 7 rows with fixed ids 96 to 100; once they exist, the first insert
		// violates the primary key and throws, skipping the rest and the close below.
		db.execSQL("INSERT INTO pokemon VALUES (96,'xcv','',7);");
		db.execSQL("INSERT INTO pokemon VALUES (97,'sdf','',7);");
		db.execSQL("INSERT INTO pokemon VALUES (98,'qwe','',7);");
		db.execSQL("INSERT INTO pokemon VALUES (99,'nmq','',7);");
		db.execSQL("INSERT INTO pokemon VALUES (100,'nme','',7);");
		
		db.close();
	}

}
