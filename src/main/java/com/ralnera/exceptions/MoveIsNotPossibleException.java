/*
 * Checked exception for a chosen piece that has no empty neighbouring cell.
 */
package com.ralnera.exceptions;

public class MoveIsNotPossibleException extends Exception {
    public MoveIsNotPossibleException(String detailMessage) {
        super(detailMessage);
    }
}
