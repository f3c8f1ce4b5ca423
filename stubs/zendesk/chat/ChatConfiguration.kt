// Stand-in for Zendesk's chat configuration, whose SDK is not served.
package zendesk.chat

import java.io.Serializable

class ChatConfiguration private constructor(val agentAvailabilityEnabled: Boolean) : Serializable {
    class Builder {
        private var agentAvailabilityEnabled = true

        fun withAgentAvailabilityEnabled(enabled: Boolean) = apply { agentAvailabilityEnabled = enabled }

        fun build() = ChatConfiguration(agentAvailabilityEnabled)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
