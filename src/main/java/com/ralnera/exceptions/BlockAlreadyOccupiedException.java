/*
 * Checked exception thrown when a placement targets a cell that already holds a piece.
 */
package com.ralnera.exceptions;

public class BlockAlreadyOccupiedException extends Exception {
    public BlockAlreadyOccupiedException(String message) {
        super(message);
    }
}
