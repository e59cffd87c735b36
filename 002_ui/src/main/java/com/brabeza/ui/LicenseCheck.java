package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Reads and checks the licence kept in the data file. A licence is one line of four
 * fields separated by ';': the licensee, the edition (a number), the major version of
 * the program it was issued for, and a check value, the CRC-32 of the first three
 * fields in hexadecimal.
 */
public class LicenseCheck {

    /** Major version of this program. */
    static final int VERSION = 1;

    public static boolean isReadable(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    /** @return the first line of the file, trimmed */
    public static String readLicense(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } finally {
            reader.close();
        }
    }

    /**
     * @return true if the licence is well formed, its check value is right and its
     * edition covers the edition the program runs as
     */
    public static boolean isValid(String license, int edition) {
        String[] fields = license.split(";");
        if (fields.length != 4)
            return false;
        CRC32 crc = new CRC32();
        crc.update((fields[0] + ";" + fields[1] + ";" + fields[2]).getBytes());
        try {
            return Long.parseLong(fields[3], 16) == crc.getValue()
                    && Integer.parseInt(fields[1]) >= edition;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** @return true if the licence was issued for no version this program knows */
    public static boolean isVersionInvalid(String license) {
        int version = versionOf(license);
        return version < 1 || version > VERSION;
    }

    /** @return true if the licence was issued for an earlier major version */
    public static boolean needsUpgrade(String license) {
        return versionOf(license) < VERSION;
    }

    private static int versionOf(String license) {
        try {
            return Integer.parseInt(license.split(";")[2]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
