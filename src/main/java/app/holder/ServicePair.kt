/*
 * Holds a service configuration together with its listener as one read-only pair.
 */
package app.holder

import rq.ServiceConfig
import rq.ServiceListener

class ServicePair(
    val config: ServiceConfig,
    val listener: ServiceListener,
)
