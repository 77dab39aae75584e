package com.nornenix.wifi160.audio;

/**
 * Holds no members; the class only reserves a name in the audio package.
 */
public final class AudioConstants {
}
