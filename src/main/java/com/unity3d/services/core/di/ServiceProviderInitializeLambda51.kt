/*
 * Singleton factory that calls ServiceProvider.provideAndroidWebViewClient without resolving
 * anything from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient

object ServiceProviderInitializeLambda51 : () -> AndroidWebViewClient {
    override fun invoke(): AndroidWebViewClient {
        return ServiceProvider.provideAndroidWebViewClient()
    }
}
