package com.alsavik.tanpura;

/**
 * Reads and writes the values of the keys it serves.
 */
public interface PrefsEditor {
    boolean contains( PrefKey<?> key );

    <T> T get( PrefKey<T> key );

    void put( PrefKey<?> key, Object value );
}
