/*
 * Stand-in for the animation engine's shape group model (engine, not rebuilt): name, shapes, hidden.
 */
package com.anim.core.model.content;

import java.util.List;

public class GroupShape {

    final String name;
    final List<?> shapes;
    final boolean hidden;

    public GroupShape(String name, List<?> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }
}
