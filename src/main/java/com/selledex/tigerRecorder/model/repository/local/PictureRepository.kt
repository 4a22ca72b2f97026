/*
 * Keeps the picture table in step with the picture folder and returns the table's rows, with all
 * work run on the IO dispatcher. folderFindPicture first deletes rows whose file reads as zero
 * length. It then scans the folder newest first and adds a row for each non-empty png or gif file
 * not yet stored. Finally it reads every row back.
 */
package com.selledex.tigerRecorder.model.repository.local

import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.util.RateLimiter
import android.util.Log
import java.io.File
import java.util.Arrays
import java.util.Comparator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PictureRepository {
    private val rateLimiter = RateLimiter(1, TimeUnit.DAYS)
    private val pictureDirPath: String = AppConfig.pictureDirPath

    suspend fun folderFindPicture(): List<Picture> {
        return withContext(Dispatchers.IO) {

            // Drop records whose file is missing or empty
            val allPictures = AppDatabase.getInstance(MyApplication.context).pictureDao.getAllPictures()
            for (picture in allPictures) {
                // length() gives 0 when the file does not exist, so one comparison covers both
                // cases.
                if(File(picture.path).length()==0L){
                    AppDatabase.getInstance(MyApplication.context).pictureDao.deletePicture(picture)
                }
            }

            val fileList = File(pictureDirPath).listFiles()
            if(fileList!=null&&fileList.isNotEmpty()){
            // Newest files first
            Arrays.sort(fileList, object : Comparator<File> {
                override fun compare(f1: File, f2: File): Int {
                    // Comparing the sign avoids narrowing the Long difference; e.g. 2000 vs 1000
                    // gives 1000, returns -1, so f1 sorts first.
                    val l: Long = f1.lastModified() - f2.lastModified()
                    return if (l > 0) {
                        -1
                    } else if (l == 0L) {
                        0
                    } else
                        1
                }

                override fun equals(other: Any?): Boolean {
                    return true
                }
            })


            for (file in fileList) {
                // Files already stored under their absolute path are skipped, so repeated scans
                // add no duplicates.
                if (AppDatabase.getInstance(MyApplication.context).pictureDao.countByPath(file.absolutePath) == 0) {
                    // Takes the text after the last dot, so "a.b.png" gives "png"; with no dot the
                    // index is -1 and the whole path is kept, failing the check below.
                    val suffix: String = file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)
                    if ((suffix == "png" || suffix == "gif") && file.length() > 0) {
                        try {

                            AppDatabase.getInstance(MyApplication.context).pictureDao.insertPicture(
                                    Picture(
                                            name = file.name,
                                            path = file.absolutePath,
                                            suffix = suffix,
                                            size = file.length(),
                                            lastModified = file.lastModified()
                                    )
                            )

                        } catch (e: Exception) {
                            // A failed insert is only logged, and the loop goes on to the next
                            // file.
                            Log.e("PictureRepository", "Failed to store picture " + file.absolutePath, e)
                        }

                    }
                }
            }
            }
            // Reads the table again so the result reflects the deletions and inserts above.
            return@withContext AppDatabase.getInstance(MyApplication.context).pictureDao.getAllPictures()
        }
    }

}
