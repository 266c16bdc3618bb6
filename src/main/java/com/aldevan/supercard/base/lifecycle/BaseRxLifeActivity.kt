package com.aldevan.supercard.base.lifecycle

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * A screen that sets its layout from initLayout, then runs init, initView, initData and initEvent.
 */
abstract class BaseRxLifeActivity : BaseLifeActivity() {

    /** This screen, for the calls that take it as the context or the fragment host. */
    open val activity: AppCompatActivity
        get() = this

    abstract fun initLayout(): Int

    abstract fun init()

    abstract fun initView()

    abstract fun initData()

    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initLayout())
        beforeInit()
        init()
        initView()
        initData()
        initEvent()
    }

    /** Runs after the layout is set and before init. */
    protected open fun beforeInit() {
    }
}
