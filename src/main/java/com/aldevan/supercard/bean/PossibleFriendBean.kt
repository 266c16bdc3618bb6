/*
 * Wraps a list of PossibleFriend entries in one property.
 */
package com.aldevan.supercard.bean

data class PossibleFriendBean(
    val PossibleFriendList: List<PossibleFriend>
)
