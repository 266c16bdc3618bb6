/*
 * Forwards session header setup and removal to one Initialization handler kept in the companion
 * object; init must run before either helper, and a later init replaces the handler.
 */
package com.aldevan.supercard.utile

import com.aldevan.supercard.bean.UserSession

class OkGointerface {

    interface Initialization {

        fun setOkGoHttpHeader(sessionBean: UserSession)

        fun removeOkGoHttpHeader()

    }

    companion object {

        private var mInitialization: Initialization? = null

        fun init(initialization: Initialization) {
            OkGointerface.mInitialization = initialization
        }

        fun addCommonHttpHeader(sessionBean: UserSession) {
            // Before init, this call is silently skipped.
            if (mInitialization != null) {
                mInitialization!!.setOkGoHttpHeader(sessionBean)
            }
        }

        fun removeCommonHttpHeader() {
            if (mInitialization != null) {
                mInitialization!!.removeOkGoHttpHeader()
            }
        }
    }
}
