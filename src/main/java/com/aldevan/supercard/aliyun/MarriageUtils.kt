package com.aldevan.supercard.aliyun

/**
 * File helpers for the OSS uploads.
 */
object MarriageUtils {

    /**
     * The extension of the file named by path, without the dot: "/sdcard/a.b/c.JPG" gives "JPG".
     * A name without a dot gives "".
     */
    fun fileSuffix(path: String): String {
        val name = path.substring(path.lastIndexOf('/') + 1)
        val dot = name.lastIndexOf('.')
        return if (dot == -1) "" else name.substring(dot + 1)
    }
}
