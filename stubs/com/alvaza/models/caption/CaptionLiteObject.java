// Stand-in for the video engine's light caption (com.alvaza engine): a text drawn on the cover.
package com.alvaza.models.caption;

public class CaptionLiteObject {
}
