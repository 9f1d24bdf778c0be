/*
 * Copies every entry of a zip packed in the app's assets into the app's private files directory,
 * rebuilding each entry's path beneath it. One pass over a ZipInputStream handles both folder
 * entries and file entries, copying each file's bytes through one shared buffer.
 */
package com.example.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip from the assets into the app's files folder, sub-folders kept.
 */
public class UnzipAssets {

    /**
     * An IOException is logged and the caller goes on.
     */
    public static void releaseData(Context context, String assetName) {
        // Both streams close when the block ends, on success or failure. An IOException part-way
        // through leaves the files already written in place.
        try (InputStream in = context.getAssets().open(assetName);
             ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(context.getFilesDir(), entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here too, because a zip may list a file before its
                // folder's entry, or give the folder no entry at all.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int count;
                    // read stops at the end of the current entry, so each file gets only its own
                    // bytes; the loop ends when read returns -1.
                    while ((count = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("UnzipAssets", "releaseData " + assetName + " failed", e);
        }
    }
}
