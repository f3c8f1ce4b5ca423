// Stand-in for Zendesk's messaging engine type, whose SDK is not served.
package zendesk.messaging

import java.io.Serializable

interface Engine : Serializable
