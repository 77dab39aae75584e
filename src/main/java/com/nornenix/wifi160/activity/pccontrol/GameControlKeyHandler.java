/*
 * Turns a key event from the game-control screen into a GameControlMessage and appends it to the
 * activity's pendingCommands list. The key number picks which code from the activity's
 * gamepadConfig becomes the message data, and the code argument is stored unchanged. Keys 14 to 17
 * also print the work mode and code to standard output. Calls are serialized on this handler
 * instance.
 */
package com.nornenix.wifi160.activity.pccontrol;

final class GameControlKeyHandler implements KeySender {
    final GameControlActivity activity;

    GameControlKeyHandler(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }

    @Override
    public final void sendKey(int key, byte code) {
        // Locking on this serializes only callers that share this handler object; other code
        // touching pendingCommands is not covered unless it locks the same object.
        synchronized (this) {
            GameControlMessage gamecontrolmessage = new GameControlMessage(activity);
            gamecontrolmessage.code = code;
            // Example: key 2 stores getUpCode() as data. A key with no case, such as 3, leaves
            // data at its default 0, yet the message is still queued.
            switch (key) {
                // Slot keys map as 14 to slot 1, 15 to slot 2, 16 to slot 3, 17 to slot 4, 18 to
                // slot 5, 19 to slot 6, 9 to slot 7 and 10 to slot 8.
                case 15: // '\017'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot2Code();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 14: // '\016'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot1Code();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 16: // '\020'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot3Code();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 17: // '\021'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot4Code();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 7: // '\007'
                    gamecontrolmessage.data = activity.gamepadConfig.getDownCode();
                    break;

                case 12: // '\f'
                    gamecontrolmessage.data = activity.gamepadConfig.getF2Code();
                    break;

                case 11: // '\013'
                    gamecontrolmessage.data = activity.gamepadConfig.getF1Code();
                    break;

                case 9: // '\t'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot7Code();
                    break;

                case 10: // '\n'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot8Code();
                    break;

                case 4: // '\004'
                    gamecontrolmessage.data = activity.gamepadConfig.getLeftCode();
                    break;

                case 2: // '\002'
                    gamecontrolmessage.data = activity.gamepadConfig.getUpCode();
                    break;

                case 5: // '\005'
                    gamecontrolmessage.data = activity.gamepadConfig.getRightCode();
                    break;

                case 18: // '\022'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot5Code();
                    break;

                case 19: // '\023'
                    gamecontrolmessage.data = activity.gamepadConfig.getSlot6Code();
                    break;
            }

            // Each call enqueues exactly one message, whether or not the key matched a case.
            activity.pendingCommands.add(gamecontrolmessage);
        }
    }
}
