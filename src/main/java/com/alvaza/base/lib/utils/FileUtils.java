/*
 * Static file helpers: free space on a volume, an existence check, zip extraction that rejects
 * entries leaving the target folder, and recursive deletion. unzip is the only one that throws;
 * the others turn empty paths into 0, false or no action.
 */
package com.alvaza.base.lib.utils;

import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Free megabytes on the volume holding path; 0 when the path is empty or cannot be read.
     */
    public static long getAvailableMB(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            // Integer division floors: 1,572,864 bytes gives 1 MB.
            return new StatFs(path).getAvailableBytes() / 1024 / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Unpacks zip into dir and returns the folder holding the content: the single top folder of
     * the archive when it has one, else dir, ending with its separator.
     */
    public static String unzip(String zip, String dir) throws IOException {
        File out = new File(dir);
        String top = null;
        boolean single = true;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File f = new File(out, entry.getName());
                // Canonical paths resolve .. segments before the prefix check.
                String base = out.getCanonicalPath();
                String path = f.getCanonicalPath();
                // The separator suffix stops a sibling such as dir2 matching dir; a bad entry
                // aborts extraction with earlier entries already written.
                if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                // Zip names use forward slashes, so a/b.txt and a/c/ both give a and single stays
                // true.
                String first = entry.getName().split("/")[0];
                if (top == null) {
                    top = first;
                } else if (!top.equals(first)) {
                    single = false;
                }
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                // Parents are created for each file, since a file entry may arrive without its
                // directory entry.
                f.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(f)) {
                    int n;
                    // read returns -1 at the end of the current entry, not of the archive.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
        File t = top == null ? null : new File(out, top);
        // Gives the top folder only when every entry shares it and it is a directory; an archive
        // of just a.txt, or an empty one, gives dir.
        return (single && t != null && t.isDirectory() ? t.getAbsolutePath() : out.getAbsolutePath()) + File.separator;
    }

    public static void deleteAll(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteAll(new File(path));
        }
    }

    private static void deleteAll(File f) {
        // listFiles is null for plain files, which ends the recursion; children go first so each
        // folder is empty when deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}
