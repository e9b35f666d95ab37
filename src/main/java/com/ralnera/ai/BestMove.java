package com.ralnera.ai;

/**
 * Result of one search level: the score reached and the child node leading to it.
 */
public class BestMove {

	private int mAlpha;
	private BoardNode mBoardNode;

	public BestMove(int alpha) {
		this(alpha, null);
	}

	/**
	 * The board node may be null when no child improved the bound.
	 */
	public BestMove(int alpha, BoardNode boardNode) {
		this.mAlpha = alpha;
		this.mBoardNode = boardNode;
	}

	/**
	 * Get the value of final alpha beta
	 * 
	 * @return
	 */
	public int getAlpha() {
		return mAlpha;
	}

	/**
	 * Set the value of final alpha beta
	 * 
	 * @param alpha
	 */
	public void setAlpha(int alpha) {
		this.mAlpha = alpha;
	}

	/**
	 * Get the node board with the highest chance of winning
	 * 
	 * @return
	 */
	public BoardNode getBoardNode() {
		return mBoardNode;
	}

	/**
	 * Set the node board with the highest chance of winning
	 * 
	 * @param boardNode
	 */
	public void setBoardNode(BoardNode boardNode) {
		this.mBoardNode = boardNode;
	}
}
