package com.ralnera.ai;

import com.ralnera.engine.Coordinates;
import com.ralnera.engine.Rujuya;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Search tree node wrapping one board state, plus the positions of the move that produced it.
 */
public class BoardNode {

	private Rujuya mRujuya;

	// Positions of the move that produced this node
	private int mPlacedPosition;
	private int mOldPosition;
	private int mNewPosition;

	public BoardNode(Rujuya rujuya) {
		this.mRujuya = rujuya;
	}

	/**
	 * Get all children of boardNode
	 * 
	 * @param currentPlayer
	 *            X is Computer O is human
	 * @return
	 */
	public List<BoardNode> getChildrens(char currentPlayer) {

		// BoardNode list to return
		List<BoardNode> boardNodeList = new ArrayList<BoardNode>();

		char[][] parentBoard = mRujuya.getmBoard();
		int boardSize = mRujuya.getmBoardSize();

		Set<Integer> availablePlacePositionSet = new HashSet<Integer>();
		List<Integer> listOfAllOccupiedPositions = mRujuya
				.getListOfOccupiedPositions();

		// An empty board skips to the opening-move code below.
		if (listOfAllOccupiedPositions.size() != 0) {// Not an empty board
			int piecesPlayed = mRujuya.getPlayerOnePieces()
					+ mRujuya.getPlayerTwoPieces();
			int maxPiecesPerPlayer = mRujuya.getmMaxPiecesPerPlayer();

			// Placing ends once both players together have placed maxPiecesPerPlayer * 2 pieces.
			// This switches the parent's own mode, not a copy's.
			if ((piecesPlayed) == maxPiecesPerPlayer * 2) {
				// All pieces were placed on board
				// Switch to MOVE mode
				mRujuya.setmIsPlacingMode(false);
			}
			// add available positions to set
			for (int i = 0; i < listOfAllOccupiedPositions.size(); i++) {

				Coordinates coord = mRujuya
						.getBlockCoordinates(listOfAllOccupiedPositions.get(i));

				List<Integer> listOfAvailablePlacePositions = mRujuya
						.getListOfPossibleMoves(coord.getY(), coord.getX());

				for (int j = 0; j < listOfAvailablePlacePositions.size(); j++) {
					// The set drops duplicate cells that border more than one occupied cell.
					availablePlacePositionSet.add(listOfAvailablePlacePositions
							.get(j));
				}
			}// end of for loop

			// If mode is placing create new nodes that have new piece on game
			// board
			// Otherwise create the list of move nodes
			if (mRujuya.ismIsPlacingMode()) {
				// Start for each on available positions for placing pieces
				for (Integer integer : availablePlacePositionSet) {
					Coordinates fromCoord = mRujuya
							.getBlockCoordinates(integer);

					char[][] childBoard = new char[boardSize][boardSize];

					// Get parent board
					copyBoard(parentBoard, childBoard);
					childBoard[fromCoord.getY()][fromCoord.getX()] = currentPlayer;// Set
																					// player
																					// positions
																					// on
																					// board

					Rujuya rujuya;
					// O counts as player one and X as player two when piece totals are carried to
					// the child.
					if (currentPlayer == 'O') {
						rujuya = new Rujuya(childBoard, boardSize,
								mRujuya.getPlayerOnePieces() + 1,
								mRujuya.getPlayerTwoPieces());
						rujuya.setmMaxPiecesPerPlayer(mRujuya
								.getmMaxPiecesPerPlayer());
					} else {
						rujuya = new Rujuya(childBoard, boardSize,
								mRujuya.getPlayerOnePieces(),
								mRujuya.getPlayerTwoPieces() + 1);
						rujuya.setmMaxPiecesPerPlayer(mRujuya
								.getmMaxPiecesPerPlayer());
					}// End of if/else
					BoardNode childBoardNode = new BoardNode(rujuya);
					childBoardNode.setmPlacedPosition(integer);
					boardNodeList.add(childBoardNode);
				}// end of foreach
			} else {
				// currently in move mode
				boardNodeList = this.getChildrensForMove(currentPlayer);
			}// end of if/else
			
			// We can make a win move so get only this move
			BoardNode winningNode = null;
			// If several children win, the last one wins out; only that node is kept, so the
			// search takes the win at once.
			for (BoardNode boardNode : boardNodeList) {
				char winner = boardNode.getRujuya().checkForWin(currentPlayer);
				if (winner == 'O' || winner == 'X') {
					winningNode = boardNode;
				}
			}

			if (winningNode != null) {
				boardNodeList.clear();
				boardNodeList.add(winningNode);
			}

			// Placing children are rotated by a random offset so equal scores do not always pick
			// the same cell.
			if (mRujuya.ismIsPlacingMode()) {
				// randomize order
				Random random = new Random();
				// nextInt throws when the list is empty; this stays safe only while placing mode
				// yields at least one candidate.
				Collections.rotate(boardNodeList,
						random.nextInt(boardNodeList.size()));
			}

			
			return boardNodeList;

		}// end of if(empty board?)

		// Build initial board state
		int avgIndex = boardSize / 2;
		int x = avgIndex;
		int y = avgIndex;

		//Get place positions around the middle block
		List<Integer> listOfAvailableMoveChoices = mRujuya
				.getListOfPossibleMoves(x, y);

		//Add the middle location to the list
		listOfAvailableMoveChoices.add(x * (boardSize) + y);

		char[][] childBoard = new char[boardSize][boardSize];
		// Randomize move choice
		Random random = new Random();
		int r = random.nextInt(listOfAvailableMoveChoices.size());

		//Set local coordinate for selected block
		Coordinates coord = mRujuya.getBlockCoordinates(listOfAvailableMoveChoices
				.get(r));
		x = coord.getX();
		y = coord.getY();

		//Copy parent board and place the current player's piece on the selected block
		copyBoard(parentBoard, childBoard);
		childBoard[y][x] = currentPlayer;

		Rujuya rujuya;
		if (currentPlayer == 'O') {
			rujuya = new Rujuya(childBoard, boardSize,
					mRujuya.getPlayerOnePieces() + 1,
					mRujuya.getPlayerTwoPieces());
			rujuya.setmMaxPiecesPerPlayer(mRujuya.getmMaxPiecesPerPlayer());
		} else {
			rujuya = new Rujuya(childBoard, boardSize,
					mRujuya.getPlayerOnePieces(),
					mRujuya.getPlayerTwoPieces() + 1);
			rujuya.setmMaxPiecesPerPlayer(mRujuya.getmMaxPiecesPerPlayer());
		}
		BoardNode childBoardNode = new BoardNode(rujuya);
		childBoardNode.setmPlacedPosition(listOfAvailableMoveChoices.get(r));
		boardNodeList.add(childBoardNode);

		return boardNodeList;

	}

