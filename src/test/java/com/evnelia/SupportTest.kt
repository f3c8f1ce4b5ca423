/*
 * Drives the support screen from the main activity and checks what each action starts or reaches.
 * The call flow feeds the phone-permission answer back through the activity's result callback.
 * Started intents are drained one at a time from Robolectric's shadow. Generated bindings and
 * ViewPump inflation are tested directly on the launched activity's inflater.
 */
package com.evnelia

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import androidx.navigation.findNavController
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.databinding.FragmentAuthSignInBinding
import com.evnelia.databinding.FragmentCardBookStripeBinding
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.CustomerOrder
import com.evnelia.models.Product
import com.evnelia.ui.support.SupportFragmentDirections as Directions
import io.github.inflationx.viewpump.FallbackViewCreator
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

class SupportTest : AppTest() {
    @Test
    fun supportCallsMailsChatsAndGoesBack() {
        val activity = launch()
        activity.viewBinding.navSupport.performClick()
        idle()
        val support = activity.current.requireView()
        val tap = { id: Int -> support.findViewById<View>(id).performClick() }
        // Each call removes and returns the oldest started intent not yet read, or null when none
        // is left.
        val started = { shadowOf(activity).nextStartedActivity }
        assertTrue(support.findViewById<View>(R.id.ln_call_support).isShown && support.findViewById<View>(R.id.ln_email_support).isShown)
        tap(R.id.ln_call_support)
        // Drains whatever the first tap started, if anything, so the null check below sees only
        // what follows the denial.
        started()
        // The tap without CALL_PHONE must have asked for it; its request is answered with a denial
        // first, then with a grant.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(started())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("tel:+44 1632 960000", started().dataString)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        tap(R.id.ln_call_support)
        assertEquals(Intent.ACTION_CALL, started().action)

        tap(R.id.ln_email_support)
        // The mail intent arrives wrapped in EXTRA_INTENT, as a chooser carries its target; the !!
        // fails if that extra is absent.
        val mail = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:hello@support.example", mail.action to mail.dataString)
        tap(R.id.ln_live_chat)
        val chat = started()
        assertEquals(MessagingActivity::class.java.name, chat.component!!.className)
        assertEquals(listOf(ChatEngine), chat.getSerializableExtra("engines"))
        // Other configurations may ride along, but there must be exactly one ChatConfiguration,
        // and it must turn off agent availability, which the stub builder leaves on by default.
        assertEquals(false, (chat.getSerializableExtra("configurations") as List<*>).filterIsInstance<ChatConfiguration>().single().agentAvailabilityEnabled)
        tap(R.id.ic_back)
        idle()
        assertEquals(R.id.homeMapFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun directionsAreTheGlobalActionsAndReachTheirDestinations() {
        val activity = launch()
        activity.viewBinding.navSupport.performClick()
        idle()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        val directions = listOf(
            Directions.actionToAddItemFragment(Product()) to R.id.addItemFragment,
            Directions.actionToBranchInfoFragment(4) to R.id.branchInfoFragment,
            Directions.actionToBasketFragment() to R.id.basketFragment,
            Directions.actionToAuthFragment(isCheckout = true) to R.id.authFragment,
            Directions.actionToBranchListFragment() to R.id.branchListFragment,
            Directions.actionToBranchMenuFragment(backend.branch!!) to R.id.branchMenuFragment,
            Directions.actionToHomeMapFragment() to R.id.homeMapFragment,
            Directions.actionToHomePostCodeLatLongFragment() to R.id.homePostCodeLatLongFragment,
            Directions.actionToHomeCategoryCircleFragment() to R.id.homeCategoryCircleFragment,
            Directions.actionToHomeSubCategoryFragment(arrayOf(BusinessSubCategory()), BusinessCategory()) to R.id.homeSubCategoryFragment,
            Directions.actionToConfirmationFragment(customerOrder = CustomerOrder()) to R.id.confirmationFragment,
            Directions.actionToBranchFiltersCuisinesFragment(businessSubCategoryIds = intArrayOf(2)) to R.id.branchFiltersCuisinesFragment,
            Directions.actionToMarketingPreferencesFragment() to R.id.marketingPrefsFragment)
        for ((direction, destination) in directions) {
            // Going back to support before each direction makes every trial start from the same
            // place rather than from the previous destination.
            nav.navigate(R.id.supportFragment)
            activity.navigate(direction)
            idle()
            assertEquals(destination, nav.currentDestination!!.id)
        }
        // The support factory yields an object equal to the graph's global action, so both carry
        // the same id and arguments.
        assertEquals(Directions.actionToAuthFragment(true), MainNavigationDirections.actionToAuthFragment(true))
        val list = directions[4].first.arguments
        // directions[4], the branch list built without arguments, must carry -1 for both ids and
        // null for the rest; Bundle.get also gives null for an absent key.
        assertEquals(listOf(-1, -1, null, null), listOf("businessCategoryId", "businessSubCategoryId", "latLng", "postCode").map(list::get))
        assertEquals(2, directions[11].first.arguments.getIntArray("businessSubCategoryIds")!![0])
        // directions[0], add-item built from a Product alone, must default isUpdateBasket to false
        // and position to 0.
        assertEquals(listOf(false, 0), listOf("isUpdateBasket", "position").map(directions[0].first.arguments::get))
    }

    @Test
    fun cardBookingBindingBindsEveryViewOrNamesTheMissingOne() {
        val activity = launch()
        val binding = FragmentCardBookStripeBinding.inflate(activity.layoutInflater)
        assertEquals(binding.root.findViewById(R.id.tv_view_last_order), binding.tvViewLastOrder)
        // removeView detaches only a direct child, so this needs tv_view_last_order directly under
        // the root; otherwise bind succeeds.
        binding.root.removeView(binding.tvViewLastOrder)
        // The generated bind looks up each required id and throws, naming the first missing one by
        // its full resource name.
        val error = assertThrows(NullPointerException::class.java) { FragmentCardBookStripeBinding.bind(binding.root) }
        assertEquals("Missing required view with ID: com.evnelia:id/tv_view_last_order", error.message)
    }

    @Test
    fun inflatedViewsAreRestyled() {
        val activity = launch()
        val active = Color.parseColor(RemoteConfigInterceptor.activeColor)
        // The font is set only around this inflation, so it must be applied when views are
        // created; a null font leaves the default typeface.
        RemoteConfigInterceptor.font = Typeface.MONOSPACE
        val form = FragmentAuthSignInBinding.inflate(activity.layoutInflater)
        RemoteConfigInterceptor.font = null
        assertEquals(Typeface.MONOSPACE, form.tvForgotPass.typeface)
        assertEquals(active, form.textInputEmail.hintTextColor!!.defaultColor)
        assertEquals(active, form.edtEmail.currentTextColor)
        assertTrue(FragmentAuthSignInBinding.inflate(activity.layoutInflater).tvForgotPass.typeface != Typeface.MONOSPACE)

        val tints = mutableListOf<ColorStateList?>()
        // Builds a drawable that records each tint list it is given instead of tinting, so a
        // Switch's tints can be read back.
        val tinted = { object : ColorDrawable() { override fun setTintList(tint: ColorStateList?) { tints += tint } } }
        // Sends one view name through ViewPump's interceptors; the fallback returns the prebuilt
        // view, so any change to it comes from them.
        fun inflate(name: String, create: () -> View) = ViewPump.get().inflate(InflateRequest.builder()
            .name(name).context(activity).fallbackViewCreator(object : FallbackViewCreator {
                override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?) = create()
            }).build()).view
        val checkBox = inflate("CheckBox") { CheckBox(activity) } as CheckBox
        assertEquals(ColorStateList.valueOf(active).toString(), checkBox.buttonTintList.toString())
        inflate("Switch") { Switch(activity).apply { thumbDrawable = tinted(); trackDrawable = tinted() } }
        assertEquals(2, tints.size)
        val checked = intArrayOf(android.R.attr.state_checked)
        // An empty state set skips specs that need state_checked, so the second list must give the
        // active colour when checked and grey otherwise; with no catch-all spec the lookup gives 0
        // and the check fails.
        assertEquals(listOf(active, app.getColor(R.color.grey)), listOf(tints[1]!!.getColorForState(checked, 0), tints[1]!!.getColorForState(intArrayOf(), 0)))
    }
}
