package com.nornenix.wifi160.activity.pccontrol;

final class GameControlKeyHandler implements KeySender {
    final GameControlActivity activity;

    GameControlKeyHandler(GameControlActivity gamecontrolactivity) {
        activity = gamecontrolactivity;
    }

    @Override
    public final void sendKey(int key, byte code) {
        // The lock is on this handler, so only concurrent sendKey calls are serialized. Other code
        // that touches pendingCommands does not share this lock.
        synchronized (this) {
            GameControlMessage gamecontrolmessage = new GameControlMessage(activity);
            gamecontrolmessage.code = code;
            // A key with no case here leaves data at 0, and the message is still queued.
            switch (key) {
                case 15: // '\017'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode15();
                    // Keys 14 to 17 also log the work mode and code; the remaining keys are mapped
                    // without logging.
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 14: // '\016'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode14();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 16: // '\020'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode16();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 17: // '\021'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode17();
                    System.out.println((new StringBuilder("by1:")).append(activity.workMode).append(",").append(code).toString());
                    break;

                case 7: // '\007'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode7();
                    break;

                case 12: // '\f'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode12();
                    break;

                case 11: // '\013'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode11();
                    break;

                case 9: // '\t'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode9();
                    break;

                case 10: // '\n'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode10();
                    break;

                case 4: // '\004'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode4();
                    break;

                case 2: // '\002'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode2();
                    break;

                case 5: // '\005'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode5();
                    break;

                case 18: // '\022'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode18();
                    break;

                case 19: // '\023'
                    gamecontrolmessage.data = activity.gamepadConfig.getKeyCode19();
                    break;
            }

            activity.pendingCommands.add(gamecontrolmessage);
        }
    }
}
