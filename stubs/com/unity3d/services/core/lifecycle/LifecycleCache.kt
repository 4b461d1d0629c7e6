// Stands in for the Unity Ads SDK type LifecycleCache.
package com.unity3d.services.core.lifecycle

class LifecycleCache
