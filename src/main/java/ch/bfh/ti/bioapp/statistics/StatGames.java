/*
 * Wrapper that holds the list of saved games in the games file as JSON.
 */
package ch.bfh.ti.bioapp.statistics;

import java.util.ArrayList;

class StatGames {

	StatGames() {
		games = new ArrayList<StatGame>();
	}

	ArrayList<StatGame> games;

}
