// Stands in for the ScalableVideoView library (com.yqritc:android-scalablevideoview): its scale types, the one used here.
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /**
     * The library's enum has many more scale types, such as FIT_XY and CENTER; only CENTER_CROP
     * exists here.
     */
    CENTER_CROP
}
