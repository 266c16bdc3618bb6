package com.aldevan.supercard.bean

import java.io.Serializable

/**
 * One work log (visit record) with its pictures. Times are ISO-style, e.g.
 * "2020-01-02T10:30:45.123"; isPublished and isConfirmed are "0" or "1". Passed to the edit screen
 * as a Serializable extra.
 */
data class AccessLogDetailBean(
    val status: Int,
    val message: String,
    val data: Data
) : Serializable {

    data class Data(
        val log: Log,
        val picUrlsArr: List<String>
    ) : Serializable

    /**
     * PictureUrls is the pictures joined by "|"; mapUrl the map snapshot of the place.
     */
    data class Log(
        val id: String,
        val createTime: String,
        val customerName: String,
        val startTime: String,
        val endTime: String,
        val detailDescribe: String,
        val address: String,
        val latitude: String,
        val longitude: String,
        val mapUrl: String,
        val PictureUrls: String,
        val isPublished: String,
        val isConfirmed: String
    ) : Serializable
}
