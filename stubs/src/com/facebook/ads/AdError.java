// Stand-in for Facebook Audience Network (an ad service): a load error. The stand-in's ads load
// at once without the network, so none is raised.
package com.facebook.ads;

public class AdError {
}
