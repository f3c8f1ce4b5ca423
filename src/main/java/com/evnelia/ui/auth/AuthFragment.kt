/*
 * Hosts the sign-in and sign-up tabs. The arguments set the view model's checkout flag and
 * starting tab. The view model's tabIndex then decides both the selected tab and which child
 * fragment fills the container. Tab clicks write back to tabIndex, so the selected tab always
 * comes from that one LiveData.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evnelia.R
import com.evnelia.core.ui.BaseFragment
import com.evnelia.databinding.FragmentAuthBinding
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthFragment : BaseFragment<AuthViewModel, FragmentAuthBinding>() {

    override val viewModel by viewModel<AuthViewModel>()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentAuthBinding.inflate(inflater, container, false)

    override fun bindViewBinding(view: View) = FragmentAuthBinding.bind(view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        viewModel.isCheckout = args.getBoolean("isCheckout")
        // When isSignUp is true the second tab opens. A missing key reads as false, which gives
        // tab 0.
        viewModel.setTabIndex(if (args.getBoolean("isSignUp")) 1 else 0)
    }

    override fun initView() {
        super.initView()
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.auth_sign_in))
        viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.auth_sign_up))
    }

    override fun initViewModel() {
        super.initViewModel()
        // Calling selectTab on a tab that is already current only reaches onTabReselected, which
        // is empty, so this observer and the tab listener never call each other in a loop.
        viewModel.tabIndex.observe(viewLifecycleOwner) { index ->
            viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(index))
            // The tag check keeps an existing child, such as one restored after coming back from
            // another destination. A re-delivered index therefore never replaces a form the user
            // has already filled in.
            if (childFragmentManager.findFragmentByTag("tab$index") == null) {
                // Every index other than 0 gets an empty Fragment.
                val tab = if (index == 0) SignInFragment() else Fragment()
                childFragmentManager.beginTransaction().replace(R.id.auth_container, tab, "tab$index").commit()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.setTabIndex(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
