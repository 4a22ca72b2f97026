/*
 * Holds the grid settings for a draft's preview: whether the grid is locked, whether its lines
 * show, whether the safe area shows, and how many lines run across and down. Each setter stores
 * its value as given, and nothing here keeps the counts in a range.
 */
package com.pelvovik.model.ruler;

/**
 * The grid over the preview of a draft: lines across (3-12) and down, shown or not, locked, and
 * the safe area.
 */
public class RulerInfo {
    private boolean mLocking;
    private boolean mVisible;
    private boolean mVisibleArea;
    /**
     * Both line counts start at 3, so a new grid has three lines each way until a setter changes
     * them.
     */
    private int mHorizontalNum = 3;
    private int mVerticalNum = 3;

    public boolean isLocking() {
        return mLocking;
    }

    public void setLocking(boolean locking) {
        mLocking = locking;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisibleArea() {
        return mVisibleArea;
    }

    public void setVisibleArea(boolean visibleArea) {
        mVisibleArea = visibleArea;
    }

    public int getHorizontalNum() {
        return mHorizontalNum;
    }

    public void setHorizontalNum(int num) {
        mHorizontalNum = num;
    }

    public int getVerticalNum() {
        return mVerticalNum;
    }

    public void setVerticalNum(int num) {
        mVerticalNum = num;
    }
}
