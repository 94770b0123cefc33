/*
 * Writes files and directory trees into a zip archive, either at a path or into a caller's stream.
 * The path form creates the target, opens a stream and delegates to the stream form. The stream
 * form walks each input with addFileToZip, which recurses into directories and starts each entry
 * through putEntry. Bad arguments only log and return.
 */
package com.melvovan.client.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Compresses files into a zip file.
     *
     * @param filesPath  paths of the files or directories to compress
     * @param targetPath zip file path
     */
    public static void zipFiles(String[] filesPath, String targetPath) {
        if (filesPath == null || filesPath.length == 0 || targetPath == null) {
            Log.e("FileZip", "zipFiles Parameter Illegal");
            return;
        }
        FileOutputStream fos = null;
        try {
            File zipFile = new File(targetPath);
            // createNewFile leaves an existing file in place; the FileOutputStream then truncates
            // it.
            zipFile.createNewFile();
            fos = new FileOutputStream(targetPath);
            zipFiles(filesPath, fos);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileZip", "ZipException zipFiles" + e.getMessage());
            File zipFile = new File(targetPath);
            if (zipFile.exists()) {
                zipFile.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compresses files into an output stream.
     *
     * @param filesPath  file path to compress
     * @param out        output stream to compress file
     */
    public static void zipFiles(String[] filesPath, OutputStream out) {
        // Once zos exists, closing it also closes out, so the caller's stream is closed on return
        // whether or not the archive succeeded.
        if (filesPath == null || filesPath.length == 0 || out == null) {
            Log.e("FileZip", "zipFiles Parameter Illegal");
            return;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(out));
            for (int i = 0; i < filesPath.length; i++) {
                File file = new File(filesPath[i]);
                // Missing or unreadable paths are skipped without a message. Each input becomes a
                // top-level entry named by its last path element, so /data/logs yields entries
                // under logs/.
                if (file.exists() && file.canRead()) {
                    addFileToZip(file, file.getName(), zos);
                }
            }
            zos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileZip", "ZipException zipFiles IOException" + e.getMessage());
            // Handed on, so that the path-based zipFiles deletes the incomplete archive.
            throw new IllegalStateException(e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void addFileToZip(File file, String substr, ZipOutputStream zos) throws IOException {
        // A directory gets no entry of its own unless it is empty or cannot be listed; then a
        // name/ entry keeps it in the archive. Children get parent/child names, for example
        // logs/a.txt, and logs/sub/ for an empty sub.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                putEntry(zos, substr + "/");
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    addFileToZip(files[i], substr + "/" + files[i].getName(), zos);
                }
            }
        } else {
            int byteCount;
            byte[] buf = new byte[2048];
            FileInputStream is = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is, 2048);
            try {
                // If putEntry refuses the entry, the file's bytes are not written and both streams
                // are still closed; read errors propagate to zipFiles.
                if (putEntry(zos, substr)) {
                    while ((byteCount = bis.read(buf, 0, 2048)) != -1) {
                        zos.write(buf, 0, byteCount);
                    }
                }
            } finally {
                bis.close();
                is.close();
            }
        }
    }

    /**
     * Returns false instead of throwing so that the walk goes on. ZipOutputStream rejects a
     * repeated name, so for two inputs called a.txt in different directories only the first one's
     * contents are kept.
     */
    private static boolean putEntry(ZipOutputStream zos, String value) {
        ZipEntry entry = new ZipEntry(value);
        try {
            zos.putNextEntry(entry);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FileZip", "ZipException addNextEntry" + e.getMessage());
            return false;
        }
    }
}
