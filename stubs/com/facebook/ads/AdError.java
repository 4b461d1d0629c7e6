// Stands in for the Meta Audience Network SDK class AdError (never produced here: loads succeed).
package com.facebook.ads;

public class AdError {
}
