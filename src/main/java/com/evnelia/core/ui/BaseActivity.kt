/*
 * Base for activities that pair a view model with a view binding. attachBaseContext wraps the
 * context with ViewPump so its inflation interceptors apply to this activity. onCreate gets the
 * binding from the subclass, sets its root as the content view, and then calls initView,
 * initViewModel and initListeners in that order.
 */
package com.evnelia.core.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    abstract val viewModel: VM

    /**
     * This is assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater): VB

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        initView()
        initViewModel()
        initListeners()
    }

    open fun initView() {}

    open fun initViewModel() {}

    open fun initListeners() {}
}
