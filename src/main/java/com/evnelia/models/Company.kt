/*
 * Company settings as the backend returns them: the locale's country and a list of integrations.
 * Each integration has a type, vendor, channel, active flag and key-value parameters.
 */
package com.evnelia.models

data class Company(
    val id: Int,
    val companyLocale: CompanyLocale?,
    val companyIntegrations: List<CompanyIntegration>?
)

data class CompanyLocale(val country: String?)

data class CompanyIntegration(
    val active: Boolean,
    val integrationType: IntegrationType?,
    val vendorName: String?,
    val channel: Channel?,
    val companyIntegrationParams: List<CompanyIntegrationParam>?
)

data class CompanyIntegrationParam(val key: String, val value: String)
