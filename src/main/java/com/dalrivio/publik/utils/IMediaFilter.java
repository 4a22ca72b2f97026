package com.dalrivio.publik.utils;

/**
 * Owner of the params a filter config panel edits.
 */
public interface IMediaFilter {
    IMediaParamImp getFilterConfig();

    void onStartTrackingTouch(int valueId, float valueProgress);

    void onProgressChanged(float valueProgress);

    void onStopTrackingTouch();
}
