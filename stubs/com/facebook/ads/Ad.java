// Stands in for the Meta Audience Network SDK interface Ad.
package com.facebook.ads;

public interface Ad {
}
