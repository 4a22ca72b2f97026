package com.selledex.tigerRecorder.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A screenshot or GIF file; lastModified in ms since the epoch.
 */
@Entity
data class Picture(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var name: String = "",
    var path: String = "",
    var suffix: String = "",
    var size: Long = 0,
    var lastModified: Long = 0,
    var width: Int = 0,
    var height: Int = 0
)
