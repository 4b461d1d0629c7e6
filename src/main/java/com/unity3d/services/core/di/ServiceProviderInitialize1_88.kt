/*
 * Supplies GetDiagnosticEventBatchRequest through its no-argument constructor, with no registry
 * lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

/** Registry factory for the [GetDiagnosticEventBatchRequest]. */
private object ServiceProviderInitialize1_88: Function0<GetDiagnosticEventBatchRequest> {
    /**
     * A new instance is built per invoke.
     */
    override fun invoke() =
        GetDiagnosticEventBatchRequest()
}
