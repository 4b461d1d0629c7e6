// Stands in for the IronSource SDK model class AdInfo (not read by the app).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
