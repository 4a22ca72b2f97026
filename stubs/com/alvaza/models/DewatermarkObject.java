// Stand-in for the video engine's watermark remover (com.alvaza engine): the kinds of cover it draws.
package com.alvaza.models;

public class DewatermarkObject {
    public enum Type {
        blur, mosaic
    }
}
