package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The licence check refuses what is missing, malformed, forged or for another version.
 */
public class LicenseCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutALicenceFileTheCheckRefuses() {
        assertFalse(LicenseCheck.isReadable(folder.getRoot().getPath()));
        assertFalse(LicenseCheck.isReadable(new File(folder.getRoot(), "none").getPath()));
        assertFalse(UiConfig.checkLicense(false, AppContext.EDITION, false));
        assertFalse(UiConfig.checkLicense(true, AppContext.EDITION, false));
    }

    @Test
    public void malformedAndForgedLicencesAreRefused() throws Exception {
        File data = folder.newFile("licence");
        FileWriter writer = new FileWriter(data);
        writer.write("  Someone;1;1;0badc0de  \nsecond line");
        writer.close();
        String license = LicenseCheck.readLicense(data.getPath());
        assertEquals("Someone;1;1;0badc0de", license);
        assertFalse(LicenseCheck.isValid(license, 0));
        assertFalse(LicenseCheck.isValid("Someone;1;1", 0));
        assertFalse(LicenseCheck.isValid("Someone;x;1;zz", 0));
        assertFalse(LicenseCheck.isValid("", 0));

        // signed with a key pair that is not the issuer's
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPrivate());
        signer.update("Someone;1;1".getBytes("UTF-8"));
        assertFalse(LicenseCheck.isValid("Someone;1;1;" + Base64.getEncoder().encodeToString(signer.sign()), 0));
    }

    @Test
    public void licencesForOtherVersionsAreRefused() {
        assertTrue(LicenseCheck.isVersionInvalid("Someone;1;" + (LicenseCheck.VERSION + 1) + ";0"));
        assertTrue(LicenseCheck.isVersionInvalid("Someone;1;x;0"));
        assertTrue(LicenseCheck.needsUpgrade("Someone;1;" + (LicenseCheck.VERSION - 1) + ";0"));
        assertFalse(LicenseCheck.needsUpgrade("Someone;1;" + LicenseCheck.VERSION + ";0"));
        assertFalse(LicenseCheck.isVersionInvalid("Someone;1;" + LicenseCheck.VERSION + ";0"));
    }
}
