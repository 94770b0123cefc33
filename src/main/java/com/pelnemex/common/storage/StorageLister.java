package com.pelnemex.common.storage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the mounted storage volumes (mount points under /storage and /mnt) from /proc/mounts.
 */
public class StorageLister {
    private final List<String> storagePaths = new ArrayList<>();

    public void scan() {
        storagePaths.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length > 1 && (parts[1].startsWith("/storage/") || parts[1].startsWith("/mnt/media_rw/"))
                        && !storagePaths.contains(parts[1])) {
                    storagePaths.add(parts[1]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<String> getStoragePaths() {
        return storagePaths;
    }
}
