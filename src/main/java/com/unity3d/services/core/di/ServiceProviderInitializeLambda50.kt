/*
 * Builds the GatewayClient from an HttpClient, a HandleGatewayUniversalResponse and a
 * SendDiagnosticEvent taken from the registry. They are passed in that order to
 * ServiceProvider.provideGatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient

class ServiceProviderInitializeLambda50(private val registry: ServicesRegistry) : () -> GatewayClient {
    override fun invoke(): GatewayClient {
        // All three lookups run on every invoke. Each cast throws ClassCastException if its key is
        // bound to an object of another type.
        return ServiceProvider.provideGatewayClient(
            registry.resolveService(ServiceKey(
                "", HttpClient::class
            )) as HttpClient,
            registry.resolveService(ServiceKey(
                "", HandleGatewayUniversalResponse::class
            )) as HandleGatewayUniversalResponse,
            registry.resolveService(ServiceKey(
                "", SendDiagnosticEvent::class
            )) as SendDiagnosticEvent
        )
    }
}
