/*
 * Reads ad view settings from XML layout attributes in one fixed namespace: whether to load an ad
 * on creation, and the requested ad size.
 */
package com.applovin.impl.adview;

import android.util.AttributeSet;

import com.applovin.impl.sdk.SdkUtils;
import com.applovin.sdk.AppLovinAdSize;

class AdViewAttributes
{
    private static final String NAMESPACE = "http://schemas.applovin.com/android/1.0";

    static boolean shouldLoadAdOnCreate(final AttributeSet attrs)
    {
        // Returns false when the attribute set is null or the attribute is absent.
        return attrs != null && attrs.getAttributeBooleanValue(NAMESPACE, "loadAdOnCreate", false);
    }

    static AppLovinAdSize getAdSize(final AttributeSet attrs)
    {
        if ( attrs == null )
        {
            return null;
        }

        AppLovinAdSize size = null;

        final String sizeStr = attrs.getAttributeValue( NAMESPACE, "size" );
        // Only strings that pass this check are parsed; otherwise null is returned.
        if ( SdkUtils.isValidString( sizeStr ) )
        {
            size = AppLovinAdSize.fromString( sizeStr );
        }

        return size;
    }
}
