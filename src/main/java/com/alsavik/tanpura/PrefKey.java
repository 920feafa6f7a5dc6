package com.alsavik.tanpura;

import java.util.Arrays;
import java.util.List;

/**
 * A preference key: the name it is stored under, the type of its value, and the tags that route
 * it to a registered editor (see Prefs.edit).
 */
public final class PrefKey<T> {
    public final String name;
    public final Class<T> type;
    public final boolean flag;
    public final List<String> tags;

    public PrefKey( String name, Class<T> type ) {
        this( name, type, false );
    }

    public PrefKey( String name, Class<T> type, boolean flag, String... tags ) {
        this.name = name;
        this.type = type;
        this.flag = flag;
        this.tags = Arrays.asList( tags );
    }
}
