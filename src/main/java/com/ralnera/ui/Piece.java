/*
 * Shows a game piece as an image placed inside a BoardView at a grid cell. place records the cell
 * and cell size, attaches the view to the board and plays an appear animation. movePiece changes
 * the cell and animates the slide. Both set the view id from the cell's row-major index plus 10,
 * and both place the image with fill-after animations rather than layout parameters.
 */
package com.ralnera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class Piece extends ImageView{

	/**
	 * Grid column and row of the piece, not pixels.
	 */
	private int mX;
	private int mY;
	/**
	 * Pixel size of one cell; multiplied with the grid coordinates to get animation offsets.
	 */
	private int mWidth;
	private int mHeight;
    private int newY;
    private int newX;
	private AnimationSet mPopAnimation;
	private AnimationSet mPushOffAnimation;
	
	public Piece(Context context, AttributeSet aSet) {
		super(context, aSet);
		initImageView();
		
	}
	public Piece(Context context) {
		super(context);
		initImageView();
		
	}
	public Piece(Context context, AttributeSet aSet, int aStyle) {
		super(context, aSet, aStyle);
		initImageView();
		
	}
	
	private void initImageView(){
		// Passing true makes each set share its own interpolator across all child animations.
		mPopAnimation = new AnimationSet(true);
		mPushOffAnimation = new AnimationSet(true);
	}
	public void popAnimation() {
		int cWidth = mWidth/2;
		int cHeight = mHeight/2;

		// Start and end are the same, so the view holds still at its cell's pixel offset for the
		// 500 ms while it scales and fades in.
		TranslateAnimation transAnimation = new TranslateAnimation(mX * mWidth, mX * mWidth, mY
				* mHeight, mY * mHeight);
		transAnimation.setDuration(500);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(500);

		// Grows from zero to full size around the cell's centre; e.g. cell (2,1) with 100 px cells
		// pivots at (250,150).
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, mX
				* mWidth + cWidth, mY * mHeight + cHeight);
		scaleAnimation.setDuration(500);

		mPopAnimation.addAnimation(transAnimation);
		mPopAnimation.addAnimation(scaleAnimation);
		mPopAnimation.addAnimation(alphaAnimation);
		// Keeps the final transform after the set ends, which leaves the piece drawn at its cell.
		mPopAnimation.setFillAfter(true);
		startAnimation(mPopAnimation);
	}
	
	/**
	 * Slides the view from its old cell's pixel offset to the new one over 500 ms, easing in and
	 * out, and holds the end position.
	 */
	public void moveAnimation(int oldX, int newX, int oldY, int newY){
		TranslateAnimation transAnimation = new TranslateAnimation(oldX*mWidth, newX*mHeight, oldY*mWidth, newY*mHeight);
		transAnimation.setDuration(500);
		transAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		mPushOffAnimation.addAnimation(transAnimation);
		mPushOffAnimation.setFillAfter(true);
		startAnimation(mPushOffAnimation);
	}
	
	public void place(BoardView aBoardView, int x, int y, int width, int height) {

		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		// Attaches before the animation starts so it runs on a view in the board.
		aBoardView.addView(this);
		// E.g. on an 8-wide board cell (3,2) gives 2*8+3=19 and id 29.
		int tileId = mY * aBoardView.getmBoardSize() + mX;
		setId(tileId + 10);
		popAnimation();
		aBoardView.invalidate();
	}
	public void movePiece(BoardView aBoardView, int nx, int ny){
		// Saves the old cell first, since the slide starts from it after mX and mY are
		// overwritten.
		int oldX = mX;
		int oldY = mY;
		mX = nx;
		mY = ny;
		// The id follows the new cell, so a lookup by id on the board finds the piece at its
		// destination.
		int tileId = mY*aBoardView.getmBoardSize()+mX;
		setId(tileId + 10);
		moveAnimation(oldX, mX, oldY, mY);
	}
	public int getmX() {
		return mX;
	}

	public void setmX(int mX) {
		this.mX = mX;
	}

	public int getmY() {
		return mY;
	}

	public void setmY(int mY) {
		this.mY = mY;
	}

	public int getmWidth() {
		return mWidth;
	}

	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public int getmHeigth() {
		return mHeight;
	}

	public void setmHeigth(int mHeigth) {
		this.mHeight = mHeigth;
	}

	public AnimationSet getmPopAnimation() {
		return mPopAnimation;
	}

	public void setmPopAnimation(AnimationSet mPopAnimation) {
		this.mPopAnimation = mPopAnimation;
	}

	public AnimationSet getmPushOffAnimation() {
		return mPushOffAnimation;
	}

	public void setmPushOffAnimation(AnimationSet mPushOffAnimation) {
		this.mPushOffAnimation = mPushOffAnimation;
	}
}
