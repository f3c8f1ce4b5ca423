/*
 * Adds navigation to BaseFragment. navigate hands NavDirections, such as those built by
 * MainNavigationDirections, to this fragment's nav controller. mainViewModel resolves a Koin
 * MainViewModel that is shared with the host activity.
 */
package com.evnelia.core.ui

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.evnelia.ui.main.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseNavFragment<VM : BaseViewModel, VB : ViewBinding> : BaseFragment<VM, VB>() {

    /**
     * Reading this before onCreateView or after onDestroyView throws, just as viewLifecycleOwner
     * does.
     */
    val owner: LifecycleOwner get() = viewLifecycleOwner

    val mainViewModel by sharedViewModel<MainViewModel>()

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)
}
