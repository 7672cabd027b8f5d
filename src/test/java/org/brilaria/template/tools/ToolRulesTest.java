package org.brilaria.template.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.main.AppUtils;
import app.main.AudioRecorderHelper;
import app.main.SoundMeterFiles;

@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    @Test
    public void previewSizeIsTheExactOneElseTheNearestRatio() {
        Size exact = new Size(1080, 1080);
        Size wide = new Size(1920, 1080);
        Size squarish = new Size(1440, 1080);
        // upright: the width stands for the height, so 1080 x 1080 is asked for
        assertEquals(exact, AppUtils.findClosestSize(true, 1080, 2340, Arrays.asList(wide, exact)));
        assertEquals(squarish, AppUtils.findClosestSize(true, 1080, 2340, Arrays.asList(wide, squarish)));
        // equal ratios: the first listed wins
        Size sameRatio = new Size(720, 540);
        assertEquals(squarish, AppUtils.findClosestSize(false, 400, 300, Arrays.asList(squarish, sameRatio)));
        assertNull(AppUtils.findClosestSize(false, 400, 300, Collections.<Size>emptyList()));
    }

    @Test
    public void soundMeterRecordsIntoItsFolderOnlyWithAFile() {
        AudioRecorderHelper recorder = new AudioRecorderHelper();
        assertFalse(recorder.start());
        assertNull(recorder.recorder);

        File file = SoundMeterFiles.createFile("level.amr");
        assertEquals("SoundMeter", file.getParentFile().getName());
        assertTrue(file.exists());
        recorder.outputFile = file;
        assertTrue(recorder.start());
        assertTrue(recorder.isRecording);
        recorder.stop();
        assertFalse(recorder.isRecording);
        assertNull(recorder.recorder);
    }
}
