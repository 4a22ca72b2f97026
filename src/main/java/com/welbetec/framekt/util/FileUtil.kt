/*
 * Wraps java.io copying, moving, renaming, deleting and unzipping behind calls that mostly return
 * a Boolean, logging any exception through LogUtil. copyFile first asks getUniqueFileName for a
 * numbered sibling path and then streams the bytes there. copyDir and moveFile remove each source
 * file once its bytes are written, so the source ends up emptied. unzip sends every entry name
 * through entryFile before writing, so no file lands outside the output folder.
 */
package com.welbetec.framekt.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.regex.Pattern
import java.util.zip.ZipFile

object FileUtil {
    /**
     * Builds a path in the same folder as the given file, with a "(n)" counter inserted before the
     * extension. For "/d/a.txt" with no numbered copies present, it returns "/d/a(1).txt".
     */
    private fun getUniqueFileName(originalName_: String): String {
        val originalFile = File(originalName_)
        val originalName = originalFile.name
        // The prefix joins every segment but the last with their dots, so "a.b.txt" gives prefix
        // "a.b" and suffix ".txt". A name without a dot gives an empty prefix.
        val originalNameArray = originalName.split(".")
        val builder = StringBuilder()
        originalNameArray.forEachIndexed { index, value ->
            if (index !== originalNameArray.size -1) {
                if (index > 0) builder.append(".")
                builder.append(value)
            }
        }
        val originalNamePrefix = builder.toString()
        val originalNameSuffix = "." + originalNameArray[originalNameArray.size - 1]
        var result = "${originalNamePrefix}(1)${originalNameSuffix}"
        // Brackets in the prefix are escaped so that a name like "a(1).txt" can itself be numbered
        // again.
        val pattern = Pattern.compile(
            originalNamePrefix.replace("(", "\\(")
                .replace(")", "\\)") + "[(][0-9]+[)]" + originalNameSuffix
        )
        val parent = originalFile.getParentFile()
        if (parent != null) {
            val fileList = parent.listFiles()
            if (fileList != null) {
                var maxNumber = 1
                for (f in fileList) {
                    // Every numbered file matching the original's name is counted.
                    if (pattern.matcher(f.name).find()) {
                        val number = f.name.substring(
                            f.name.lastIndexOf("(")+1,
                            f.name.lastIndexOf(")")
                        ).toInt()
                        // maxNumber only grows, so the order of the listing does not matter. With
                        // "a(1).txt" and "a(3).txt" present, it ends at 4 and the result is
                        // "a(4).txt".
                        if (number >= maxNumber) {
                            maxNumber = number+1
                        }
                        // The name is rebuilt from the matched file around the current maxNumber,
                        // keeping that file's prefix and suffix.
                        result = "${f.name.substring(0, f.name.lastIndexOf("(")+1)}${maxNumber}${f.name.substring(f.name.lastIndexOf(")"), f.name.length)}"
                    }
                }
            }
        }
        return "${parent!!.absolutePath}/$result"
    }

    /**
     * Walks oldPath recursively into newPath. Nested folders are created by the recursive call.
     */
    fun copyDir(oldPath: String, newPath: String): Boolean {
        return try {
            (File(newPath).apply {
                if (!mkdirs()) {
                    mkdirs()
                }
            })
            File(oldPath).run {
                val file = list()
                repeat(file?.size?:0) { i ->
                    val temp = if (oldPath.endsWith(File.separator)) {
                        File(oldPath + file!![i])
                    } else {
                        File(oldPath + File.separator + file!![i])
                    }
                    if (temp.isFile) {
                        val input = FileInputStream(temp)
                        val output = FileOutputStream(newPath + "/" + temp.name)
                        val b = ByteArray(5120)
                        var len: Int
                        while (input.read(b).also { len = it } != -1) {
                            output.write(b, 0, len)
                        }
                        output.flush()
                        output.close()
                        input.close()
                        // The source file is deleted after its copy is closed, so this behaves as
                        // a move for plain files.
                        temp.delete()
                    }
                    if (temp.isDirectory) {//如果是子文件夹
                        copyDir("$oldPath/${file[i]}", "$newPath/${file[i]}")
                    }
                }
            }
            true
        } catch (e: Exception) {
            // The first exception ends the whole walk, including any recursive level above it, and
            // files already handled stay moved.
            LogUtil.e("FileUtil",e.message)
            false
        }
    }

    fun renameFile(filePath: String,reName:String) : Boolean{
        val f=File(filePath)
        // Keeps the folder up to the last "/" and the extension from the last ".". So "/a/b/x.jpg"
        // with reName "y" becomes "/a/b/y.jpg".
        val dir = filePath.substring(0, filePath.lastIndexOf("/") + 1)
        val extension = filePath.substring(filePath.lastIndexOf("."), filePath.length)
        val newPath = dir + reName + extension
        val newFile=File(newPath)
        return f.renameTo(newFile)
    }

