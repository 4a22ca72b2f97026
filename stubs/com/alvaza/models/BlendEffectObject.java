// Stand-in for the video engine's blend (face sticker) effect (com.alvaza engine): the recorder
// keeps it as it is given.
package com.alvaza.models;

public class BlendEffectObject {
}
