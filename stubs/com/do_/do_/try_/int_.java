/*
 * Stand-in for the AE-template engine's text document (engine, not rebuilt): the text of a text
 * keyframe.
 */
package com.do_.do_.try_;

public class int_ {

    final String text;

    public int_(String text) {
        this.text = text;
    }
}
