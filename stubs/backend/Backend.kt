// Stand-in for the app's backend, which can't be had here: a small JSON server on this machine that
// holds customers with passwords, the company, a branch and application versions.
package backend

import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.CompanyLocale
import com.evnelia.models.Customer
import com.evnelia.models.Version
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

class Backend(baseUrl: String) {
    val passwords = mutableMapOf<String, String>()
    val customers = mutableMapOf<String, Customer>()
    var company = Company(1, CompanyLocale("GB"), emptyList())
    var branch: Branch? = Branch("+44 1632 960001", "OPEN")
    val versions = mutableMapOf<String, MutableList<ApplicationVersion>>()

    private val gson = Gson()
    private val server = URI(baseUrl).let { HttpServer.create(InetSocketAddress(it.host, it.port), 0) }

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun addCustomer(customer: Customer, password: String) {
        customers[customer.email!!] = customer
        passwords[customer.email] = password
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.reader().readText()
        val result: Any? = when (exchange.requestURI.path) {
            "/login" -> {
                val form = fields(body)
                customers[form["email"]]?.takeIf { passwords[form["email"]] == form["password"] }
            }
            "/customer" -> gson.fromJson(body, Customer::class.java)
                .also { customers[it.email!!] = it }
            "/company" -> company
            "/branch" -> branch
            "/application-versions" -> versions[fields(exchange.requestURI.rawQuery)["packageName"]]
                .orEmpty().sortedByDescending { Version(it.versionId) }
            else -> null
        }
        val json = gson.toJson(result).toByteArray()
        exchange.sendResponseHeaders(if (result == null) 401 else 200, json.size.toLong())
        exchange.responseBody.write(json)
    }

    private fun fields(text: String?) = text.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}
