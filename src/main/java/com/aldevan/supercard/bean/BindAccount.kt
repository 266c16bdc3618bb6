/*
 * An immutable record of a bound account's profile, membership, store and login token fields, all
 * non-null and required when it is built.
 */
package com.aldevan.supercard.bean

data class BindAccount(
    val avatarUrl: String,
    val enableStore: Boolean,
    val expireDate: String,
    val fullName: String,
    val liveid: Int,
    val memberLevel: Int,
    val recommendCode: String,
    val shopkeeper: Int,
    val starliveid: String,
    val storeid: Int,
    val token: String,
    val useraccount: String,
    val userid: Int,
    val website: String

)
