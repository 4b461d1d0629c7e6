// Stands in for the Unity Ads SDK type BackgroundWorker.
package com.unity3d.ads.core.domain.work

import android.content.Context

class BackgroundWorker(val context: Context)
