/*
 * Fixes the type of every sticker item of the data group to 9.
 */
package com.pelvovik.model.timedata;

import com.pelvovik.model.StickerInfo;

/**
 * A sticker of the data group.
 */
public class TimeDataSticker extends TimeDataInfo<StickerInfo> {
    /**
     * The data group also uses TYPE * 1000 + index as a sticker's id, for example 9002 for the
     * third sticker.
     */
    public static final int TYPE = 9;

    public TimeDataSticker(int id, int index, int start, int end, StickerInfo data) {
        super(id, index, TYPE, start, end, data);
    }
}
