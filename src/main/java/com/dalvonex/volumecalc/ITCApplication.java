/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.dalvonex.volumecalc;

import android.app.Application;

public class ITCApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
