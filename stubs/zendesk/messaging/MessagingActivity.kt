// Stand-in for Zendesk's messaging screen, whose SDK is not served: a plain screen that names its
// engines and configurations.
package zendesk.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import java.io.Serializable

class MessagingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows only a fixed text, unlike Zendesk's MessagingActivity, which opens a live
        // conversation screen.
        setContentView(TextView(this).apply { text = "Live chat" })
    }

    class Builder {
        private val engines = arrayListOf<Engine>()

        fun withEngines(vararg engines: Engine) = apply { this.engines += engines }

        fun show(context: Context, vararg configurations: Serializable) {
            context.startActivity(
                Intent(context, MessagingActivity::class.java)
                    .putExtra("engines", engines)
                    .putExtra("configurations", arrayListOf(*configurations))
            )
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
