/*
 * Copies every entry of the tanpura_sounds.zip asset into a "tanpura" folder under external
 * storage, keeping each entry's path, through one 8 KB buffer. It reads the asset through
 * Prefs.context, so Prefs.init must have run first.
 */
package com.alsavik.tanpura.utils;

import android.os.Environment;

import com.alsavik.tanpura.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import timber.log.Timber;

/**
 * Unpacks the sound zip shipped in assets into the "tanpura" folder of external storage.
 */
public final class AssetManager {
    public static final String SOUNDS_ZIP = "tanpura_sounds.zip";

    public static void extractAssetZipFile() {
        File target = new File(Environment.getExternalStorageDirectory(), "tanpura");
        try (ZipInputStream zip = new ZipInputStream(Prefs.context.getAssets().open(SOUNDS_ZIP))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(target, entry.getName());
                // A directory entry only creates its folder; a file entry also creates its parent
                // folders, since a zip need not list a folder before its files.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Any read or write failure stops the unpacking and is only logged, so files already
            // written stay in place.
            Timber.e(e, "Cannot unpack %s", SOUNDS_ZIP);
        }
    }
}
