package com.nornenix.wifi160.audio;

/**
 * Receives raw PCM blocks and a derived loudness value from the recording thread.
 */
public interface AudioDataListener {

    /**
     * Called on the recording thread with the same reused buffer each time, so keep a copy if the
     * bytes must outlive the call.
     */
    public void onData(byte[] data);

    /**
     * Called on the recording thread right after onData for the same block.
     */
    public void onVolume(int volume);

}
