/*
 * Shared Activity superclass for the screens here; its onCreate only calls the platform version.
 */
package com.dalvonex.volumecalc;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
