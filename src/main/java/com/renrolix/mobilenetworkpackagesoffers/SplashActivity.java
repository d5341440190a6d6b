/*
 * Shows the splash layout while a background thread waits about two seconds in 100 ms steps, then
 * starts CatMainActivity and finishes the splash screen.
 */
package com.renrolix.mobilenetworkpackagesoffers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		Thread splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;
				while (waited < 2000) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) {
						Intent i =new Intent(SplashActivity.this,CatMainActivity.class);
						startActivity(i);
						finish();
						return;
					} catch (Throwable e) {
						Intent i =new Intent(SplashActivity.this,CatMainActivity.class);
						startActivity(i);
						finish();
						throw e;
					}
				}
				Intent i =new Intent(SplashActivity.this,CatMainActivity.class);
				startActivity(i);
				finish();
			}
		};
		splashThread.start();
		
	}
}
