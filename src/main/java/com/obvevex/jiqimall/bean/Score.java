/*
 * Groups score figures as three int fields and one float, all zero until set. Nothing here keeps
 * mLeftScore, mUseScore and mTotalScore consistent with each other.
 */
package com.obvevex.jiqimall.bean;

public class Score {

	private int mTotalScore;
	private int mLeftScore;
	private float mScoreMoney;
	private int mUseScore;

	public int getmUseScore() {
		return mUseScore;
	}

	public void setmUseScore(int mUseScore) {
		this.mUseScore = mUseScore;
	}

	public int getmTotalScore() {
		return mTotalScore;
	}

	public void setmTotalScore(int mTotalScore) {
		this.mTotalScore = mTotalScore;
	}

	public int getmLeftScore() {
		return mLeftScore;
	}

	public void setmLeftScore(int mLeftScore) {
		this.mLeftScore = mLeftScore;
	}

	public float getmScoreMoney() {
		return mScoreMoney;
	}

	public void setmScoreMoney(float mScoreMoney) {
		this.mScoreMoney = mScoreMoney;
	}

}
