/*
 * Quick Settings tile that flips its own displayed state on each tap, with no other effect.
 */
package com.selledex.tigerRecorder.ui.view

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
class CustomSwitch : TileService() {

    private val tag = CustomSwitch::class.java.simpleName

    override fun onClick() {
        refreshTile()
    }


    fun refreshTile() {
        //这里简单的获取状态取反，正常操作这里应为你对状态操作后在决定
        val state: Int = if (getQsTile().state == Tile.STATE_ACTIVE) Tile.STATE_INACTIVE else Tile.STATE_ACTIVE
        //刷新状态
        getQsTile().state = state
        // Without updateTile the new state stays local and the panel keeps showing the old one.
        getQsTile().updateTile()
    }
}
