/*
 * Checks that the manager rejects bad input to placing, selecting and moving with a distinct
 * exception for each case, and changes the board only on valid input. Boards are built by
 * RujuyaTest.board from rows of 'O', 'X' and 'E' for empty.
 */
package com.ralnera.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.ralnera.engine.RujuyaTest.board;

import com.ralnera.exceptions.BlockAlreadyOccupiedException;
import com.ralnera.exceptions.InvalidNewPositionException;
import com.ralnera.exceptions.InvalidPieceException;
import com.ralnera.exceptions.InvalidPositionException;
import com.ralnera.exceptions.MoveIsNotPossibleException;

import org.junit.Test;

public class RujuyaManagerTest {

	private final RujuyaManager mManager = new RujuyaManager();

	@Test
	public void placingRejectsBadPositionsAndOccupiedBlocks() throws Exception {
		Rujuya rujuya = board("OEE", "EEE", "EEE");
		// Positions run from 0 to 8 on a 3x3 board, so 9 is out of range.
		assertThrows(InvalidPositionException.class, () -> mManager.setMove(rujuya, 'X', 9));
		assertThrows(BlockAlreadyOccupiedException.class, () -> mManager.setMove(rujuya, 'X', 0));
		// Position 5 is row 1, column 2, so getPiece takes the row first.
		mManager.setMove(rujuya, 'X', 5);
		assertEquals('X', rujuya.getPiece(1, 2));
	}

	@Test
	public void selectingRejectsOthersPiecesAndBlockedPieces() throws Exception {
		// The O on 0 has X on 1, 3 and 4, all of its neighbours, so it can't move. The X on 4
		// still has free neighbours.
		Rujuya rujuya = board("OXE", "XXE", "EEE");
		assertThrows(InvalidPositionException.class, () -> mManager.isValidPiece(rujuya, 'O', 9));
		assertThrows(InvalidPieceException.class, () -> mManager.isValidPiece(rujuya, 'O', 1));
		assertThrows(MoveIsNotPossibleException.class, () -> mManager.isValidPiece(rujuya, 'O', 0));
		assertTrue(mManager.isValidPiece(rujuya, 'X', 4));
	}

	@Test
	public void movingGoesOnlyToAFreeNeighbour() throws Exception {
		Rujuya rujuya = board("OXE", "EEE", "EEE");
		assertThrows(InvalidPositionException.class, () -> mManager.movePiece(rujuya, 'O', 0, 9));
		// Block 1 holds an X, so O can't move there. Block 4 is a free diagonal neighbour of 0.
		assertThrows(InvalidNewPositionException.class, () -> mManager.movePiece(rujuya, 'O', 0, 1));
		mManager.movePiece(rujuya, 'O', 0, 4);
		assertEquals('E', rujuya.getPiece(0, 0));
		assertEquals('O', rujuya.getPiece(1, 1));
	}
}
