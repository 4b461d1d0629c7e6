/*
 * Singleton factory that constructs a new AndroidAnalyticsDataSource on every invoke and exposes
 * it as the AnalyticsDataSource interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidAnalyticsDataSource

object ServiceProviderInitializeLambda46 : () -> AnalyticsDataSource {
    override fun invoke(): AnalyticsDataSource {
        return AndroidAnalyticsDataSource()
    }
}
