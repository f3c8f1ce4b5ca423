/*
 * Empty Serializable types that can be passed as Bundle arguments and carry no data.
 */
package com.evnelia.models

import java.io.Serializable

class Product : Serializable

class Category : Serializable

class OrderItem : Serializable

class CustomerOrder : Serializable

class BusinessCategory : Serializable

class BusinessSubCategory : Serializable
