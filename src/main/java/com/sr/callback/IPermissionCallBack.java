/*
 * Declares one callback with no arguments, onPermissionResult, for implementers to supply.
 */
package com.sr.callback;

public interface IPermissionCallBack {
    void onPermissionResult();
}
