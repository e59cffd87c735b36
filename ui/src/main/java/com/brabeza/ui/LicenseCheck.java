package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Reads and checks the licence kept in the data file. A licence is one line of four
 * fields separated by ';': the licensee, the edition (a number), the major version of
 * the program it was issued for, and the issuer's Ed25519 signature of the first three
 * fields (as they stand, with their separators) in Base64.
 */
public class LicenseCheck {

    /** Major version of this program. */
    static final int VERSION = 1;

    /** The issuer's Ed25519 public key, X.509-encoded in Base64. */
    private static final String PUBLIC_KEY = "MCowBQYDK2VwAyEA9/8M2lXgqNDpRJuKOUmAKPSqzHCPsM4F9IH4CLq8ZOo=";

    public static boolean isReadable(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    /** @return the first line of the file, trimmed */
    public static String readLicense(String path) throws IOException {
        // FileReader uses the platform charset; only the first line counts, so anything after it
        // is ignored.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } finally {
            reader.close();
        }
    }

    /**
     * @return true if the licence is well formed, its signature verifies with the issuer's
     * public key and its edition covers the edition the program runs as
     */
    public static boolean isValid(String license, int edition) {
        // split drops trailing empty fields, so "a;1;1;" gives three fields and fails here. A
        // Base64 signature holds no ';', so a good licence gives exactly four fields.
        String[] fields = license.split(";");
        if (fields.length != 4)
            return false;
        try {
            Signature signature = Signature.getInstance("Ed25519");
            signature.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            // The signed bytes are the first three fields joined again with ';' in UTF-8; a
            // different join or charset would fail every issued licence.
            signature.update((fields[0] + ";" + fields[1] + ";" + fields[2]).getBytes(StandardCharsets.UTF_8));
            // The edition is checked only after the signature verifies. A non-numeric edition or
            // bad Base64 throws IllegalArgumentException, caught below as false.
            return signature.verify(Base64.getDecoder().decode(fields[3]))
                    && Integer.parseInt(fields[1]) >= edition;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** @return true if the licence was issued for no version this program knows */
    public static boolean isVersionInvalid(String license) {
        int version = versionOf(license);
        // Only versions 1 to VERSION pass; with VERSION 1 that is just "1".
        return version < 1 || version > VERSION;
    }

    /** @return true if the licence was issued for an earlier major version */
    public static boolean needsUpgrade(String license) {
        return versionOf(license) < VERSION;
    }

    private static int versionOf(String license) {
        try {
            // A missing third field or a non-number gives 0, which counts as invalid and as
            // needing an upgrade.
            return Integer.parseInt(license.split(";")[2]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
