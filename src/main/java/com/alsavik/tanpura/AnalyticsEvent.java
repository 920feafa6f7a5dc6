package com.alsavik.tanpura;

import java.util.HashMap;
import java.util.Map;

/**
 * A named event with its parameters, strings and integers.
 */
public final class AnalyticsEvent {
    public final String name;
    public final Map<String, Object> params = new HashMap<>();

    public AnalyticsEvent( String name ) {
        this.name = name;
    }

    public AnalyticsEvent addParam( String key, String value ) {
        params.put( key, value );
        return this;
    }
}
