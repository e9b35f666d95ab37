/*
 * Keeps a square char grid for a two-player game in which each side places up to
 * mMaxPiecesPerPlayer pieces, then slides them to neighbouring cells, and wins with a line of that
 * many pieces. A cell is addressed either by (row, column) or by a single position index row *
 * size + column. getBlockCoordinates turns an index back into a column (x) and a row (y). mBoard
 * stays null after the size-only constructors until initBoard runs, so initBoard must be called
 * before any board access. setMove counts placements and switches placing mode off once both
 * players together reach twice the per-player limit.
 */
package com.ralnera.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rujuya {
    public static final char PLAYER_ONE = 'O';
    public static final char PLAYER_TWO = 'X';
    public static final char EMPTY_SPACE = 'E';
    public static final char NO_ONE_WINS = 'N';
    public static final int DEFAULT_BOARD_SIZE = 5;

    /**
     * Serves two purposes: twice this value ends placing mode in setMove, and it is the line
     * length checkForWin looks for.
     */
    private int mMaxPiecesPerPlayer = 4;
    private char[][] mBoard;
    private int mBoardSize;
    private int mPlayerOnePieces = 0;
    private int mPlayerTwoPieces = 0;
    private boolean mIsPlacingMode = true;

    public Rujuya(int boardSize) {
        mBoardSize = boardSize;
    }

    /**
     * Restores a saved game. mIsPlacingMode keeps its default of true whatever the piece counts
     * are, so ismIsPlacingMode reports true until setmIsPlacingMode(false) is called.
     */
    public Rujuya(char[][] gameBoard, int gameBoardSize, int playerOnePieces, int playerTwoPieces) {
        mBoard = gameBoard;
        mBoardSize = gameBoardSize;
        mPlayerOnePieces = playerOnePieces;
        mPlayerTwoPieces = playerTwoPieces;
    }

    public Rujuya() {
        this(DEFAULT_BOARD_SIZE);
    }

    public void initBoard() {
        mBoard = new char[mBoardSize][mBoardSize];
        for (int i = 0; i < mBoardSize; i++) {
            for (int j = 0; j < mBoardSize; j++) {
                mBoard[i][j] = EMPTY_SPACE;
            }
        }
    }

    /**
     * Neither bounds nor occupancy is checked here, and any char other than PLAYER_ONE counts
     * toward player two. The test uses ==, so with the default of 4 placing mode ends exactly on
     * the eighth placement.
     */
    public void setMove(char player, int rowIndex, int colIndex) {
        mBoard[rowIndex][colIndex] = player;
        if (player == PLAYER_ONE) {
            mPlayerOnePieces++;
        } else {
            mPlayerTwoPieces++;
        }
        if (mPlayerOnePieces + mPlayerTwoPieces == mMaxPiecesPerPlayer * 2) {
            mIsPlacingMode = false;
        }
    }

    /**
     * Piece counts stay the same because a move only relocates a piece, and the ownership of the
     * old cell is not checked here.
     */
    public void movePiece(char player, int oldRowIndex, int oldColIndex, int newRowIndex, int newColIndex) {
        mBoard[newRowIndex][newColIndex] = player;
        mBoard[oldRowIndex][oldColIndex] = EMPTY_SPACE;
    }

    /**
     * Scans the 3x3 block around the cell, including the cell itself, which is added only when
     * empty. For example, on an empty 5x5 board from an occupied (0,0), rows -1 and column -1 are
     * skipped, giving positions 6, 5 and 1 in that order.
     */
    public List<Integer> getListOfPossibleMoves(int rowIndex, int colIndex) {
        List<Integer> moveList = new ArrayList<>();
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++) {
                int nRowIndex = rowIndex - i;
                int nColIndex = colIndex - j;
                if (nRowIndex >= 0 && nRowIndex < mBoardSize && nColIndex >= 0 && nColIndex < mBoardSize &&
                        mBoard[nRowIndex][nColIndex] == EMPTY_SPACE) {
                    moveList.add((nRowIndex * mBoardSize) + nColIndex);
                }
            }
        return moveList;
    }

    /**
     * Takes the player's first piece in row-major order as the start and tests only the four lines
     * that begin there: rightward, down-right, downward and down-left. This finds a win whenever
     * the player's pieces are exactly one line, since that line's first cell in row-major order is
     * then the start. With none of the player's pieces present, the start stays (0,0), no count
     * reaches the target, and NO_ONE_WINS is returned.
     */
    public char checkForWin(char player) {
        char win = NO_ONE_WINS;
        int rowIndex = 0;
        int colIndex = 0;
        int numberOfPiecesInLine = 0;

        // Lines are checked starting from the player's first piece in row-major order
        search:
        for (int i = 0; i < mBoardSize; i++) {
            for (int j = 0; j < mBoardSize; j++) {
                if (mBoard[i][j] == player) {
                    rowIndex = i;
                    colIndex = j;
                    numberOfPiecesInLine++;
                    break search;
                }
            }
        }

        // Keeps colIndex + max - 1 inside the row; on 5x5 with 4 that means column 0 or 1. The
        // count is already 1 from the search.
        if (colIndex <= mBoardSize - mMaxPiecesPerPlayer) {
            for (int i = 1; i < mMaxPiecesPerPlayer; i++) {
                if (mBoard[rowIndex][colIndex + i] == player) {
                    numberOfPiecesInLine++;
                }
            }
            if (numberOfPiecesInLine == mMaxPiecesPerPlayer) {
                win = player;
                return win;
            }
        }

        // The count is reset to 1 for the start piece, discarding whatever the horizontal check
        // left.
        if (colIndex <= mBoardSize - mMaxPiecesPerPlayer && rowIndex <= mBoardSize - mMaxPiecesPerPlayer) {
            numberOfPiecesInLine = 1;
            for (int i = 1; i < mMaxPiecesPerPlayer; i++) {
                if (mBoard[rowIndex + i][colIndex + i] == player) {
                    numberOfPiecesInLine++;
                }
            }
            if (numberOfPiecesInLine == mMaxPiecesPerPlayer) {
                win = player;
                return win;
            }
        }

        if (rowIndex <= mBoardSize - mMaxPiecesPerPlayer) {
            numberOfPiecesInLine = 1;
            for (int i = 1; i < mMaxPiecesPerPlayer; i++) {
                if (mBoard[rowIndex + i][colIndex] == player) {
                    numberOfPiecesInLine++;
                }
            }
            if (numberOfPiecesInLine == mMaxPiecesPerPlayer) {
                win = player;
                return win;
            }
        }

        // colIndex >= max - 1 keeps colIndex - (max - 1) at or above 0; on 5x5 with 4 the start
        // must be in column 3 or 4.
        if (rowIndex <= mBoardSize - mMaxPiecesPerPlayer && colIndex >= (mMaxPiecesPerPlayer - 1)) {
            numberOfPiecesInLine = 1;
            for (int i = 1; i < mMaxPiecesPerPlayer; i++) {
                if (mBoard[rowIndex + i][colIndex - i] == player) {
                    numberOfPiecesInLine++;
                }
            }
            if (numberOfPiecesInLine == mMaxPiecesPerPlayer) {
                win = player;
                return win;
            }
        }
        return win;
    }

    /**
     * Valid indexes run from 0 to size² - 1, which is 0 to 24 on the default board.
     */
    public boolean isValidPosition(int position) {
        return position >= 0 && position < (mBoardSize * mBoardSize);
    }

    /**
     * Gives the same row and column as getBlockCoordinates, but as map entries under the keys
     * "rowIndex" and "colIndex".
     */
    @Deprecated
    public Map<String, Integer> getBlockIndexes(int position) {
        Map<String, Integer> blockIndexes = new HashMap<>();
        int rowIndex = position / mBoardSize;
        int colIndex = position % mBoardSize;
        blockIndexes.put("rowIndex", rowIndex);
        blockIndexes.put("colIndex", colIndex);
        return blockIndexes;
    }

    /**
     * x is the column and y is the row; position 7 on 5x5 gives x = 2, y = 1.
     */
    public Coordinates getBlockCoordinates(int position) {
        int x = position % mBoardSize;
        int y = position / mBoardSize;
        return new Coordinates(x, y);
    }

    public char getPiece(int rowIndex, int colIndex) {
        return mBoard[rowIndex][colIndex];
    }

    /**
     * Returns position indexes in ascending row-major order, or an empty list if the player has no
     * pieces.
     */
    public List<Integer> getListOfPlayerPositions(char player) {
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < mBoardSize; i++) {
            for (int j = 0; j < mBoardSize; j++) {
                if (mBoard[i][j] == player) {
                    positionList.add((i * mBoardSize) + j);
                }
            }
        }
        return positionList;
    }

    public List<Integer> getListOfOccupiedPositions() {
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < mBoardSize; i++) {
            for (int j = 0; j < mBoardSize; j++) {
                if (mBoard[i][j] != EMPTY_SPACE) {
                    positionList.add((i * mBoardSize) + j);
                }
            }
        }
        return positionList;
    }

    public int getmMaxPiecesPerPlayer() {
        return mMaxPiecesPerPlayer;
    }

    public void setmMaxPiecesPerPlayer(int mMaxPiecesPerPlayer) {
        this.mMaxPiecesPerPlayer = mMaxPiecesPerPlayer;
    }

    public void setPlayerOnePieces(int playerOnePieces) {
        mPlayerOnePieces = playerOnePieces;
    }

    public void setPlayerTwoPieces(int playerTwoPieces) {
        mPlayerTwoPieces = playerTwoPieces;
    }

    /**
     * Returns the field's own array, so writes through it change this game's board.
     */
    public char[][] getmBoard() {
        return mBoard;
    }

    public void setmBoard(char[][] mBoard) {
        this.mBoard = mBoard;
    }

    public int getmBoardSize() {
        return mBoardSize;
    }

    /**
     * Only the size value changes; the array is rebuilt only by initBoard.
     */
    public void setmBoardSize(int mBoardSize) {
        this.mBoardSize = mBoardSize;
    }

    public int getPlayerOnePieces() {
        return mPlayerOnePieces;
    }

    public int getPlayerTwoPieces() {
        return mPlayerTwoPieces;
    }

    public boolean ismIsPlacingMode() {
        return mIsPlacingMode;
    }

    public void setmIsPlacingMode(boolean mIsPlacingMode) {
        this.mIsPlacingMode = mIsPlacingMode;
    }

    /**
     * Empty cells show their 1-based box number, which equals position + 1 because boxNumber
     * advances on every cell. Numbers below 10 are padded to two characters, and occupied cells
     * show a space followed by the piece letter.
     */
    public void displayBoard() {
        int boxNumber = 1;
        System.out.println("------------------------------------------");
        for (int i = 0; i < mBoardSize; i++) {
            System.out.print(" | ");
            for (int j = 0; j < mBoardSize; j++) {
                if (mBoard[i][j] == EMPTY_SPACE) {
                    if (boxNumber < 10) {
                        System.out.print(" ");
                    }
                    System.out.print(boxNumber);
                } else {
                    System.out.print(" ");
                    System.out.print(mBoard[i][j]);
                }
                System.out.print(" | ");
                boxNumber++;
            }
            System.out.println("");
            System.out.println("------------------------------------------");
        }
    }
}
