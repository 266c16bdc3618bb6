package com.aldevan.supercard.bean

/**
 * A member row (child) of the foldable contact picker, copied from a department member. Java sees
 * sHID as getSHID().
 */
class File {
    var avatarUrl: String? = null
    var name: String? = null
    var position: String? = null
    var profileID: String? = null
    var sHID: String? = null
    var userCode: String? = null
}
