package com.applovin.impl.sdk;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * Type-safe settings keys. Each key name may be registered only once.
 */
class SettingKey2
{
    /**
     * Must stay above every register call, since static initializers run in textual order and the
     * set would otherwise still be null. Capacity 27 equals the 5 reserved plus 22 constant names.
     */
    private static final Collection<String> registeredNames = new HashSet<>( 27 );

    // These names are registered first and reserved, without a constant of their own
    static
    {
        register( "sasw" );
        register( "sisw" );
        register( "surw" );
        register( "surp" );
        register( "swhp" );
    }

    static final SettingKey2 SAS = register( "sas" );
    static final SettingKey2 SRT = register( "srt" );
    static final SettingKey2 SFT = register( "sft" );
    static final SettingKey2 SFS = register( "sfs" );
    static final SettingKey2 SADB = register( "sadb" );
    static final SettingKey2 SACB = register( "sacb" );
    static final SettingKey2 STDL = register( "stdl" );
    static final SettingKey2 STDI = register( "stdi" );
    static final SettingKey2 SNAS = register( "snas" );
    static final SettingKey2 SNAT = register( "snat" );
    static final SettingKey2 STAH = register( "stah" );
    static final SettingKey2 STAS = register( "stas" );
    static final SettingKey2 STAC = register( "stac" );
    static final SettingKey2 STBE = register( "stbe" );
    static final SettingKey2 STBC = register( "stbc" );
    static final SettingKey2 SAAN = register( "saan" );
    static final SettingKey2 SUVS = register( "suvs" );
    static final SettingKey2 SVPV = register( "svpv" );
    static final SettingKey2 STPD = register( "stpd" );
    static final SettingKey2 SSPE = register( "sspe" );
    static final SettingKey2 SHSC = register( "shsc" );
    static final SettingKey2 SHFC = register( "shfc" );

    private final String name2;

    private SettingKey2(final String name) {
        this.name2 = name;
    }

    public String getName2()
    {
        return name2;
    }

    /**
     * Called only during class initialization, so a duplicate or empty name makes the class fail
     * to load instead of failing at use.
     */
    private static SettingKey2 register(final String key)
    {
        if ( TextUtils.isEmpty( key ) )
        {
            throw new IllegalArgumentException( "No key name specified" );
        }
        // Names are compared exactly, so "SAS" would not clash with "sas".
        if ( registeredNames.contains( key ) )
        {
            throw new IllegalArgumentException( "Key has already been used: " + key );
        }
        registeredNames.add( key );
        return new SettingKey2( key );
    }

}
