/*
 * Kinds of company integration that the company settings can list.
 */
package com.evnelia.models

enum class IntegrationType { MARKETING_ANALYTICS_PLATFORM, PAYMENT, DELIVERY }
