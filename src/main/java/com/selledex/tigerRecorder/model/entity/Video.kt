package com.selledex.tigerRecorder.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A recorded or imported media file; duration in ms, lastModified in ms since the epoch.
 */
@Entity
data class Video(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var name: String = "",
    var path: String = "",
    var suffix: String = "",
    var size: Long = 0,
    var lastModified: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Int = 0,
    /** "update" once the file was edited (renamed); the library counts it as an edit, not an original. */
    var type: String = ""
)
