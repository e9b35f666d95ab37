package com.ralnera.ai;

/**
 * The AI algorithm that will be applied to the current game board
 */
public class AlphaBeta {

	private int childrenCount=0;
	
	/**
	 * Alpha-beta search; 'X' maximizes, 'O' minimizes.
	 * 
	 * @param boardNode node to evaluate
	 * @param depth remaining search depth
	 * @param alpha current lower bound
	 * @param beta current upper bound
	 * @param player player to move
	 * @return the best score and the child node leading to it
	 */
	public BestMove getBestMove(BoardNode boardNode, int depth, int alpha,
			int beta, char player) {
		char opponent;
		BoardNode bestBoardNode = null;
		BestMove bestMove;
		// The opponent made the last move, so a win of the opponent's mark ends the game here.
		if (player == 'O')
			opponent = 'X';
		else
			opponent = 'O';
		// Depth 0 or a win for the opponent's mark ends the branch, and the node itself is returned
		// with its static score.
		if (depth == 0 || boardNode.isTerminal(opponent)) {
			return new BestMove(boardNode.getTotalScore(opponent), boardNode);
		}

		// X maximizes: alpha rises to the best child score, and that child is kept as the move.
		if (player == 'X') {
			for (BoardNode child : boardNode.getChildrens(player)) {
				childrenCount++;
				bestMove = getBestMove(child, depth - 1, alpha, beta, 'O');
				if (bestMove.getAlpha() > alpha) {
					alpha = bestMove.getAlpha();
					bestBoardNode = child;
				}

				// Break
				if (beta < alpha)
					break;
			}
			
			// If no child beats the incoming alpha, or there are no children, the node comes back
			// null.
			return new BestMove(alpha, bestBoardNode);
		}
		

		else {
			for (BoardNode child : boardNode.getChildrens(player)) {
				childrenCount++;
				bestMove = getBestMove(child, depth - 1, alpha, beta,
						'X');
				// O minimizes: beta falls to the lowest child score, and that child is kept as the
				// move.
				if (bestMove.getAlpha() < beta) {
					beta = bestMove.getAlpha();
					bestBoardNode = child;
				}

				// Break
				if (beta < alpha)
					break;
			}
			return new BestMove(beta, bestBoardNode);
		}
		
		
	}

}
