// Stand-in for Zendesk's chat engine, whose SDK is not served.
package zendesk.chat

import zendesk.messaging.Engine

object ChatEngine : Engine {
    fun engine(): ChatEngine = this
}
