/*
 * Groups stateless file-system helpers in one Kotlin object: creating, testing, reading, writing,
 * copying, renaming, deleting, zipping and unzipping files, plus picking cache and
 * external-storage paths on Android. Where a method handles errors, it catches them, prints the
 * stack trace and reports failure through a return value such as false, an empty string, -1 or
 * null, rather than throwing. The string-path writers join folder and name by plain concatenation,
 * then call createFolder and createFile in that order before opening an okio sink. Stream copying
 * goes through write and close, and writeFile stages its data in a ".loading" sibling before
 * renaming it onto the target. Deletion goes from deleteFile to deleteSingleFile or the recursive
 * deleteDirectory, which removeFileByTime uses to delete old entries.
 */
package com.ixsatro.base.lib.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

object PEFileUtils {

    fun getFile(path: String, fileName: String): File {
        return File(path, fileName)
    }

    /**
     * A null parent is allowed: java.io.File then treats fileName as a path on its own.
     */
    fun getFile(parent: File?, fileName: String): File {
        return File(parent, fileName)
    }

    fun getFile(absPath: String): File {
        return File(absPath)
    }
    /**
     * Create a file
     */
    fun createFile(path: String?): Boolean {
        if (isStrEmpty(path)) {
            return false
        }
        try {
            val file = File(path!!)
            if (!file.exists()) {
                // createNewFile makes only the last path segment and throws IOException when the
                // parent folder is missing, which lands in the catch below and returns false.
                file.createNewFile()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Create a folder
     *
     * @return whether the folder exists or was created
     */
    fun createFolder(path: String?): Boolean {
        if (isStrEmpty(path)) {
            return false
        }
        try {
            val file = File(path!!)
            if (!file.exists()) {
                // mkdir creates only the final path element; nested missing folders need makeDirs,
                // which calls mkdirs.
                file.mkdir()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Get the path of the folder containing the file
     */
    fun getFolderName(absPath: String?): String {
        if (isStrEmpty(absPath)) {
            return ""
        }
        // Example: "/a/b/c.txt" gives "/a/b", and a path with no separator gives an empty string.
        val dot = absPath!!.lastIndexOf(File.separator)
        var result = ""
        if (dot != -1) {
            result = absPath.substring(0, dot)
        }
        return result
    }

    /**
     * All files under the folder
     */
    fun getDirAllFile(file: File): List<File> {
        val retList = ArrayList<File>()
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path yields an empty list.
        val fileList = file.listFiles() ?: return retList
        retList.addAll(fileList.toList())
        fileSortByTime(retList)
        return retList
    }

    /**
     * Get the file extension
     */
    fun getFileExtension(absFile: String): String? {
        if (!TextUtils.isEmpty(absFile)) {
            val dot = absFile.lastIndexOf(".")
            val separatorIndex = absFile.lastIndexOf(File.separator)
            var result = ""
            // The dot must come after the last separator: "x/a.tar.gz" gives "gz", while
            // "/dir.v2/file" gives an empty string because its only dot belongs to a folder name.
            if (dot != -1 && separatorIndex < dot) {
                result = absFile.substring(dot + 1)
            }
            return result
        } else {
            // For an empty input, that same empty string is returned.
            return absFile
        }
    }

    /**
     * Get the file name from a download url
     */
    fun getFileNameFromUrl(url: String?): String {
        if (isStrEmpty(url)) {
            return ""
        }
        // Everything after the last slash is kept: "a/b/c.zip" gives "c.zip", a trailing slash
        // gives an empty string, and with no slash the index is -1 + 1 = 0, so the whole string is
        // returned.
        return url!!.substring(url.lastIndexOf('/') + 1)
    }

    /**
     * Whether the file exists
     */
    fun isFileExist(absFile: String): Boolean {
        if (isStrEmpty(absFile)) {
            return false
        }
        val file = getFile(absFile)
        // A directory at this path counts as absent here; isDirectoryExist covers that case.
        return file.exists() && file.isFile
    }

    fun isStrEmpty(str: String?): Boolean {
        return PEStringUtils.isEmpty(str)
    }

    /**
     * Whether the directory exists
     */
    fun isDirectoryExist(absFile: String): Boolean {
        if (isStrEmpty(absFile)) {
            return false
        }
        val file = getFile(absFile)
        return file.exists() && file.isDirectory
    }

    /**
     * Write an object to a file as JSON
     */
    fun writeObjectToFile(obj: Any?, filePath: String, fileName: String): Boolean {
        if (obj == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return false
        }

        var bufferedSink: BufferedSink? = null
        try {
            // Plain concatenation, so filePath must end with a separator: "/x/cache/" + "a.json"
            // gives "/x/cache/a.json".
            val absPath = filePath + fileName

            // The folder is created before the file because createFile cannot create missing
            // parents.
            val isCreateFolder = createFolder(filePath)
            if (!isCreateFolder) {
                return false
            }

            val isCreateFile = createFile(absPath)
            if (!isCreateFile) {
                return false
            }

            // okio's file sink opens without append, so any earlier content is replaced by this
            // JSON.
            bufferedSink = File(absPath).sink().buffer()
            val json = Gson().toJson(obj).toString()
            bufferedSink.writeUtf8(json)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing the buffered sink flushes the buffered text to disk; before that call the
            // data may still be held in memory.
            if (bufferedSink != null) {
                try {
                    bufferedSink.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        return false
    }

    fun writeStrToFile(str: String?, filePath: String, fileName: String): Boolean {
        // Only null is rejected, so an empty string produces an empty file.
        if (str == null || isStrEmpty(filePath) || isStrEmpty(fileName)) {
            return false
        }

        var bufferedSink: BufferedSink? = null
        try {
            val absPath = filePath + fileName

            val isCreateFolder = createFolder(filePath)
            if (!isCreateFolder) {
                return false
            }

            val isCreateFile = createFile(absPath)
            if (!isCreateFile) {
                return false
            }

            bufferedSink = File(absPath).sink().buffer()

            bufferedSink.writeUtf8(str)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        return false
    }

    fun writeFile(inputStream: InputStream?, file: File?, autoClose: Boolean): Boolean {
        if (file == null) {
            // autoClose governs only this early exit; the later call to write always passes true.
            if (autoClose) {
                close(inputStream)
            }
            return false
        }
        var result = false
        // A target "/d/a.apk" is staged as "/d/a.apk.loading", so the final name appears only once
        // the copy has completed.
        val loadFile = File(file.absolutePath + ".loading")
        if (!loadFile.exists()) {
            val loadFileFolder = loadFile.parentFile
            if (!loadFileFolder.exists()) {
                loadFileFolder.mkdirs()
            }
        } else {
            // Any staging file left over from an earlier attempt is removed so the copy starts
            // empty.
            loadFile.delete()
        }
        try {
            result = write(inputStream, FileOutputStream(loadFile), true)
            // Only a finished copy replaces the target. The old target is deleted before renaming,
            // because renameTo onto an existing file is not reliable on every platform.
            if (result) {
                if (file.exists()) file.delete()
                loadFile.renameTo(file)
            }
        } catch (e: FileNotFoundException) {
            // Raised by FileOutputStream when the staging file cannot be opened, for example
            // because its folder could not be created; result stays false.
            e.printStackTrace()
        }

        return result
    }

    /**
     * Write data into the output stream
     * @param autoClose close the input and output streams when done
     */
    fun write(inputStream: InputStream?, os: OutputStream?, autoClose: Boolean): Boolean {
        if (inputStream == null || os == null) {
            return false
        }
        val ts = System.currentTimeMillis()
        var result = false
        try {
            // Copies in 2048-byte chunks; read returns -1 at end of stream, which ends the loop.
            val buf = ByteArray(2048)
            var len: Int
            while ((inputStream.read(buf)).also { len = it } > 0) {
                os.write(buf, 0, len)
            }
            // Set only after the whole input has been copied; an exception in the middle leaves it
            // false, and the finally block still closes both streams when autoClose is set.
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (autoClose) {
                close(inputStream)
                close(os)
            }
        }
        // Elapsed copy time is logged only when PELogUtils.DEBUG is set.
        if (PELogUtils.DEBUG)
            PELogUtils.i("PEFileUtil", "write MS: " + (System.currentTimeMillis() - ts))
        return result
    }

    /**
     * close
     */
    fun close(closeable: Closeable?) {
        // Ignoring null and swallowing IOException lets callers use this in cleanup paths without
        // their own try/catch.
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    /**
     * Read the file content as a string
     */
    fun readFileToStr(filePath: String?, fileName: String?): String {
        if (isStrEmpty(filePath) || isStrEmpty(fileName)) {
            return ""
        }
        val file = PEFileUtils.getFile(filePath!!, fileName!!)
        // A missing file returns the same empty string as an empty file.
        if (!file.exists()) {
            return ""
        }

        var bufferedSource: BufferedSource? = null
        try {
            val sb = StringBuilder()
            bufferedSource = file.source().buffer()
            var line: String?
            while ((bufferedSource.readUtf8Line()).also { line = it } != null) {
                sb.append(line)
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }

        return ""
    }

    /**
     * rename
     */
    fun renameFile(originalFile: File?, newFileName: String?): Boolean {
        if (originalFile == null || !originalFile.exists() || isStrEmpty(newFileName)) {
            return false
        }
        // The target stays in the original's folder; if a file with that name already exists the
        // method returns false instead of overwriting it.
        val targetFile = PEFileUtils.getFile(originalFile.parentFile, newFileName!!)
        if (targetFile.exists()) {
            return false
        }
        return originalFile.renameTo(targetFile)
    }

    //  |||||||||||||||||||||||| Util ||||||||||||||||||||||||||
    /**
     * rename, adding a " (n)" suffix on name conflicts, & return the file.
     */
    fun renameFileWithConflictResolution(originalFile: File?, baseFileName: String): File? {
        if (originalFile == null || !originalFile.exists() || isStrEmpty(baseFileName)) {
            return null
        }
        // The extension is always taken from the original name, so only the base part changes.
        val extension = getFileExtension(originalFile.name)
        val fileName = baseFileName + "." + extension
        val parentFolder = originalFile.parentFile
        var targetFile = PEFileUtils.getFile(parentFolder, fileName)

        var i = 1
        // Example: with base "trip", a ".jpg" original and "trip.jpg" already present, the loop
        // tries "trip (1).jpg", then "trip (2).jpg", until it finds a free name.
        while (targetFile.exists()) {
            targetFile = PEFileUtils.getFile(parentFolder, "$baseFileName ($i).$extension")
            i++
        }

        // null is returned both for bad input and when renameTo fails.
        return if (originalFile.renameTo(targetFile)) {
            targetFile
        } else {
            null
        }
    }

    fun copyFile(from: File, to: File): Boolean {
        return try {
            val source = from.source().buffer()
            val buffer = to.sink().buffer()
            // writeAll drains the whole source into the sink, and the target is truncated first
            // because okio's file sink does not append.
            buffer.writeAll(source)
            // Closing the sink flushes its buffered bytes, so it must happen before true is
            // returned.
            buffer.close()
            source.close()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Errors are only printed, and the Unit return gives callers no way to tell whether the copy
     * succeeded; FileOutputStream replaces any existing content of target.
     */
    fun copy(source: File, target: File) {
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            var temp: Int
            fis = source.let { FileInputStream(it) }
            fos = target.let { FileOutputStream(it) }
            val bs = ByteArray(1024)
            // Reads 1024-byte chunks until read returns -1 at end of file.
            while (fis!!.read(bs).also { temp = it } > 0) {
                fos!!.write(bs, 0, temp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
                fos?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

        }

    }

    /**
     * Replaces the file's whole content with bytes in a single write; failures are only printed.
     */
    fun copy(file: File, bytes: ByteArray) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            fos!!.write(bytes)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Remove files older than the given number of days
     *
     * @param dirPath   folder path
     * @param limitDays days to keep
     */
    fun removeFileByTime(dirPath: String, limitDays: Int) {
        val filelists = getDirAllFile(File(dirPath))
        // Formatting both times and parsing them back at minute precision drops seconds and
        // milliseconds before the comparison.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault())
        try {
            val nowDate = formatter.parse(formatter.format(Date(
                    System.currentTimeMillis())))
            for (onefile in filelists) {
                val regDate = formatter.parse(formatter.format(Date(
                        onefile.lastModified())))
                // 86400000 ms is one day, and integer division rounds down: with limitDays 2, a
                // file aged 2 days 23 hours gives 2 and is kept, while 3 full days gives 3 and is
                // deleted. Folders in the listing are removed recursively through deleteFile.
                if (nowDate != null && regDate != null && (nowDate.time - regDate.time) / 86400000 > limitDays) {
                    deleteFile(onefile.absolutePath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteFile(delFile: String): Boolean {
        val file = File(delFile)
        if (!file.exists()) {
            return false
        }
        // Files and folders take separate paths because File.delete cannot remove a folder that
        // still has entries.
        return if (file.isFile) {
            deleteSingleFile(delFile)
        } else
            deleteDirectory(delFile)
    }

    /**
     * Delete a single file
     *
     * @param absPath path of the file to delete
     * @return true if the file was deleted, otherwise false
     */
    fun deleteSingleFile(absPath: String?): Boolean {
        if (isStrEmpty(absPath)) {
            // An empty path counts as success, while a missing file or a folder at the path
            // returns false.
            return true
        }
        val file = PEFileUtils.getFile(absPath!!)
        if (file.exists() && file.isFile) {
            return file.delete()
        }
        return false
    }

    /**
     * Delete the directory and the files under it
     *
     * @param absPath path of the directory to delete
     * @return true if the directory was deleted, otherwise false
     */
    fun deleteDirectory(absPath: String?): Boolean {
        if (isStrEmpty(absPath)) {
            return true
        }
        var flag = true
        var dirFilePath = absPath
        // Append the file separator if the path doesn't end with one
        if (!dirFilePath!!.endsWith(File.separator)) {
            dirFilePath += File.separator
        }
        val dirFile = PEFileUtils.getFile(dirFilePath!!)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return false
        }
        // Delete all files under the folder (including subdirectories)
        val files = dirFile.listFiles() ?: return true
        // Children are removed depth-first; the first failure stops the loop and leaves the
        // remaining entries and this folder in place.
        for (i in files.indices) {
            val file = files[i]
            if (file.isFile) {
                // Delete child file
                flag = deleteSingleFile(file.absolutePath)
                if (!flag) break
            } else if (file.isDirectory) {
                // Delete subdirectory
                flag = deleteDirectory(file.absolutePath)
                if (!flag) break
            }
        }
        // The folder itself is deleted last, once all its entries are gone.
        return if (!flag) false else dirFile.delete()
    }

    /**
     * get file size
     */
    fun getFileSize(absPath: String?): Long {
        if (TextUtils.isEmpty(absPath)) {
            // -1 marks an empty path, a missing path or a folder, so 0 can only mean an existing
            // empty file.
            return -1
        } else {
            val file = PEFileUtils.getFile(absPath!!)
            return if (file.exists() && file.isFile) {
                file.length()
            } else -1
        }
    }

    /**
     * create folders
     */
    fun makeDirs(absPath: String?): Boolean {
        if (isStrEmpty(absPath)) {
            return false
        }
        val folder = PEFileUtils.getFile(absPath!!)
        // mkdirs also creates every missing parent; if a regular file already occupies the path,
        // mkdirs returns false.
        return if (folder.exists() && folder.isDirectory) true else folder.mkdirs()
    }

    /**
     * Builds a copy sorted by last modified; the given list itself is left unchanged
     */
    fun fileSortByTime(fileList: List<File>?) {
        if (fileList != null) {
            // The comparator orders files oldest first by lastModified, and equal times compare as
            // 0.
            fileList.sortedWith { p1, p2 ->
                if (p1.lastModified() < p2.lastModified()
                ) -1 else if (p1.lastModified() == p2.lastModified()) 0 else 1
            }
        }
    }

    /**
     * zip file
     */
    fun zipFiles(filesToZip: List<File>?, zipFilePath: String?): Boolean {
        if (filesToZip != null && filesToZip.isNotEmpty() && !isStrEmpty(zipFilePath)) {
            val zipFile = File(zipFilePath!!)
            try {
                val fos = FileOutputStream(zipFile)
                val zos = ZipOutputStream(fos)
                val buffer = ByteArray(1024)
                for (file in filesToZip) {
                    // Entries carry only the file name, so the archive is flat; two inputs with
                    // the same name make ZipOutputStream throw a duplicate-entry ZipException,
                    // which is caught below and reported as false.
                    zos.putNextEntry(ZipEntry(file.name))
                    val source = file.source().buffer()
                    var count = 0
                    // okio's read(ByteArray) returns -1 at end of file, which ends the loop.
                    while (source.read(buffer).also { count = it } > 0) {
                        zos.write(buffer, 0, count)
                    }
                    source.close()
                    zos.closeEntry()
                }
                // Closing the ZipOutputStream writes the archive's central directory, without
                // which the zip cannot be read.
                zos.close()
                fos.close()
                return true
            } catch (e: Exception) {
                // Whatever was written before the failure stays on disk at zipFilePath.
                e.printStackTrace()
            }

        }
        return false
    }

    fun unzipFile(compressedFilePath: String?, destinationDirectory: String?): Boolean {
        if ((!isStrEmpty(compressedFilePath)) &&
                (!isStrEmpty(destinationDirectory))) {
            val zipFile = PEFileUtils.getFile(compressedFilePath!!)
            try {
                val source = zipFile.source().buffer()
                val zis = ZipInputStream(source.inputStream())
                // Canonical paths resolve "." and ".." segments and symlinks, so the check below
                // compares real locations.
                val destinationPath = File(destinationDirectory!!).canonicalPath
                var entry: ZipEntry? = zis.nextEntry
                while (entry != null) {
                    val filePath = destinationDirectory + File.separator + entry.name
                    val file = File(filePath)
                    val entryPath = file.canonicalPath
                    // With destination "/out", an entry "../x" resolves to "/x" and is refused,
                    // while "a/b" resolves to "/out/a/b" and passes. Adding the separator keeps
                    // "/out2/x" from matching "/out". The IOException is caught below and returns
                    // false, and entries already extracted stay on disk.
                    if (entryPath != destinationPath &&
                            !entryPath.startsWith(destinationPath + File.separator)) {
                        throw IOException("Zip entry is outside of the destination directory: " + entry.name)
                    }
                    if (!entry.isDirectory) {
                        // FileOutputStream needs the entry's parent folder to exist, so a nested
                        // file entry depends on that folder already being there, for example from
                        // an earlier directory entry.
                        val fos = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        var len: Int
                        // zis.read returns -1 at the end of the current entry, not the end of the
                        // whole archive.
                        while ((zis.read(buffer).also { len = it }) > 0) {
                            fos.write(buffer, 0, len)
                        }
                        fos.close()
                    } else {
                        file.mkdirs()
                    }
                    entry = zis.nextEntry
                }
                zis.close()
                source.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Unlike close, this also swallows IllegalStateException and reports both exception types
     * through PEExceptionUtils.
     */
    fun silentlyCloseCloseable(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                PEExceptionUtils.printStackTrace(e)
            } catch (e: IllegalStateException) {
                PEExceptionUtils.printStackTrace(e)
            }

        }
    }

    fun readAssetsFile(context: Context?, path: String?): String {
        var content = ""
        if ((context != null) &&
                (!TextUtils.isEmpty(path))) {
            var reader: BufferedReader? = null
            try {
                val sb = StringBuilder()
                // path is relative to the assets root; a missing asset throws IOException, so the
                // result stays an empty string.
                val inputStream = context.assets.open(path!!)
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var string = reader?.readLine()
                // Lines are appended with no separator between them, so line breaks in the asset
                // are lost.
                while (string != null) {
                    sb.append(string)
                    string = reader?.readLine()
                }
                content = sb.toString()
            } catch (e: IOException) {
                PEExceptionUtils.printStackTrace(e)
            } finally {
                // Closing the reader also closes the asset stream under it; if open threw, reader
                // is still null and the call does nothing.
                PEFileUtils.silentlyCloseCloseable(reader)
            }
        }
        return content
    }

    // ===== cache path ================================================
    // |||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||
    fun getCachePath(context: Context, fileName: String): String {
        // fileName is appended directly, so it should begin with a separator: a cache folder "/c"
        // plus "/log.txt" gives "/c/log.txt". When no cache folder is available the external
        // storage root is used instead, and an empty string is returned if that is null too.
        var path = getDiskCacheDir(context).let { return@let it?.path }
        if (path == null) {
            path = Environment.getExternalStorageDirectory().let { return@let it?.path }
            if (path == null)
                return ""
            return "$path$fileName"
        } else {
            return "$path$fileName"
        }
    }

    fun getDiskCacheDir(context: Context): File? {
        // The external cache is chosen when storage is mounted or built in, and the internal
        // cacheDir otherwise; externalCacheDir can still be null, which getCachePath handles with
        // its fallback.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            context.externalCacheDir
        } else {
            context.cacheDir
        }
    }

    fun getSdcardPath(fileName: String): String {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // As in getCachePath, fileName is appended directly to the storage root path; a null
            // root yields an empty string.
            return Environment.getExternalStorageDirectory()?.path?.let { return@let it + fileName }?.let { return@let it } ?: ""
        } else {
            return ""
        }
    }

}
