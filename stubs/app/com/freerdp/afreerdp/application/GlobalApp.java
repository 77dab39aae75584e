/*
 * Stand-in for the Application class of the aFreeRDP remote-desktop client library, which can't be
 * had. AppContext extends it and calls only android.app.Application's API, so it adds nothing.
 */
package com.freerdp.afreerdp.application;

import android.app.Application;

public class GlobalApp extends Application {
}
