/*
 * Builds the NavDirections that fragments hand to the nav controller for each global action of the
 * main graph. Each one pairs an action id from R.id with the argument keys its destination reads
 * back. Factories that take arguments return the private Action, whose getArguments turns its
 * key-value pairs into a fresh Bundle on every call. Factories with no arguments return
 * ActionOnlyNavDirections, whose bundle is empty. Nothing here checks the key strings against the
 * destinations, so a renamed key only fails when the destination reads it.
 */
package com.evnelia

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.evnelia.models.Branch
import com.evnelia.models.BusinessCategory
import com.evnelia.models.BusinessSubCategory
import com.evnelia.models.Category
import com.evnelia.models.Customer
import com.evnelia.models.CustomerOrder
import com.evnelia.models.OrderItem
import com.evnelia.models.Product

/**
 * The private constructor leaves only the companion's factory functions usable, and no instance of
 * this class is ever created.
 */
class MainNavigationDirections private constructor() {
  /**
   * As a data class, two Actions with the same id and equal argument lists compare equal. Array
   * values such as businessSubCategories are compared by reference inside that list.
   */
  private data class Action(val id: Int, val args: List<Pair<String, Any?>>) : NavDirections {
    override fun getActionId(): Int = id

    /**
     * bundleOf accepts null values, so an omitted optional argument is stored as a null entry
     * rather than left out. Every value must be a type bundleOf supports, such as a primitive,
     * String, array, Parcelable or Serializable, or this call throws IllegalArgumentException.
     */
    override fun getArguments(): Bundle = bundleOf(*args.toTypedArray())
  }

  companion object {
    /**
     * Only product is required. With every default left in place, the bundle still carries all six
     * keys, for example isUpdateBasket false and position 0.
     */
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = Action(R.id.action_to_addItemFragment, listOf("product" to product,
        "branch" to branch, "category" to category, "orderItem" to orderItem,
        "isUpdateBasket" to isUpdateBasket, "position" to position))

    /**
     * branchId defaults to 0, and that value is written into the bundle like any other.
     */
    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        Action(R.id.action_to_branchInfoFragment, listOf("branchId" to branchId))

    fun actionToBasketFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_basketFragment)

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
        Action(R.id.action_to_authFragment, listOf("isCheckout" to isCheckout, "isSignUp" to isSignUp))

    /**
     * Both ids default to -1 and are written even when left at that default. latLng and postCode
     * become null entries when omitted.
     */
    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = Action(R.id.action_to_branchListFragment,
        listOf("businessCategoryId" to businessCategoryId,
            "businessSubCategoryId" to businessSubCategoryId, "latLng" to latLng, "postCode" to postCode))

    /**
     * branch has no default, so every call must supply one.
     */
    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        Action(R.id.action_to_branchMenuFragment, listOf("branch" to branch, "isCollection" to isCollection))

    fun actionToHomeMapFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_homeMapFragment)

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        Action(R.id.action_to_homePostCodeLatLongFragment, listOf("latLng" to latLng))

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        Action(R.id.action_to_homeCategoryCircleFragment, listOf("latLng" to latLng))

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = Action(R.id.action_to_homeSubCategoryFragment,
        listOf("businessSubCategories" to businessSubCategories,
            "businessCategory" to businessCategory, "latLng" to latLng))

    /**
     * customerOrder has no default and sits after two defaulted parameters, so callers that skip
     * viaMenuDrawer or branch must pass it by name.
     */
    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = Action(R.id.action_to_confirmationFragment, listOf("viaMenuDrawer" to viaMenuDrawer,
        "branch" to branch, "customerOrder" to customerOrder, "customer" to customer,
        "isSendOrder" to isSendOrder))

    /**
     * businessSubCategoryIds goes in as an IntArray, so bundleOf stores it as an int array, or as
     * a null entry when it is omitted.
     */
    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections = Action(R.id.action_to_branchFiltersCuisinesFragment, listOf("latLng" to latLng,
        "businessCategoryId" to businessCategoryId, "businessSubCategoryIds" to businessSubCategoryIds))

    fun actionToMarketingPreferencesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_marketingPreferencesFragment)
  }
}
