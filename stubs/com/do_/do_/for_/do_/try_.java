/*
 * Stand-in for the AE-template engine's keyframed value (engine, not rebuilt): its keyframes, by
 * of().
 */
package com.do_.do_.for_.do_;

import com.do_.do_.try_.do_;

import java.util.List;

public class try_<K, A> extends void_<K, A> {

    private final List<do_<K>> keyframes;

    public try_(List<do_<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public List<do_<K>> of() {
        return keyframes;
    }
}
