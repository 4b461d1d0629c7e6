/*
 * Supplies HandleGatewayEventResponse as its Android implementation,
 * HandleGatewayAndroidEventResponse, which takes no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayAndroidEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse

/** Registry factory providing the Android [HandleGatewayEventResponse]. */
private object ServiceProviderInitialize1_82: Function0<HandleGatewayEventResponse> {
    /**
     * Each invoke constructs a fresh instance.
     */
    override fun invoke() =
        HandleGatewayAndroidEventResponse()
}
