/*
 * Stand-in for the video engine's media group (engine, not rebuilt): the content type of a
 * composition resource.
 */
package com.alvaza.internal.editor.modal;

public class MGroup {
}
