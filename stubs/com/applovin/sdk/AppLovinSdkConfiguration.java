/*
 * Stand-in for the AppLovin MAX SDK's configuration (an ad service, not rebuilt here).
 */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
