// Stand-in for the ad SDK's ad request: it holds nothing.
package com.google.ads;

public class AdRequest {
}
