package com.alsavik.tanpura;

import c.f.a.c_2;

/**
 * Reads and writes the values of the keys it serves.
 */
public interface PrefsEditor {
    boolean contains( c_2<?> key );

    <T> T get( c_2<T> key );

    void put( c_2<?> key, Object value );
}
