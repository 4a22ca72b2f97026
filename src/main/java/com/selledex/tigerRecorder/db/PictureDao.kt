/*
 * Declares blocking queries on the Picture table; Room generates the implementation, and
 * AppDatabase exposes it as pictureDao.
 */
package com.selledex.tigerRecorder.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selledex.tigerRecorder.model.entity.Picture

@Dao
interface PictureDao {


    /**
     * REPLACE overwrites an existing row that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPicture(picture: Picture)

    /**
     * Returns the number of rows changed, 0 when no stored row matches the picture's key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePicture(picture: Picture): Int

    @Delete
    fun deletePicture(picture: Picture)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM Picture ORDER BY lastModified DESC")
    fun getAllPictures(): List<Picture>

    /**
     * A result above 0 means a picture with this path is already stored.
     */
    @Query("SELECT COUNT(*) FROM Picture WHERE path == :path")
    fun countByPath(path: String): Int

    @Query("DELETE FROM Picture WHERE path = :videoPath")
    fun deleteByPath(videoPath: String)
}