	/**
	 * Return all possible move states
	 * 
	 * @param currentPlayer
	 *            X is Computer O is player
	 * @return
	 */
	private List<BoardNode> getChildrensForMove(final char currentPlayer) {
		// Every move of one current-player piece to a cell listed by getListOfPossibleMoves makes
		// one child.
		List<BoardNode> boardNodeList = new ArrayList<BoardNode>();

		char[][] parentBoard = mRujuya.getmBoard();
		int boardSize = mRujuya.getmBoardSize();

		// Get the positions of the player's pieces
		List<Integer> listOfPlayerPositions = mRujuya
				.getListOfPlayerPositions(currentPlayer);

		for (int i = 0; i < listOfPlayerPositions.size(); i++) {
			Coordinates fromCoord = mRujuya
					.getBlockCoordinates(listOfPlayerPositions
							.get(i));
			List<Integer> listOfAvailableToPlacePositions = mRujuya
					.getListOfPossibleMoves(fromCoord.getY(), fromCoord.getX());
			// for each available position
			for (int j = 0; j < listOfAvailableToPlacePositions.size(); j++) {

				Coordinates toCoord = mRujuya
						.getBlockCoordinates(listOfAvailableToPlacePositions
								.get(j));

				char[][] childBoard = new char[boardSize][boardSize];
				// Copy parent board
				copyBoard(parentBoard, childBoard);
				// 'E' marks an empty cell; the from cell is cleared before the piece is written at
				// the to cell.
				childBoard[fromCoord.getY()][fromCoord.getX()] = 'E';// Set old
																		// position
																		// to
																		// empty
				childBoard[toCoord.getY()][toCoord.getX()] = currentPlayer;// Set
																			// player
																			// positions
																			// on
																			// board

				// Add child to list
				Rujuya rujuya = new Rujuya(childBoard, boardSize,
						mRujuya.getmMaxPiecesPerPlayer(),
						mRujuya.getmMaxPiecesPerPlayer());
				rujuya.setmIsPlacingMode(false);
				rujuya.setmMaxPiecesPerPlayer(mRujuya.getmMaxPiecesPerPlayer());
				BoardNode childBoardNode = new BoardNode(rujuya);
				childBoardNode.setmOldPosition(listOfPlayerPositions
						.get(i));
				childBoardNode.setmNewPosition(listOfAvailableToPlacePositions
						.get(j));
				boardNodeList.add(childBoardNode);
			}// End of available to place positions loop
		}// End of player positions loop

		return boardNodeList;

	}

