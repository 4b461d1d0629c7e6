// Stands in for the IronSource SDK model class Placement (not read by the app).
package com.ironsource.mediationsdk.model;

/**
 * Empty here; the SDK class has getRewardName() and getRewardAmount().
 */
public class Placement {
}
