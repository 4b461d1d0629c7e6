/*
 * Supplies DiagnosticEventRepository as the Android implementation,
 * AndroidDiagnosticEventRepository, constructed with no arguments.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository

/** Registry factory providing the Android [DiagnosticEventRepository]. */
private object ServiceProviderInitialize1_86: Function0<DiagnosticEventRepository> {
    /**
     * A new repository object is constructed on every invoke.
     */
    override fun invoke() =
        AndroidDiagnosticEventRepository()
}
