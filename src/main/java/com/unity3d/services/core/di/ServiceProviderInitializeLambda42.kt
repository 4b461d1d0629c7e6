/*
 * Singleton factory that returns ServiceProvider.provideDefaultNativeConfiguration and needs no
 * registry lookups.
 */
package com.unity3d.services.core.di

import gateway.v1.NativeConfigurationOuterClass.NativeConfiguration

object ServiceProviderInitializeLambda42 : () -> NativeConfiguration {
    override fun invoke(): NativeConfiguration {
        return ServiceProvider.provideDefaultNativeConfiguration()
    }
}
