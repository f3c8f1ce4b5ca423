package com.evnelia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evnelia.models.Customer
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as Android would, with the backend stand-in: `mvn test -Dtest=StartApp`. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        backend.addCustomer(Customer(1, "Demo", "Customer", "demo@example.com"), "secret")
        val activity = launch()
        activity.toggleDrawer()
        activity.settle()
        val root = activity.window.decorView
        println("On screen: " + texts(root).joinToString(" | "))
        // createBitmap throws on a zero width or height, so the window must already be laid out by
        // this point.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not visible, so a hidden group drops
        // its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
