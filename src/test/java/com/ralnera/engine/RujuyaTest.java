/*
 * Tests win detection in each line direction and the switch from placing to moving. The boards
 * come from row strings through a helper that AlphaBetaTest and RujuyaManagerTest also use.
 */
package com.ralnera.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RujuyaTest {

	/** A board with three pieces each in a line of three to win, laid out row by row. */
	public static Rujuya board(String... rows) {
		// Each string becomes one row, so callers pass as many rows as there are characters in a
		// row.
		char[][] cells = new char[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			cells[i] = rows[i].toCharArray();
		}
		Rujuya rujuya = new Rujuya(cells, rows.length, 3, 3);
		rujuya.setmMaxPiecesPerPlayer(3);
		return rujuya;
	}

	@Test
	public void aLineOfAllThePiecesWinsInEachDirection() {
		// The four winning cases put three O's in a row, on a down-right diagonal, in a column and
		// on a down-left diagonal.
		assertEquals('O', board("EEEE", "EOOO", "EEEE", "EEEE").checkForWin('O'));
		assertEquals('O', board("EEEE", "OEEE", "EOEE", "EEOE").checkForWin('O'));
		assertEquals('O', board("EEEO", "EEEO", "EEEO", "EEEE").checkForWin('O'));
		assertEquals('O', board("EEEE", "EEEO", "EEOE", "EOEE").checkForWin('O'));
		// Three O's that don't form a line, and a line of O's checked for X, both give
		// NO_ONE_WINS.
		assertEquals(Rujuya.NO_ONE_WINS, board("OOEE", "EEEO", "EEEE", "EEEE").checkForWin('O'));
		assertEquals(Rujuya.NO_ONE_WINS, board("OOOE", "EEEE", "EEEE", "EEEE").checkForWin('X'));
	}

	@Test
	public void placingEndsWhenBothPlayersHavePlacedAllTheirPieces() {
		Rujuya rujuya = new Rujuya(3);
		rujuya.setmMaxPiecesPerPlayer(2);
		rujuya.initBoard();
		// With two pieces each, placing is still on after three placements and ends with the
		// fourth, once both players have placed two.
		rujuya.setMove('O', 0, 0);
		rujuya.setMove('X', 0, 1);
		rujuya.setMove('O', 0, 2);
		assertTrue(rujuya.ismIsPlacingMode());
		rujuya.setMove('X', 1, 0);
		assertFalse(rujuya.ismIsPlacingMode());
	}
}
