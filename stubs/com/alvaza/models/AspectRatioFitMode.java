// Stand-in for the video engine's fit modes (com.alvaza engine): how a frame fills a view of
// another aspect ratio.
package com.alvaza.models;

public enum AspectRatioFitMode {
    IGNORE_ASPECTRATIO, KEEP_ASPECTRATIO, KEEP_ASPECTRATIO_EXPANDING
}
