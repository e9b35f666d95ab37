/*
 * Checked exception for a position index outside the board's range.
 */
package com.ralnera.exceptions;

public class InvalidPositionException extends Exception {
    public InvalidPositionException(String message) {
        super(message);
    }
}
