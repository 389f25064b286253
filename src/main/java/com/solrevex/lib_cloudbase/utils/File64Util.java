/*
 * Reads a whole file into a buffer sized from its length and returns the bytes as single-line
 * Base64, since NO_WRAP adds no line breaks.
 */
package com.solrevex.lib_cloudbase.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class File64Util {

    /**
     * Base64 of the file's bytes, or "" if it cannot be read.
     */
    public static String fileTo64(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full.
            // If the file ends early, only the bytes actually read are encoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
