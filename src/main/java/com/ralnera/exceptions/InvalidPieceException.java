/*
 * Checked exception for choosing a cell that does not hold the player's piece.
 */
package com.ralnera.exceptions;

public class InvalidPieceException extends Exception{
    public InvalidPieceException(String detailMessage) {
        super(detailMessage);
    }
}
