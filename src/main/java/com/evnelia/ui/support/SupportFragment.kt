/*
 * Presents a support screen with call, email, live-chat and back rows, each tied to an outside
 * action. initView sets which rows are visible and stores the phone number and email address in
 * fields. The click listeners added in initListeners later read those fields. Tapping the call row
 * checks the CALL_PHONE permission and then either asks for it through the launcher or dials at
 * once, so both paths end in callPhoneIntent.
 */
package com.evnelia.ui.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.navArgs
import com.evnelia.core.ui.BaseFragment
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentSupportBinding
import com.evnelia.extentions.setVisible
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

class SupportFragment : BaseFragment<BaseViewModel, FragmentSupportBinding>() {

    companion object {
        const val REQUEST_CALL = 1
    }
    override val viewModel: BaseViewModel by viewModel()
    private val args by navArgs<SupportFragmentArgs>()
    private val prefs by inject<AppPrefs>()
    /**
     * Assigned in initView and read each time callPhoneIntent builds its tel: URI.
     */
    private var phone: String = ""
    /**
     * Assigned in initView and read by the email row's click listener to form the mailto: address.
     */
    private var email = ""

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The callback dials only when CALL_PHONE is
     * granted; a denial leaves the screen unchanged.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            callPhoneIntent()
        }
    }


    override fun bindViewBinding(view: View): FragmentSupportBinding =
        FragmentSupportBinding.bind(view)

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSupportBinding = FragmentSupportBinding.inflate(inflater, container, false)

    override fun initView() {
        super.initView()
        viewBinding.apply {
            lnEmailSupport.setVisible("hello@support.example".isNotEmpty())
            lnCallSupport.apply {
                // Shown when a support number is set or the branch has its own phone
                setVisible("+44 1632 960000".isNotEmpty() || (args.branch?.phone.isNullOrEmpty().not()))
            }
        }
        phone = "+44 1632 960000"
        email = "hello@support.example"
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.lnCallSupport.setOnClickListener {
            // ACTION_CALL needs the runtime CALL_PHONE permission. Without it, the request goes to
            // the launcher, whose callback continues the call once the permission is granted.
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            } else {
                callPhoneIntent()
            }
        }
        viewBinding.icBack.setOnClickListener { navigateUp() }
        viewBinding.lnLiveChat.setOnClickListener {
            val engine = ChatEngine.engine()
            val configuration = ChatConfiguration.builder()
                .withAgentAvailabilityEnabled(false)
                .build()

            MessagingActivity
                .builder()
                .withEngines(engine)
                .show(requireContext(), configuration)
        }
        viewBinding.lnEmailSupport.setOnClickListener {
            // ACTION_SENDTO with a mailto: URI limits the handlers to email apps, and the chooser
            // lets the user pick one each time.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(
                    "mailto:$email"
                )
            }
            startActivity(Intent.createChooser(intent, "Send email using..."))
        }

    }


    private fun callPhoneIntent() {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // click listener checks or requests CALL_PHONE first.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }
}
