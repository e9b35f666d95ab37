package com.ralnera.ai;

import static org.junit.Assert.assertEquals;

import com.ralnera.engine.Rujuya;
import com.ralnera.engine.RujuyaTest;

import org.junit.Test;

public class AlphaBetaTest {

	/** A board in moving mode with three pieces each. */
	private static BoardNode node(String... rows) {
		Rujuya rujuya = RujuyaTest.board(rows);
		// The board would still be placing otherwise, and the search must move pieces.
		rujuya.setmIsPlacingMode(false);
		return new BoardNode(rujuya);
	}

	@Test
	public void theComputerTakesAWinningMove() {
		// The search goes to depth 4 with X to play. 10000 is the score of a win for X.
		BestMove bestMove = new AlphaBeta().getBestMove(node("XXE", "EEX", "OOE"), 4, -10000000, 10000000, 'X');
		assertEquals(10000, bestMove.getAlpha());
		assertEquals('X', bestMove.getBoardNode().getRujuya().checkForWin('X'));
	}

	@Test
	public void aLineJustMadeEndsTheSearch() {
		// X has just made its line; the player to move could make one too, but the game is over.
		BestMove bestMove = new AlphaBeta().getBestMove(node("XXX", "OOE", "EEO"), 2, -10000000, 10000000, 'O');
		// Alpha is X's winning score even though O moves next.
		assertEquals(10000, bestMove.getAlpha());
	}

	@Test
	public void aFirstPlacementIsScoredWhileTheOtherSideHasNoPieces() {
		Rujuya rujuya = new Rujuya(5);
		rujuya.setmMaxPiecesPerPlayer(4);
		rujuya.initBoard();
		// A 5x5 board with 4 pieces each and nothing placed, searched to depth 1.
		BestMove bestMove = new AlphaBeta().getBestMove(new BoardNode(rujuya), 1, -10000000, 10000000, 'X');
		// The best move places exactly one X.
		assertEquals(1, bestMove.getBoardNode().getRujuya().getListOfPlayerPositions('X').size());
	}
}
