package com.pelvovik.model;

import com.pelvovik.listener.OnPriorityRun;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task of the draft queue: the higher priority runs first, equal ones in the order given.
 */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {
    private static final AtomicLong SEQ = new AtomicLong();
    private final int mPriority;
    private final long mSeq = SEQ.getAndIncrement();
    private final OnPriorityRun mRun;

    public RunnablePriority(int priority, OnPriorityRun run) {
        mPriority = priority;
        mRun = run;
    }

    @Override
    public void run() {
        mRun.run();
    }

    @Override
    public int compareTo(RunnablePriority o) {
        if (mPriority != o.mPriority) {
            return Integer.compare(o.mPriority, mPriority);
        }
        return Long.compare(mSeq, o.mSeq);
    }
}
