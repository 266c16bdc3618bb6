/*
 * Holds an integer accid together with its yunxintoken string.
 */
package com.aldevan.supercard.bean

data class AccidBean(
        val accid: Int,
        val yunxintoken: String
)
