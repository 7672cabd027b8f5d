/*
 * Records microphone audio into outputFile as 3GPP/AMR-NB through one MediaRecorder, with
 * isRecording showing whether a recording is running. outputFile must be set before start(), and
 * stop() ends the recording and clears the state.
 */
package app.main;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorderHelper {
    public boolean isRecording = false;
    public MediaRecorder recorder;
    public File outputFile;

    public boolean start() {
        if (null == outputFile) {
            return false;
        }
        try {
            // The setters run in the order MediaRecorder requires: source, output format, encoder,
            // file, then prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//声音
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);//输出格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置编码方式
            recorder.setOutputFile(outputFile.getAbsolutePath());//设置输出文件
            recorder.prepare();//准备录音
            recorder.start();//开始录音
            isRecording = true;
            return true;
        } catch (IOException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            isRecording = false;
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e2) {
            stop();
            e2.printStackTrace();
            isRecording = false;
            return false;
        }
    }

    /**
     * The recorder is stopped and released only when isRecording is true; otherwise the reference
     * is just dropped. Errors from stop() are printed, not rethrown.
     */
    public void stop() {
        if (recorder != null) {
            if (isRecording) {
                try {
                    recorder.stop();
                    recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recorder = null;
            isRecording = false;
        }
    }
}
