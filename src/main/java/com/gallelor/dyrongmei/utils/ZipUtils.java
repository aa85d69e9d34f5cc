/*
 * Extracts a zip file into a folder entry by entry.
 */
package com.gallelor.dyrongmei.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @describe 解压工具
 */
public class ZipUtils {

    /**
     * 把 zipFileString 解压到 outPathString 文件夹
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names are resolved relative to outPathString; folders are created on
                // demand through the parent-folder step, so the output folder need not exist.
                File file = new File(outPathString, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not the whole archive,
                    // so each loop copies exactly one file; existing files are overwritten.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
