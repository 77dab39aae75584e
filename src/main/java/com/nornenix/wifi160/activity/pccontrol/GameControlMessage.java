/*
 * Holds one queued game-control command: the code byte, the mapped data byte and the owning
 * activity.
 */
package com.nornenix.wifi160.activity.pccontrol;

final class GameControlMessage {
    final GameControlActivity activity;
    public byte code;
    public byte data;

    GameControlMessage(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }
}
