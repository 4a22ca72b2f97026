/*
 * Builds the single Room database that holds the Video and Picture tables and exposes a DAO for
 * each. Callers go through getInstance, which builds the database on the first call and returns
 * that same object afterwards.
 */
package com.selledex.tigerRecorder.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.entity.Video

@Database(
    entities = [
        Video::class,
        Picture::class],
    version = 1,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract val videoDao: VideoDao

    abstract val pictureDao: PictureDao

    companion object {

        @Volatile
        private var instance: AppDatabase? = null


        fun getInstance(context: Context?): AppDatabase {
            // The outer check skips the lock once the database exists. The inner check stops a
            // second build when two threads pass the first check together. @Volatile makes the
            // assignment visible to other threads.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // The context must be non-null only on the first call; later calls never
                        // read it.
                        instance = buildDatabase(context!!)
                    }
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // The database keeps only the application context. allowMainThreadQueries lets the
            // blocking DAO methods run on the UI thread.
            return Room.databaseBuilder<AppDatabase>(
                context.applicationContext,
                AppDatabase::class.java, "ScreenRecorder.db"
            )
                .allowMainThreadQueries().build()
        }

    }
}
