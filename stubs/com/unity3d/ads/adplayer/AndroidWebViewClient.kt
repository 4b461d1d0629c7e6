// Stands in for the Unity Ads SDK type AndroidWebViewClient.
package com.unity3d.ads.adplayer

class AndroidWebViewClient
