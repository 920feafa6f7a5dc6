package com.alsavik.tanpura;

/**
 * Text of the app's string resources.
 */
public final class StringResources {
    public static String get( int resId ) {
        return Prefs.context.getString( resId );
    }
}
