/*
 * Paints a square board as a checkerboard of two decoded tile bitmaps and draws a highlight bitmap
 * over a list of cell indices. initBoard decodes the three bitmaps once per view and must run
 * before onDraw, which reads all of them plus the board size and the highlight list. Cells are
 * square and sized from the view's width alone. Highlighted cells are given as row-major indices,
 * the same numbering Piece uses for its view ids.
 */
package com.ralnera.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralnera.R;
import com.ralnera.engine.Rujuya;

import java.util.ArrayList;
import java.util.List;

public class BoardView extends RelativeLayout {

	/**
	 * The two checkerboard colours; onDraw alternates between them tile by tile.
	 */
	private Bitmap mFirstBlock, mSecondBlock;
	private Bitmap mHighlightBlock;
	/**
	 * Row-major cell indices (row times board size plus column) to paint with the highlight
	 * bitmap; must be non-null when onDraw runs.
	 */
	private List<Integer> mHighLightList;
	private int mBoardSize = Rujuya.DEFAULT_BOARD_SIZE;

	public BoardView(Context context, AttributeSet aSet, int aStyle) {
		super(context, aSet, aStyle);
		initBoard();
	}

	public BoardView(Context context, AttributeSet aSet) {
		super(context, aSet);
		initBoard();
	}

	public BoardView(Context context) {
		super(context);
		initBoard();
	}

	public Bitmap getmFirstBlock() {
		return mFirstBlock;
	}

	public void setmFirstBlock(Bitmap mFirstBlock) {
		this.mFirstBlock = mFirstBlock;
	}

	public Bitmap getmSecondBlock() {
		return mSecondBlock;
	}

	public void setmSecondBlock(Bitmap mSecondBlock) {
		this.mSecondBlock = mSecondBlock;
	}

	public int getmBoardSize() {
		return mBoardSize;
	}

	public void setmBoardSize(int mBoardSize) {
		this.mBoardSize = mBoardSize;
	}

	/**
	 * Public and re-runnable: each call decodes fresh bitmaps and replaces the highlight list with
	 * a new empty one, discarding any list given through the setter.
	 */
	public void initBoard() {

		int firstBlockId = R.drawable.yellow_tile;
		int secondBlockId = R.drawable.brown_tile;
		Resources res = getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		mFirstBlock = BitmapFactory.decodeResource(res, firstBlockId, options);
		mSecondBlock = BitmapFactory
				.decodeResource(res, secondBlockId, options);
		mHighlightBlock = BitmapFactory.decodeResource(res, R.drawable.highlightblock,
                options);
		mHighLightList = new ArrayList<Integer>();
		// A layout skips onDraw unless told otherwise, so the blocks are painted without a
		// background.
		setWillNotDraw(false);

		mBoardSize = Rujuya.DEFAULT_BOARD_SIZE;

	}
	
	public List<Integer> getmHighLightList() {
		return mHighLightList;
	}

	public void setmHighLightList(List<Integer> mHighLightList) {
		this.mHighLightList = mHighLightList;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		int offset = 0;
		// Decides which bitmap the next tile gets: true draws the first bitmap, false the second.
		boolean changed = false;
		int width = getWidth();
		// Integer division, so any remainder is left unpainted at the right and bottom; e.g. width
		// 805 with size 8 gives 100 px tiles covering 800 px.
		int blockWidth = width / mBoardSize;

		for (int i = 0; i < mBoardSize; i++) {

			// on even-sized boards each new column starts with the other colour
			if (i != offset && ((mBoardSize % 2) == 0)) {
				// On an even board the inner loop flips the flag an even number of times and ends
				// where it began, so flipping it here shifts each column by one. On an odd board,
				// e.g. size 3, the three flips already leave it inverted.
				if (changed == false) {
					changed = true;
				} else {
					changed = false;
				}
			}

			for (int j = 0; j < mBoardSize; j++) {

				int blockStartX = (i) * blockWidth;
				int blockEndX = blockStartX + blockWidth;
				int blockStartY = (j) * blockWidth;
				int blockEndY = blockStartY + blockWidth;
				Rect aTile = new Rect(blockStartX, blockStartY, blockEndX,
						blockEndY);

				// The flag flips after every tile, so neighbours down a column alternate.
				if (changed == true) {
					canvas.drawBitmap(mFirstBlock, null, aTile, null);
					changed = false;
				} else {
					canvas.drawBitmap(mSecondBlock, null, aTile, null);
					changed = true;
				}
			}
		}

		// Drawn after every tile, so highlights sit on top of the checkerboard; e.g. index 10 on
		// an 8-wide board lands at column 2, row 1.
		if(mHighLightList.size() != 0){
			for(int i = 0; i < mHighLightList.size(); ++i){
				int blockStartX = (mHighLightList.get(i) % mBoardSize) * blockWidth;
				int blockEndX = blockStartX + blockWidth;
				int blockStartY = (mHighLightList.get(i) / mBoardSize) * blockWidth;
				
				int blockEndY = blockStartY + blockWidth;
				Rect aTile = new Rect(blockStartX, blockStartY, blockEndX,
						blockEndY);
				
				canvas.drawBitmap(mHighlightBlock, null, aTile, null);
			}
		}
	    // The RelativeLayout's own drawing runs last; child views such as pieces are still drawn
	    // after this method returns.
	    super.onDraw(canvas);
	}
}
