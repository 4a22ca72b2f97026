package com.pelvovik.demo.beats.listener;

import com.alvaza.models.Transition;

import java.util.ArrayList;

/**
 * Gets the transitions picked at random, one per scene asked for.
 */
public interface OnTransitionListener {
    void randomList(ArrayList<Transition> list);
}
