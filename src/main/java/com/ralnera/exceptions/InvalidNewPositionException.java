/*
 * Checked exception for a move destination that is not an empty neighbouring cell.
 */
package com.ralnera.exceptions;

public class InvalidNewPositionException extends Exception {
    public InvalidNewPositionException(String detailMessage) {
        super(detailMessage);
    }
}
