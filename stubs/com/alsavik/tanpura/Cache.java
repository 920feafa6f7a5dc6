// Stand-in for the crash-reporting service's report cache: nothing is kept in it.
package com.alsavik.tanpura;

public final class Cache {
}