    fun deleteFile(filePath : String) : Boolean{
        val file = File(filePath)
        // A missing file counts as failure rather than as already deleted.
        return if (file.exists()) file.delete()
        else false
    }

    /**
     * Deletes filePaths from index count to the end by recursing one index at a time, and callers
     * start with count 0. The first path that does not exist stops the walk and returns false,
     * leaving later files untouched. The result of each delete call does not change the return
     * value.
     */
    fun deleteFiles(filePaths : List<String>, count: Int) : Boolean{
        return if (count < filePaths.size) {
            val file = File(filePaths[count])
            if (file.exists()){
                file.delete()
                deleteFiles(filePaths, count + 1)
            } else false
        } else true
    }

    fun copyFile(oldPath: String, block: ((String) -> Unit)? = null) :Boolean{
        return try {
            val oldFile = File(oldPath)
            // The target name is worked out before the existence check, so the original's parent
            // folder must be non-null even when nothing is copied.
            val resultPath = getUniqueFileName(oldPath)
            if (oldFile.exists()){                        // 文件存在时
                FileInputStream(oldPath).use { inStream ->   // 读入原文件
                    FileOutputStream(resultPath).use { fs ->
                        val buffer = ByteArray(1444)
                        var byteread: Int
                        while (inStream.read(buffer).also { byteread = it } != -1) {
                            fs.write(buffer, 0, byteread)
                        }
                    }
                }
            }
            // The callback receives the numbered path whenever no exception occurred, including
            // when the original did not exist and no copy was written.
            block?.invoke(resultPath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("FileUtil",e.message)
            false
        }
    }

    /**
     * Copies oldPath to destPath (an existing file there is overwritten); false when it fails.
     */
    fun copyFileTo(oldPath: String, destPath: String): Boolean {
        return try {
            File(oldPath).copyTo(File(destPath), true)
            true
        } catch (e: Exception) {
            LogUtil.e("FileUtil", e.message)
            false
        }
    }

    fun unzip(zipFile: File, outDir: String?): File{
        // Output goes into a folder named after the archive with ".zip" removed, so "pack.zip"
        // unpacked into "/out" gives "/out/pack".
        val unzipFileName = zipFile.name.replace(Regex("\\.zip"),"")
        val outPutDir = File(outDir,unzipFileName)
        if(!outPutDir.exists())
            outPutDir.mkdirs()
        val zipFile = ZipFile(zipFile)
        try {
            val zipEnum = zipFile.entries()
            while(zipEnum.hasMoreElements()){
                val entry = zipEnum.nextElement()
                val entryName = entry.name
                var file:File?
                var os: OutputStream?
                val ins = zipFile.getInputStream(entry)
                /*如果条目是文件夹的话，就在相应的文件位置建立一个文件夹*/
                if(entry.isDirectory){
                    file = entryFile(outPutDir.path, entryName)
                    file.mkdir()
                    ins.close()
                }else{
                    file = entryFile(outPutDir.path, entryName)
                    // Parent folders are created here because a file entry may come before, or
                    // without, an entry for its folder.
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                    os = FileOutputStream(file)
                    var readLen = 0
                    val buf = ByteArray(1024)
                    while(ins.read(buf).also { readLen = it } > 0)
                        os.write(buf, 0, readLen)
                    ins.close()
                    os.close()
                }
            }
        } finally {
            // Closing the archive in finally releases it even when an entry fails; the exception
            // still reaches the caller.
            zipFile.close()
        }
        return outPutDir
    }

    /**
     * Resolves entryName under outDir and throws IOException if the canonical result falls outside
     * it, for example through "../" segments.
     */
    private fun entryFile(outDir: String?, entryName: String): File {
        val file = File(outDir, entryName)
        val basePath = File(outDir, "").canonicalPath
        // The trailing separator stops a sibling folder sharing the prefix from passing. With
        // basePath "/out/pack", the path "/out/packx/f" does not start with "/out/pack/".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val filePath = file.canonicalPath
        if (filePath != basePath && !filePath.startsWith(prefix)) {
            throw IOException("Entry is outside of the target directory: $entryName")
        }
        return file
    }

    /**
     * Copies by streaming, then deletes the source through deleteFile. Returns true when the
     * source does not exist, since nothing throws.
     */
    fun moveFile(oldPath: String, newPath: String): Boolean {
        try {
            File(oldPath).apply{
                if (exists()){                        // 文件存在时
                    val inStream = FileInputStream(oldPath)   // 读入原文件
                    val fs = FileOutputStream(newPath)
                    val buffer = ByteArray(2048*1)
                    var byteread: Int
                    while (inStream.read(buffer).also {byteread = it } != -1) {
                        fs.write(buffer, 0, byteread)
                    }
                    fs.close()
                    inStream.close()
                    deleteFile(oldPath)
                }
            }
        } catch (e : Exception) {
            LogUtil.e("FileUtil",e.message)
            return false
        }
        return true
    }
}
