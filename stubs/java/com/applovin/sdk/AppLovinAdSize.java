package com.applovin.sdk;

/**
 * Stand-in for AppLovin's public ad size (AppLovin's SDK with this API is not served): a width and a
 * height in dp, -1 for the whole screen, under a label.
 */
public class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1, -1, "INTERSTITIAL");

    private final int width;
    private final int height;
    private final String label;

    AppLovinAdSize(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * "INTERSTITIAL" or a "WIDTHxHEIGHT" label such as "320x50"; anything else gives null.
     */
    public static AppLovinAdSize fromString(String label) {
        if (INTERSTITIAL.label.equalsIgnoreCase(label)) {
            return INTERSTITIAL;
        }
        String[] sides = label.toLowerCase().split("x");
        try {
            return sides.length == 2 ? new AppLovinAdSize(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]), label) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppLovinAdSize && ((AppLovinAdSize) other).width == width
                && ((AppLovinAdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return label;
    }
}
