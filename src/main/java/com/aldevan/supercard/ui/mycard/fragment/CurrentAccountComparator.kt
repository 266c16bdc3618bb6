/*
 * Both elements are cast to GetMyProfilesBean.Data, so sorting any other element type throws
 * ClassCastException.
 */
package com.aldevan.supercard.ui.mycard.fragment

import com.aldevan.supercard.bean.GetMyProfilesBean

import java.util.Comparator

import kotlin.comparisons.compareValues

// Orders profiles by isCurruntAccount, highest first
class CurrentAccountComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // The arguments are swapped: with values 1 and 0, compareValues(0, 1) is negative, so the
        // 1 entry sorts first.
        return compareValues((second as GetMyProfilesBean.Data).isCurruntAccount, (first as GetMyProfilesBean.Data).isCurruntAccount)
    }
}