	/**
	 * Make a copy of the state board
	 * 
	 * @param original
	 * @param copy
	 */
	private void copyBoard(char[][] original, char[][] copy) {
		// Copies a full boardSize-by-boardSize square; both arrays must be at least that size.
		int size = mRujuya.getmBoardSize();

		// Loop through rows
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				copy[i][j] = original[i][j];
			}
		}
	}

	/**
	 * Check if the given player has won on this node
	 * 
	 * @param opponent
	 * @return
	 */
	public boolean isTerminal(final char opponent) {
		boolean isTerminal = false;

		char winner = mRujuya.checkForWin(opponent);
		if (winner == opponent)
			isTerminal = true;

		return isTerminal;
	}

	/**
	 * Get the final score for current node
	 * 
	 * @param opponent
	 * @return
	 */
	public int getTotalScore(final char opponent) {
		int totalScore = 0;
		// A win for O is checked first, so if both players show a win, the score is -10000.
		if (mRujuya.checkForWin('O') == 'O') {
			// Human wins
			totalScore += -10000;
		} else if (mRujuya.checkForWin('X') == 'X') {
			// Computer wins
			totalScore += 10000;
		} else {
			totalScore = getNodeScore();
		} 
		return totalScore;
	}

	private int getNodeScore() {
		int scoreO = 0;
		int scoreX = 0;

		List<Integer> playerOPositionsList = mRujuya
				.getListOfPlayerPositions('O');
		
		List<Integer> playerXPositionsList = mRujuya
				.getListOfPlayerPositions('X');

		//Evaluate the positions of each player
		scoreO = (playerOPositionsList.size()!=0)
				? evaluatePlayerPositions(playerOPositionsList)
				: 0;// O's score
		scoreX = (playerXPositionsList.size()!=0)
				?evaluatePlayerPositions(playerXPositionsList)
				: 0;// X's score
		
		// The score is 5000 divided by the evaluation; an empty piece list or a sum of 0 adds
		// nothing.
		scoreO = (scoreO!=0) ? -(5000 / scoreO) : 0;//Weight human score
		scoreX = (scoreX!=0) ? 5000 / scoreX : 0;//Weight computer score
		return scoreX + scoreO;
	}

	/**
	 * One position squares itself: [7] gives 49. Otherwise consecutive differences are summed and
	 * squared: [3,5,9] gives diffs 2 and 4, sum 6, result 36.
	 */
	private int evaluatePlayerPositions(List<Integer> list) {
		//With more than one position, use the differences instead
		if (list.size() != 1) {
			List<Integer> newList = new ArrayList<Integer>();
			
			// Get the difference of each pair of consecutive positions
			for (int i = 1; i < list.size(); i++) {
				newList.add(list.get(i) - list.get(i - 1));
			}
			list = newList;
		}

		double sum = 0;

		for (int i = 0; i < list.size(); i++) {
			sum += list.get(i);
		}
		return (int) (sum * sum);
	}

	/**
	 * Get the Rujuya object that contains board information
	 * 
	 * @return
	 */
	public Rujuya getRujuya() {
		return mRujuya;
	}

	/**
	 * Set new Rujuya object that contains board information
	 * 
	 * @param rujuya
	 */
	public void setRujuya(Rujuya rujuya) {
		this.mRujuya = rujuya;
	}

	public int getmPlacedPosition() {
		return mPlacedPosition;
	}

	public void setmPlacedPosition(int mPlacedPosition) {
		this.mPlacedPosition = mPlacedPosition;
	}

	public int getmOldPosition() {
		return mOldPosition;
	}

	public void setmOldPosition(int mOldPosition) {
		this.mOldPosition = mOldPosition;
	}

	public int getmNewPosition() {
		return mNewPosition;
	}

	public void setmNewPosition(int mNewPosition) {
		this.mNewPosition = mNewPosition;
	}

	/**
	 * Main method for testing
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// Standalone check: a 5x5 board with three pieces each, then prints every X child with its
		// score.
		final int size = 5;
		char[][] board = new char[size][size];

		Rujuya rujuya = new Rujuya(board, size, 0, 0);
		BoardNode rootNode = new BoardNode(rujuya);

		final char player = 'X';

		rootNode.getRujuya().initBoard();

		rootNode.getRujuya().getmBoard()[0][0] = 'O';
		rootNode.getRujuya().getmBoard()[1][0] = 'X';

		rootNode.getRujuya().getmBoard()[0][1] = 'O';
		rootNode.getRujuya().getmBoard()[1][1] = 'X';

		rootNode.getRujuya().getmBoard()[0][2] = 'O';
		rootNode.getRujuya().getmBoard()[1][3] = 'X';

		rootNode.getRujuya().setPlayerOnePieces(3);
		rootNode.getRujuya().setPlayerTwoPieces(3);

		System.out.println("----------PARENT----------");
		rootNode.getRujuya().displayBoard();
		List<BoardNode> boardNodeList = rootNode.getChildrens(player);
		for (BoardNode boardNode : boardNodeList) {
			boardNode.getRujuya().displayBoard();
			System.out.println("Player one Pieces : "
					+ boardNode.getRujuya().getPlayerOnePieces());
			System.out.println("Player one Pieces : "
					+ boardNode.getRujuya().getPlayerTwoPieces());
			System.out.println("Is placing Mode : "
					+ boardNode.getRujuya().ismIsPlacingMode());
			System.out.println(boardNode.getTotalScore(player));
		}
		
		
	}

}
