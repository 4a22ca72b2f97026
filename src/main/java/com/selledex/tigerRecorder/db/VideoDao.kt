/*
 * Declares blocking queries on the Video table; Room generates the implementation, and AppDatabase
 * exposes it as videoDao.
 */
package com.selledex.tigerRecorder.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selledex.tigerRecorder.model.entity.Video

@Dao
interface VideoDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM Video ORDER BY lastModified DESC")
    fun getAllVideos(): List<Video>

    /**
     * Returns the number of rows changed, 0 when no stored row matches the video's key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVideo(video: Video): Int

    @Delete
    fun deleteVideo(video: Video)

    /**
     * REPLACE overwrites an existing row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideo(video: Video)

    /**
     * A result above 0 means a video with this path is already stored.
     */
    @Query("SELECT COUNT(*) FROM Video WHERE path == :path")
    fun countByPath(path: String): Int

    @Query("DELETE FROM Video WHERE path = :videoPath")
    fun deleteByPath(videoPath: String)
}
