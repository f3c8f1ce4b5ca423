/*
 * Base for fragments that pair a view model with a view binding. onCreateView inflates a binding
 * only to return its root. onViewCreated then binds a second binding to that same view, stores it
 * in viewBinding, and runs initView, initViewModel and initListeners in that order, so each hook
 * can use viewBinding.
 */
package com.evnelia.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    abstract val viewModel: VM

    lateinit var viewBinding: VB

    abstract fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    abstract fun bindViewBinding(view: View): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateViewBinding(inflater, container, savedInstanceState).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViewBinding must bind to the view passed in here, because the binding inflated in
        // onCreateView is not kept.
        viewBinding = bindViewBinding(view)
        initView()
        initViewModel()
        initListeners()
    }

    open fun initView() {}

    open fun initViewModel() {}

    open fun initListeners() {}

    /**
     * findNavController throws if this fragment is not inside a NavHostFragment.
     */
    fun navigateUp() = findNavController().navigateUp()
}
