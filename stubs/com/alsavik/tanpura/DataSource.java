// Stand-in for the crash-reporting service's data source: nothing is read from it.
package com.alsavik.tanpura;

public final class DataSource {
}
