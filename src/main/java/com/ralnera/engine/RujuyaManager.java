/*
 * Checks position-indexed requests and converts them to row and column calls on a Rujuya, throwing
 * a checked exception for out-of-range, occupied, foreign or immovable cells. It holds no state of
 * its own; every method takes the game to act on.
 */
package com.ralnera.engine;

import com.ralnera.exceptions.BlockAlreadyOccupiedException;
import com.ralnera.exceptions.InvalidNewPositionException;
import com.ralnera.exceptions.InvalidPieceException;
import com.ralnera.exceptions.InvalidPositionException;
import com.ralnera.exceptions.MoveIsNotPossibleException;

import java.util.List;

public class RujuyaManager {

    /**
     * The range check comes first so that the coordinate conversion and the array access stay in
     * bounds. Placing mode and the per-player limit are not checked here.
     */
    public void setMove(Rujuya rujuya, char player, int position)
            throws InvalidPositionException, BlockAlreadyOccupiedException {
        if (!rujuya.isValidPosition(position)) {
            throw new InvalidPositionException("Invalid Position");
        }

        Coordinates coordinates = rujuya.getBlockCoordinates(position);
        int rowIndex = coordinates.getY();
        int colIndex = coordinates.getX();

        if (rujuya.getmBoard()[rowIndex][colIndex] != Rujuya.EMPTY_SPACE) {
            throw new BlockAlreadyOccupiedException("Block is already occupied!!!");
        } else {
            rujuya.setMove(player, rowIndex, colIndex);
        }

    }

    /**
     * newPosition is range-checked here, and membership in the neighbour list further limits it to
     * an empty cell next to the old position.
     */
    public void movePiece(Rujuya rujuya, char player, int oldPosition, int newPosition)
            throws InvalidPositionException, InvalidNewPositionException, BlockAlreadyOccupiedException {
        if (rujuya.isValidPosition(newPosition)) {

            Coordinates oldCoordinates = rujuya.getBlockCoordinates(oldPosition);
            int oldRowIndex = oldCoordinates.getY();
            int oldColIndex = oldCoordinates.getX();

            List<Integer> validMoves = rujuya.getListOfPossibleMoves(oldRowIndex, oldColIndex);
            if (validMoves.contains(newPosition)) {
                Coordinates newCoordinates = rujuya.getBlockCoordinates(newPosition);
                int newRowIndex = newCoordinates.getY();
                int newColIndex = newCoordinates.getX();
                rujuya.movePiece(player, oldRowIndex, oldColIndex, newRowIndex, newColIndex);
            } else {
                throw new InvalidNewPositionException("New Position Invalid");
            }
        } else {
            throw new InvalidPositionException("Invalid Position");
        }
    }

    /**
     * Returns true only for the player's own piece with at least one empty neighbour; every other
     * outcome is an exception, so false is never returned.
     */
    public boolean isValidPiece(Rujuya rujuya, char player, int position)
            throws InvalidPieceException, InvalidPositionException, MoveIsNotPossibleException {
        if (rujuya.isValidPosition(position)) {
            Coordinates coordinates = rujuya.getBlockCoordinates(position);
            int rowIndex = coordinates.getY();
            int colIndex = coordinates.getX();

            if (rujuya.getmBoard()[rowIndex][colIndex] == player) {
                List<Integer> possibleMoves = rujuya.getListOfPossibleMoves(rowIndex, colIndex);

                if (possibleMoves.size() != 0) {
                    return true;
                } else {
                    throw new MoveIsNotPossibleException("Move is not possible at selected position");
                }
            }
        } else {
            throw new InvalidPositionException("Invalid Position");
        }
        // Reached only when the position is in range but the cell does not hold the player's
        // piece.
        throw new InvalidPieceException("Block Does Not Belong To You");
    }

    /**
     * Range-checks the index before converting it, so an out-of-range index raises
     * InvalidPositionException rather than an array error.
     */
    public char getPiece(Rujuya rujuya, int position) throws InvalidPositionException {
        if (rujuya.isValidPosition(position)) {
            Coordinates coordinates = rujuya.getBlockCoordinates(position);
            int rowIndex = coordinates.getY();
            int colIndex = coordinates.getX();

            return rujuya.getPiece(rowIndex, colIndex);
        } else {
            throw new InvalidPositionException("Invalid Position");
        }
    }

}
