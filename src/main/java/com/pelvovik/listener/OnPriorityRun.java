/*
 * A single action with no arguments and no result.
 */
package com.pelvovik.listener;

public interface OnPriorityRun {
    void run();
}
