// Stands in for the Unity Ads SDK type SDKMetricsSender.
package com.unity3d.services.core.request.metrics

class SDKMetricsSender
