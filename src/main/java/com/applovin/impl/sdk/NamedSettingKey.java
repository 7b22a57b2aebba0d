/*
 * Keeps a fixed set of setting keys, each an object wrapping a short name, and checks at class
 * load that no name is empty or used twice. Every name passes through register, which records it
 * in one shared set. The five names in the static block only reserve a name, while the constants
 * also keep the key that register returns.
 */
package com.applovin.impl.sdk;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * Settings keys known by a short name. Each key name may be registered only once.
 */
class NamedSettingKey
{
    /**
     * Declared before the static block and the constants because Java runs static initializers in
     * source order, and register would otherwise find this set null. The capacity 27 matches the 5
     * reserved names plus the 22 named keys.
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

    static final NamedSettingKey SAS = register( "sas" );
    static final NamedSettingKey SRT = register( "srt" );
    static final NamedSettingKey SFT = register( "sft" );
    static final NamedSettingKey SFS = register( "sfs" );
    static final NamedSettingKey SADB = register( "sadb" );
    static final NamedSettingKey SACB = register( "sacb" );
    static final NamedSettingKey STDL = register( "stdl" );
    static final NamedSettingKey STDI = register( "stdi" );
    static final NamedSettingKey SNAS = register( "snas" );
    static final NamedSettingKey SNAT = register( "snat" );
    static final NamedSettingKey STAH = register( "stah" );
    static final NamedSettingKey STAS = register( "stas" );
    static final NamedSettingKey STAC = register( "stac" );
    static final NamedSettingKey STBE = register( "stbe" );
    static final NamedSettingKey STBC = register( "stbc" );
    static final NamedSettingKey SAAN = register( "saan" );
    static final NamedSettingKey SUVS = register( "suvs" );
    static final NamedSettingKey SVPV = register( "svpv" );
    static final NamedSettingKey STPD = register( "stpd" );
    static final NamedSettingKey SSPE = register( "sspe" );
    static final NamedSettingKey SHSC = register( "shsc" );
    static final NamedSettingKey SHFC = register( "shfc" );

    private final String name;

    private NamedSettingKey(final String name) {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    private static NamedSettingKey register(final String key)
    {
        // Both a null and an empty name are refused.
        if ( TextUtils.isEmpty( key ) )
        {
            throw new IllegalArgumentException( "No key name specified" );
        }
        // A second "sas", for example, throws here while the class is initializing, so the class
        // fails to load instead of holding two keys with one name.
        if ( registeredNames.contains( key ) )
        {
            throw new IllegalArgumentException( "Key has already been used: " + key );
        }
        registeredNames.add( key );
        return new NamedSettingKey( key );
    }

}
