/*
 * Holds one suggested contact's profile fields under their capitalised names; Verified is typed
 * Any, so it accepts a value of any type.
 */
package com.aldevan.supercard.bean

data class PossibleFriend(
    val AvatarUrl: String,
    val CompanyAddress: String,
    val CompanyName: String,
    val CreateTime: String,
    val MemberLevel: Int,
    val Name: String,
    val Position: String,
    val RecommendCode: String,
    val UserAccount: String,
    val UserCode: String,
    val Verified: Any,
    val VisitKey: String,
    val  accid :String
)
