/*
 * Acts as a drag handle that moves a group of other views together, shifting them by the finger's
 * distance from this view's centre. On touch down it records each registered view's position and
 * derives a limit from the first view's edges. On each move it adds the offset to the stored
 * positions, clamps the first view between 0 and the limit on each axis, and lets that clamp
 * decide whether the rest of the group may move on that axis. Stored positions are overwritten
 * after every move, so movement builds up per event, like a joystick, rather than tracking the
 * finger.
 */
package com.selledex.tigerRecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MoveView extends View {

    /**
     * Index-aligned with views; rebuilt on each touch down and updated as the views move.
     */
    private List<Float> xPositions;
    private List<Float> yPositions;
    private List<View> views;

    private float touchOffsetX;//View中点，用于计算手指相对中点的偏移
    private float touchOffsetY;

    /**
     * Upper bounds for the first view's X and Y, computed at touch down.
     */
    float maxX;
    float maxY;
    Context context;
    private int state = 0;

    public MoveView(Context context) {
        super(context);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLists();
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLists();
    }

    private void initLists() {
        xPositions = new ArrayList<>();
        yPositions = new ArrayList<>();
        views = new ArrayList<>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getMeasuredWidth() / 2 is an integer division, so a width of 101 gives an offset
                // of 50.
                touchOffsetX = getMeasuredWidth() / 2;
                touchOffsetY = getMeasuredHeight() / 2;
                xPositions.clear();
                yPositions.clear();
                for (int i = 0; i < views.size(); i++) {
                    float x = views.get(i).getX();
                    float y = views.get(i).getY();
                    xPositions.add(x);
                    yPositions.add(y);

                    // Only the first view's edges set the limits; e.g. right edge 300 with offset
                    // 50 gives maxX 350.
                    if (i == 0) {
                        // maxX and maxY add the centre offset to the first view's right and bottom
                        // edges as they were at touch down.
                        maxX = views.get(i).getRight() + touchOffsetX;
                        maxY = (views.get(i).getBottom()) + touchOffsetY;
                    }
                }
                break;

            // Relies on a preceding ACTION_DOWN so the position lists hold one entry per view.
            case MotionEvent.ACTION_MOVE:
                boolean canMoveX = true;
                boolean canMoveY = true;
                for (int i = 0; i < views.size(); i++) {
                    float x = xPositions.get(i);
                    float y = yPositions.get(i);
                    if (canMoveX) {
                        // With offset 50 and the finger at x 60 every view moves 10px right in
                        // this event; at x 40 they move 10px left.
                        x = xPositions.get(i) + event.getX() - touchOffsetX;
                    }
                    if (canMoveY) {
                        y = yPositions.get(i) + event.getY() - touchOffsetY;
                    }
                    // Only the first view is clamped; its result sets canMoveX and canMoveY for
                    // every later view in this pass, so once it reaches an edge the whole group
                    // stops on that axis.
                    if (i == 0) {
                        if (x <= 0) {
                            canMoveX = false;
                            x = 0;
                        } else if (x >= maxX) {
                            x = maxX;
                            canMoveX = false;
                        } else {//在区间内
                            canMoveX = true;
                        }
                        if (y <= 0) {
                            canMoveY = false;
                            y = 0;
                        } else if (y >= maxY) {
                            y = maxY;
                            canMoveY = false;
                        } else {//在区间内
                            canMoveY = true;
                        }
                    }
                    if (canMoveX) {
                        views.get(i).setX(x);
                        // Writing the new position back makes the next move add to it, so holding
                        // the finger off-centre keeps the group moving.
                        xPositions.set(i, x);
                    }
                    if (canMoveY) {
                        views.get(i).setY(y);
                        yPositions.set(i, y);
                    }
                }

                break;
        }
        super.onTouchEvent(event);
        // Returning true consumes the event, so this view keeps getting MOVE events after DOWN.
        return true;
    }

    /**
     * Order matters: the first view added is the one clamped and used for the limits, and a view
     * added twice is moved twice per event.
     */
    public void addViews(Context context, View... view) {
        this.context = context;
        for (int i = 0; i < view.length; i++) {
            views.add(view[i]);
        }
    }


}
