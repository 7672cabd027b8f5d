package app.cache.store2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel is the name of a marker entry in the APK: "<prefix>o<channel>o<extra>..."; its prefix is hidden. */
@RunWith(RobolectricTestRunner.class)
public class ApkChannelReaderTest {

    @Test
    public void channelAndExtrasComeFromTheMarkerEntry() throws Exception {
        // As the app reads it: the marker entry's name prefix is a hidden (empty) string, so no
        // entry of the installed APK is taken and the channel stays empty.
        ApkChannelReader.rawInfo = null;
        ApkChannelReader.channel = null;
        assertEquals("", ApkChannelReader.getChannel(RuntimeEnvironment.getApplication()));

        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("META-INF/cho360ogpomarket"));
            zip.closeEntry();
        }
        String entry = ApkChannelReader.findEntryName(apk.getPath(), "META-INF/ch");
        assertEquals("META-INF/cho360ogpomarket", entry);
        assertEquals("", ApkChannelReader.findEntryName(apk.getPath() + ".missing", "META-INF/ch"));

        ApkChannelReader.rawInfo = entry;
        ApkChannelReader.channel = null;
        assertEquals("360", ApkChannelReader.getChannel(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList("gp", "market"), ApkChannelReader.getExtraChannels(RuntimeEnvironment.getApplication()));
    }
}
