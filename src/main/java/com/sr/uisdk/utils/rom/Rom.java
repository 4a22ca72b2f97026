/*
 * Answers the two ROM checks by delegating each one to OSUtil.
 */
package com.sr.uisdk.utils.rom;

import com.alvaza.base.lib.utils.OSUtil;

public class Rom {

    public static boolean isVivo() {
        return OSUtil.isVivo();
    }

    public static boolean isMiui() {
        return OSUtil.isMiui();
    }
}
