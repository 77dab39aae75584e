package com.nornenix.wifi160;

final class TimeoutWatchThread extends Thread {
  final LoginActivity activity;

  TimeoutWatchThread(LoginActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // Waits up to about 15 seconds: five 3-second sleeps before loginState is forced to -2.
    int i = 0;
    do
    {
      try
      {
    	//每隔三秒检查一次，超过4次后结束等待
        Thread.sleep(3000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      // Until the fifth pass, the loop ends early only if loginState leaves 1 elsewhere.
      if (++i <= 4){
          continue;
      }
      activity.loginState = -2;
    }
    while (activity.loginState == 1);
    // Always asks for a device-list refresh, whether a device arrived or the wait timed out.
    LoginActivity.sendStateMessage(activity, null, 1);
  }
}
