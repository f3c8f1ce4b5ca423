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

class MainNavigationDirections private constructor() {
  private data class ActionToAddItemFragment(
    val product: Product,
    val branch: Branch? = null,
    val category: Category? = null,
    val orderItem: OrderItem? = null,
    val isUpdateBasket: Boolean = false,
    val position: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_addItemFragment

    override fun getArguments(): Bundle = bundleOf("product" to product, "branch" to branch,
        "category" to category, "orderItem" to orderItem, "isUpdateBasket" to isUpdateBasket,
        "position" to position)
  }

  private data class ActionToBranchInfoFragment(val branchId: Int = 0) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_branchInfoFragment

    override fun getArguments(): Bundle = bundleOf("branchId" to branchId)
  }

  private data class ActionToAuthFragment(
    val isCheckout: Boolean = false,
    val isSignUp: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_authFragment

    override fun getArguments(): Bundle = bundleOf("isCheckout" to isCheckout, "isSignUp" to isSignUp)
  }

  private data class ActionToBranchListFragment(
    val businessCategoryId: Int = -1,
    val businessSubCategoryId: Int = -1,
    val latLng: LatLng? = null,
    val postCode: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_branchListFragment

    override fun getArguments(): Bundle = bundleOf("businessCategoryId" to businessCategoryId,
        "businessSubCategoryId" to businessSubCategoryId, "latLng" to latLng, "postCode" to postCode)
  }

  private data class ActionToBranchMenuFragment(
    val branch: Branch,
    val isCollection: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_branchMenuFragment

    override fun getArguments(): Bundle = bundleOf("branch" to branch, "isCollection" to isCollection)
  }

  private data class ActionToHomePostCodeLatLongFragment(val latLng: LatLng? = null) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_homePostCodeLatLongFragment

    override fun getArguments(): Bundle = bundleOf("latLng" to latLng)
  }

  private data class ActionToHomeCategoryCircleFragment(val latLng: LatLng? = null) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_homeCategoryCircleFragment

    override fun getArguments(): Bundle = bundleOf("latLng" to latLng)
  }

  private data class ActionToHomeSubCategoryFragment(
    val businessSubCategories: Array<BusinessSubCategory>,
    val businessCategory: BusinessCategory,
    val latLng: LatLng? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_homeSubCategoryFragment

    override fun getArguments(): Bundle = bundleOf("businessSubCategories" to businessSubCategories,
        "businessCategory" to businessCategory, "latLng" to latLng)
  }

  private data class ActionToConfirmationFragment(
    val viaMenuDrawer: Boolean = false,
    val branch: Branch? = null,
    val customerOrder: CustomerOrder,
    val customer: Customer? = null,
    val isSendOrder: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_confirmationFragment

    override fun getArguments(): Bundle = bundleOf("viaMenuDrawer" to viaMenuDrawer, "branch" to branch,
        "customerOrder" to customerOrder, "customer" to customer, "isSendOrder" to isSendOrder)
  }

  private data class ActionToBranchFiltersCuisinesFragment(
    val latLng: LatLng? = null,
    val businessCategoryId: Int = -1,
    val businessSubCategoryIds: IntArray? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_branchFiltersCuisinesFragment

    override fun getArguments(): Bundle = bundleOf("latLng" to latLng,
        "businessCategoryId" to businessCategoryId, "businessSubCategoryIds" to businessSubCategoryIds)
  }

  companion object {
    fun actionToAddItemFragment(
      product: Product,
      branch: Branch? = null,
      category: Category? = null,
      orderItem: OrderItem? = null,
      isUpdateBasket: Boolean = false,
      position: Int = 0
    ): NavDirections = ActionToAddItemFragment(product, branch, category, orderItem, isUpdateBasket,
        position)

    fun actionToBranchInfoFragment(branchId: Int = 0): NavDirections =
        ActionToBranchInfoFragment(branchId)

    fun actionToBasketFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_basketFragment)

    fun actionToAuthFragment(isCheckout: Boolean = false, isSignUp: Boolean = false): NavDirections =
        ActionToAuthFragment(isCheckout, isSignUp)

    fun actionToBranchListFragment(
      businessCategoryId: Int = -1,
      businessSubCategoryId: Int = -1,
      latLng: LatLng? = null,
      postCode: String? = null
    ): NavDirections = ActionToBranchListFragment(businessCategoryId, businessSubCategoryId, latLng,
        postCode)

    fun actionToBranchMenuFragment(branch: Branch, isCollection: Boolean = false): NavDirections =
        ActionToBranchMenuFragment(branch, isCollection)

    fun actionToHomeMapFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_homeMapFragment)

    fun actionToHomePostCodeLatLongFragment(latLng: LatLng? = null): NavDirections =
        ActionToHomePostCodeLatLongFragment(latLng)

    fun actionToHomeCategoryCircleFragment(latLng: LatLng? = null): NavDirections =
        ActionToHomeCategoryCircleFragment(latLng)

    fun actionToHomeSubCategoryFragment(
      businessSubCategories: Array<BusinessSubCategory>,
      businessCategory: BusinessCategory,
      latLng: LatLng? = null
    ): NavDirections = ActionToHomeSubCategoryFragment(businessSubCategories, businessCategory, latLng)

    fun actionToConfirmationFragment(
      viaMenuDrawer: Boolean = false,
      branch: Branch? = null,
      customerOrder: CustomerOrder,
      customer: Customer? = null,
      isSendOrder: Boolean = false
    ): NavDirections = ActionToConfirmationFragment(viaMenuDrawer, branch, customerOrder, customer,
        isSendOrder)

    fun actionToBranchFiltersCuisinesFragment(
      latLng: LatLng? = null,
      businessCategoryId: Int = -1,
      businessSubCategoryIds: IntArray? = null
    ): NavDirections =
        ActionToBranchFiltersCuisinesFragment(latLng, businessCategoryId, businessSubCategoryIds)

    fun actionToMarketingPreferencesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_marketingPreferencesFragment)
  }
}
