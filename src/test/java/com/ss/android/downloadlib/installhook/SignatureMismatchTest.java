package com.ss.android.downloadlib.installhook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The signature rule: an installed app's signers against another signer's, and against an archive that has none. */
@RunWith(RobolectricTestRunner.class)
public class SignatureMismatchTest {

    @Test
    public void onlyTheSameSignersMatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.signed";
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(context.getPackageManager()).installPackage(installed);
        Signature[] signers = PackageUtils.getInstalledSignatures(context, "com.example.signed");

        assertTrue(PackageUtils.areSignaturesEqual(signers, new Signature[]{new Signature("0a0b0c")}));
        assertFalse(PackageUtils.areSignaturesEqual(signers, new Signature[]{new Signature("0d0e0f")}));
        assertFalse(PackageUtils.areSignaturesEqual(signers, new Signature[]{new Signature("0a0b0c"), new Signature("0d0e0f")}));

        File broken = new File(context.getCacheDir(), "broken.apk");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[64]);
        }
        assertFalse(PackageUtils.areSignaturesEqual(signers, PackageUtils.getArchiveSignatures(context, broken.getPath())));
    }
}
