// Stand-in for the video engine's media kinds (com.alvaza engine).
package com.alvaza.models;

public enum MediaType {
    MEDIA_VIDEO_TYPE, MEDIA_IMAGE_TYPE
}
