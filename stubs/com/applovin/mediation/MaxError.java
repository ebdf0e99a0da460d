/*
 * Stand-in for the AppLovin MAX SDK's error (an ad service, not rebuilt here).
 */
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
