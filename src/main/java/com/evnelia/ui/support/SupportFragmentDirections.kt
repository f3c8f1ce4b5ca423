/*
 * Gives the support screen navigation actions that all lead to app-wide destinations. Each
 * companion function passes its arguments unchanged to the matching function in
 * MainNavigationDirections and returns the NavDirections that function builds. For that reason,
 * defaults and argument order here must match that object for callers to reach the same
 * destination with the same values. The private constructor leaves the companion functions as the
 * only way to use this class.
 */
package com.evnelia.ui.support

import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.MainNavigationDirections
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product

class SupportFragmentDirections private constructor() {
  companion object {
    /**
     * Only product is required. branch, category and orderItem default to null, isUpdateBasket to
     * false and position to 0, and all are passed on in the same order.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = MainNavigationDirections.actionToAddItemFragment(product, branch, category,
        orderItem, isUpdateBasket, position)

    /**
     * branchId defaults to 0 when the caller gives none.
     */
    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        MainNavigationDirections.actionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = MainNavigationDirections.actionToBasketFragment()

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections
        = MainNavigationDirections.actionToAuthFragment(isCheckout, isSignUp)

    /**
     * Both category ids default to -1 and the location inputs to null. A call with only postCode
     * named still forwards -1, -1 and a null latLng.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = MainNavigationDirections.actionToBranchListFragment(businessCategoryId,
        businessSubCategoryId, latLng, postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false):
        NavDirections = MainNavigationDirections.actionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections =
        MainNavigationDirections.actionToHomeMapFragment()

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        MainNavigationDirections.actionToHomeCategoryCircleFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections =
        MainNavigationDirections.actionToHomeSubCategoryFragment(businessSubCategories,
            businessCategory, latLng)

    /**
     * customerOrder has no default and sits between defaulted parameters, so a caller that skips
     * any earlier argument must pass it by name.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections =
        MainNavigationDirections.actionToConfirmationFragment(viaMenuDrawer, branch, customerOrder,
            customer, isSendOrder)

    /**
     * businessSubCategoryIds may be null and is forwarded as is, alongside the -1 default category
     * id.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections =
        MainNavigationDirections.actionToBranchFiltersCuisinesFragment(latLng, businessCategoryId,
            businessSubCategoryIds)

    fun actionToMarketingPreferencesFragment(): NavDirections =
        MainNavigationDirections.actionToMarketingPreferencesFragment()
  }
}
