package com.ralnera.engine;

/**
 * A block of the board: x is the column and y the row.
 */
public class Coordinates {
    private int mX;
    private int mY;

    /**
     * The values are kept as given; nothing checks them against a board.
     */
    public Coordinates(int x, int y) {
        mX = x;
        mY = y;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }
}
