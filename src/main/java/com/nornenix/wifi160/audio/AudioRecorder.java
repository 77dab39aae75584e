package com.nornenix.wifi160.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Captures 8000 Hz mono 16-bit PCM from the microphone and hands it to one listener on a
 * background thread.
 */
public final class AudioRecorder {

    private static int sampleRate = 8000;
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    int bufferSize = 0;
    AudioRecord audioRecord;
    boolean recording = false;

    AudioDataListener listener;

    /**
     * Clears the flag before releasing so the reading loop exits on its next check; any exception
     * from stop or release is swallowed.
     */
    public void stop() {
        try {
            if (null != audioRecord) {
                recording = false;
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reuses an existing AudioRecord if one is still open; each call starts another reading
     * thread, so calling twice without stop gives two readers.
     */
    public void start(final AudioDataListener listener) {
        this.listener = listener;
        if (null == audioRecord) {
            bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioFormat, bufferSize);
        }
        audioRecord.startRecording();
        this.recording = true;
        new Thread(new RecordingTask(this)).start();
    }
}
