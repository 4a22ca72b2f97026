package com.selledex.tigerRecorder.sdk.rd;

/**
 * RequestCode辅助类
 */
public interface IRdRequestCode {
}
