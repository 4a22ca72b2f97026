/*
 * Keeps the video table in step with media files on disk and returns its rows. One scan first
 * drops rows whose file reads as empty or missing. It then walks four folders in turn, each sorted
 * newest first. For each non-empty .mp4 or .mp3 file whose absolute path has no row yet, it reads
 * duration and frame size with MediaMetadataRetriever and inserts a Video. A file whose metadata
 * can't be read is skipped without error and tried again on the next scan; the list returned is a
 * fresh read of all rows, old and new.
 */
package com.selledex.tigerRecorder.model.repository.local

import android.media.MediaMetadataRetriever
import android.os.Environment
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.configs.AppConfig
import com.selledex.tigerRecorder.db.AppDatabase
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.util.RateLimiter
import java.io.File
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The scan reads no per-instance state, and the lock in folderFindVideo is on the class object, so
 * even separate instances scan one at a time.
 */
class VideoRepository {
    private val rateLimiter = RateLimiter(1, TimeUnit.DAYS)

    /**
     * 获取视频
     */
    suspend fun folderFindVideos(): List<Video> {
        // Public entry point; it only delegates, so callers get the same suspending, IO-dispatched
        // scan.
        return folderFindVideo()
    }

    /**
     * Pruning runs before the folder passes, so a path whose file vanished loses its row first; if
     * a file later appears again at that path, it is indexed as a new row.
     */
    private suspend fun folderFindVideo(): List<Video> {
        // Database queries and file listing run on the IO dispatcher, so callers can invoke this
        // from the main thread.
        // One scan at a time, so two refreshes at once do not both insert the same new file.
        return withContext(Dispatchers.IO) { synchronized(VideoRepository::class.java) {
            //先删除不存在的视频
            val videoDao = AppDatabase.getInstance(MyApplication.context).videoDao
            // Pass one prunes rows. File.length() returns 0 both for an empty file and for a path
            // that no longer exists, so either case deletes the row; a row survives only while its
            // file has at least one byte.
            val videoS = videoDao.getAllVideos()
            for (v in videoS) {
                val filePath = v.path
                val file = File(filePath)
                if (file.length() == 0L) {
                    videoDao.deleteVideo(v)
                }
            }

            // If externalCacheDir is null, string concatenation yields the text null followed by
            // /video, and the block below runs only if that path lists as a non-empty directory.
            val path =
                MyApplication.context.externalCacheDir?.path + File.separator + "video"
            val dir = File(path)
            val files_1 = dir.listFiles()
            // listFiles returns null when the path isn't a readable directory; that case and an
            // empty folder both skip the whole block.
            if (files_1 != null && files_1.isNotEmpty()) {
                // Newest first: for f1 modified at 2000 and f2 at 1000, diff is 1000, compare
                // returns -1 and f1 sorts ahead. The order only decides which files are inserted
                // first; it does not shape the returned list, which comes from the DAO.
                Arrays.sort(files_1, object : Comparator<File> {
                    override fun compare(f1: File, f2: File): Int {
                        val diff = f1.lastModified() - f2.lastModified()
                        return if (diff > 0) -1
                        else if (diff == 0L) 0
                        else 1
                    }

                    override fun equals(other: Any?): Boolean {
                        return true
                    }
                })

                var i = 0
                // Index loop: every path that moves on must increment i, including the skip branch
                // below, or the loop would never end.
                while (i < files_1.size) {
                    val file = files_1[i]
                    val videoDao =
                        AppDatabase.getInstance(MyApplication.context).videoDao
                    // The absolute path is the duplicate key; any non-zero count means a row
                    // already exists, so the file is left as is even if its content has changed
                    // since.
                    val isCount = videoDao.countByPath(file.absolutePath)
                    if (isCount != 0) {
                        i++
                        continue
                    }
                    val str = file.absolutePath
                    // The extension is everything after the last dot, so /v/clip.mp4 gives mp4.
                    // With no dot, lastIndexOf is -1, the substring starts at 0 and returns the
                    // whole path, which never matches. The match is case-sensitive, so CLIP.MP4 is
                    // skipped.
                    val ext = str.substring(str.lastIndexOf(".") + 1)
                    // Zero-length files are not indexed, which agrees with the pruning pass, since
                    // it would delete their rows anyway.
                    if ((ext == "mp4" || ext == "mp3") && file.length() > 0) {
                        var retriever: MediaMetadataRetriever? = null
                        try {
                            retriever = MediaMetadataRetriever()
                        } catch (ignored: java.lang.Exception) {
                        }

                        try {
                            // Any exception from here to the insert, including a null or
                            // non-numeric metadata string reaching !! or toInt, is swallowed by
                            // the empty catch. The file then gets no row and is tried again on the
                            // next call.
                            retriever!!.setDataSource(file.absolutePath)
                            val duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            var width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            var height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            // Audio has no frame size, and the retriever can return null for those
                            // keys; forcing 0 lets the toInt calls below succeed.
                            if (ext == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            // The values passed are name, absolute path, extension, byte size,
                            // last-modified time, width, height and duration, where duration is
                            // the retriever's millisecond string parsed to Int.
                            videoDao.insertVideo(
                                Video(
                                    0,
                                    file.name,
                                    file.absolutePath,
                                    ext,
                                    file.length(),
                                    file.lastModified(),
                                    width!!.toInt(),
                                    height!!.toInt(),
                                    duration!!.toInt()
                                )
                            )
                        } catch (e: java.lang.Exception) {

                        } finally {
                            try {
                                // Release runs whether or not the insert succeeded, freeing the
                                // retriever's native resources; its own failures are ignored so
                                // they cannot escape the scan.
                                retriever?.release()
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                    i++
                }
            }

            // The second folder, under internal filesDir, repeats the first folder's sort,
            // duplicate check, metadata read and insert unchanged.
            val path2 = MyApplication.context.filesDir.path + File.separator + "video"
            val dir2: File = File(path2)
            val files_2 = dir2.listFiles()
            if (files_2 != null && files_2.isNotEmpty()) {
                Arrays.sort(files_2, object : Comparator<File> {
                    override fun compare(f1: File, f2: File): Int {
                        val diff = f1.lastModified() - f2.lastModified()
                        return if (diff > 0) -1
                        else if (diff == 0L) 0
                        else 1
                    }

                    override fun equals(other: Any?): Boolean {
                        return true
                    }
                })

                var i = 0
                while (i < files_2.size) {
                    val file = files_2[i]
                    val videoDao =
                        AppDatabase.getInstance(MyApplication.context).videoDao
                    val isCount = videoDao.countByPath(file.absolutePath)
                    if (isCount != 0) {
                        i++
                        continue
                    }
                    val str = file.absolutePath
                    val ext = str.substring(str.lastIndexOf(".") + 1)
                    if ((ext == "mp4" || ext == "mp3") && file.length() > 0) {
                        var retriever: MediaMetadataRetriever? = null
                        try {
                            retriever = MediaMetadataRetriever()
                        } catch (ignored: java.lang.Exception) {
                        }

                        try {
                            retriever!!.setDataSource(file.absolutePath)
                            val duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            var width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            var height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            if (ext == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            videoDao.insertVideo(
                                Video(
                                    0,
                                    file.name,
                                    file.absolutePath,
                                    ext,
                                    file.length(),
                                    file.lastModified(),
                                    width!!.toInt(),
                                    height!!.toInt(),
                                    duration!!.toInt()
                                )
                            )
                        } catch (e: java.lang.Exception) {

                        } finally {
                            try {
                                retriever?.release()
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                    i++
                }
            }

            //存储卡可用时读取存储卡目录，否则读取内部目录
            var path3: String = ""
            // With external storage mounted, AppConfig.videoDirPath is scanned; otherwise a fixed
            // folder under filesDir is used. Only one of the two is scanned per call.
            if (android.os.Environment.MEDIA_MOUNTED == android.os.Environment.getExternalStorageState()) {
                // The third folder's path comes from AppConfig and is used as given.
                path3 = AppConfig.videoDirPath
            } else {
                path3 =
                    MyApplication.context.filesDir.toString() + File.separator + "vendor" + File.separator + "rec" + File.separator + "video"
            }
            val dir3 = File(path3)
            // Only the one path chosen by the branch above is listed on this call.
            val files_3 = dir3.listFiles()
            if (files_3 != null && files_3.isNotEmpty()) {
                Arrays.sort(files_3, object : Comparator<File> {
                    override fun compare(f1: File, f2: File): Int {
                        val diff = f1.lastModified() - f2.lastModified()
                        return if (diff > 0) -1
                        else if (diff == 0L) 0
                        else 1
                    }

                    override fun equals(other: Any?): Boolean {
                        return true
                    }
                })

                var i = 0
                // Same per-file steps as the first folder: skip known paths, filter by extension
                // and size, read metadata, insert.
                while (i < files_3.size) {
                    val file = files_3[i]
                    val videoDao =
                        AppDatabase.getInstance(MyApplication.context).videoDao
                    val isCount = videoDao.countByPath(file.absolutePath)
                    if (isCount != 0) {
                        i++
                        continue
                    }
                    val str = file.absolutePath
                    val ext = str.substring(str.lastIndexOf(".") + 1)
                    if ((ext == "mp4" || ext == "mp3") && file.length() > 0) {
                        var retriever: MediaMetadataRetriever? = null
                        try {
                            retriever = MediaMetadataRetriever()
                        } catch (ignored: java.lang.Exception) {
                        }

                        try {
                            retriever!!.setDataSource(file.absolutePath)
                            val duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            var width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            var height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            if (ext == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            videoDao.insertVideo(
                                Video(
                                    0,
                                    file.name,
                                    file.absolutePath,
                                    ext,
                                    file.length(),
                                    file.lastModified(),
                                    width!!.toInt(),
                                    height!!.toInt(),
                                    duration!!.toInt()
                                )
                            )
                        } catch (e: java.lang.Exception) {

                        } finally {
                            try {
                                retriever?.release()
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                    i++
                }
            }

            // The fourth folder is a subfolder of the shared Music directory. It is scanned
            // whatever the storage state, and like the others it indexes only mp4 and mp3 files.
            val path4 =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    .toString() + File.separator + "acme" + File.separator + "rec" + File.separator + "music"
            val dir4 = File(path4)
            val files_4 = dir4.listFiles()
            if (files_4 != null && files_4.isNotEmpty()) {
                Arrays.sort(files_4, object : Comparator<File> {
                    override fun compare(f1: File, f2: File): Int {
                        val diff = f1.lastModified() - f2.lastModified()
                        return if (diff > 0) -1
                        else if (diff == 0L) 0
                        else 1
                    }

                    override fun equals(other: Any?): Boolean {
                        return true
                    }
                })

                var i = 0
                while (i < files_4.size) {
                    val file = files_4[i]
                    val videoDao =
                        AppDatabase.getInstance(MyApplication.context).videoDao
                    val isCount = videoDao.countByPath(file.absolutePath)
                    if (isCount != 0) {
                        i++
                        continue
                    }
                    val str = file.absolutePath
                    val ext = str.substring(str.lastIndexOf(".") + 1)
                    if ((ext == "mp4" || ext == "mp3") && file.length() > 0) {
                        var retriever: MediaMetadataRetriever? = null
                        try {
                            retriever = MediaMetadataRetriever()
                            // Here construction and setDataSource share one try, so a constructor
                            // failure goes through the same catch; retriever then stays null and
                            // release is skipped.
                            retriever.setDataSource(file.absolutePath)
                            val duration =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            var width =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                            var height =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                            if (ext == "mp3") {
                                width = "0"
                                height = "0"
                            }
                            videoDao.insertVideo(
                                Video(
                                    0,
                                    file.name,
                                    file.absolutePath,
                                    ext,
                                    file.length(),
                                    file.lastModified(),
                                    width!!.toInt(),
                                    height!!.toInt(),
                                    duration!!.toInt()
                                )
                            )
                        } catch (e: java.lang.Exception) {

                        } finally {
                            try {
                                retriever?.release()
                            } catch (ignored: java.lang.Exception) {
                            }
                        }
                    }
                    i++
                }
            }

            //查询数据库里的视频
            val videoDao3 =
                AppDatabase.getInstance(MyApplication.context).videoDao
            // This read comes after every delete and insert above, so the result reflects this
            // scan; the order is whatever getAllVideos returns.
            val videos = videoDao3.getAllVideos()

            // Returns from the withContext lambda, which also leaves the synchronized block and
            // releases the class lock.
            return@withContext videos
        } }

    }

}
