package com.applovin.impl.adview;

/**
 * Stand-in for AppLovin's countdown listener type, under its hidden names (AppLovin's SDK is not
 * served): whether to go on counting, and one step of the count.
 */
interface Wwwwwwwwwwwwwwwwwwwwwww {
    boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
}
