package com.nornenix.wifi160.audio;

import android.media.AudioRecord;

/**
 * Reads blocks until the recorder's flag is cleared, reporting data and a loudness figure per
 * block.
 */
final class RecordingTask implements Runnable {
    final AudioRecorder recorder;

    RecordingTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // Sized once from bufferSize, so the recorder must be started before this runs.
        final byte[] buffer = new byte[recorder.bufferSize];
        int read;
        int t;
        int v;
        while (recorder.recording) {
            final AudioRecord audioRecord = recorder.audioRecord;
            if (audioRecord == null) {
                break;
            }
            read = audioRecord.read(buffer, 0, recorder.bufferSize);
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                recorder.listener.onData(buffer);
                v = 0;
                for (int i = 0; i < buffer.length; i++) {
                    v += buffer[i] * buffer[i];
                }
                // Sum of squared signed bytes divided by bytes read, e.g. bytes 10 and -10 with
                // read 2 give 200/2 = 100.
                t = (int) ((float) v / (float) read);
                recorder.listener.onVolume(t);
            }
        }
    }
}
