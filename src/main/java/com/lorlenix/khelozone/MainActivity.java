/*
 * Splash screen that prepares the app and then sends the user on to the home or registration
 * screen. On start it creates a notification channel, asks for notification permission, applies
 * the asset font, subscribes to a messaging topic when online and makes the status bar
 * transparent. It then fetches an image list from the server. A reply stores six image URLs in
 * preferences and, after a short timer delay, routes by the saved login flag. A failed request
 * routes at once. The shared preferences and the one reused Intent carry state between these
 * steps.
 */
package com.lorlenix.khelozone;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Holds the pending routing task; onDestroy cancels it so a closed splash never starts another
	 * screen.
	 */
	private Timer _timer = new Timer();
	private LinearLayout BG;
	private ImageView ICON;
	private TextView Tv1;
	private TextView Version;
	
	private HashMap<String, Object> Image = new HashMap<>();
	/**
	 * Stays 0, so only the first entry of the response list is read.
	 */
	private double num = 0;
	private ArrayList<HashMap<String, Object>> ImageList = new ArrayList<>();
	
	private Intent Lorlenix_Goo = new Intent();
	private OnCompleteListener LorlenixNotify_onCompleteListener;
	private TimerTask Time;
	/**
	 * Preferences read and written here under the keys img1 to img6, Log, HOME and URL.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Image;
	private RequestNetwork.RequestListener _Lorlenix_Image_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		ICON = findViewById(R.id.ICON);
		Tv1 = findViewById(R.id.Tv1);
		Version = findViewById(R.id.Version);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Image = new RequestNetwork(this);
		
		// Reads only the task's success flag, so the subscription outcome never affects routing.
		LorlenixNotify_onCompleteListener = new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> _task) {
				_task.isSuccessful();
			}
		};
		
		_Lorlenix_Image_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// A splash closed before the reply routes nowhere, and its timer is cancelled.
				if (isDestroyed()) return;
				
				// Store the six image URLs from the first entry of the response
				try {
					num = 0;
					// An empty array makes get(0) throw, and a missing key throws on toString.
					// Each key is committed on its own, so if img4 is absent, img1 to img3 are
					// already saved when the catch runs.
					ImageList = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					Lorlenix.edit().putString("img1", ImageList.get((int)(num)).get("img1").toString()).commit();
					Lorlenix.edit().putString("img2", ImageList.get((int)(num)).get("img2").toString()).commit();
					Lorlenix.edit().putString("img3", ImageList.get((int)(num)).get("img3").toString()).commit();
					Lorlenix.edit().putString("img4", ImageList.get((int)(num)).get("img4").toString()).commit();
					Lorlenix.edit().putString("img5", ImageList.get((int)(num)).get("img5").toString()).commit();
					Lorlenix.edit().putString("img6", ImageList.get((int)(num)).get("img6").toString()).commit();
				}catch(Exception e)
				{
					// Shows file, class, method, line and message from the top stack frame.
					// Routing still follows because the timer is scheduled after the try block.
					FlutterUtil.showMessage(getApplicationContext(), e.getStackTrace()[0].getFileName()+"\n "+e.getStackTrace()[0].getClassName()+"."+e.getStackTrace()[0].getMethodName()+"\nat line: "+e.getStackTrace()[0].getLineNumber()+"\nError: "+e.getMessage());
				}
				// After a short random delay, go to home if logged in, otherwise to registration
				Time = new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the timer's background thread, so screen changes
						// are posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A missing Log value defaults to the empty string, which sends
								// the user to registration.
								if (Lorlenix.getString("Log", "").equals("ed")) {
									Lorlenix_Goo.setClass(getApplicationContext(), LorlenixHomeActivity.class);
									startActivity(Lorlenix_Goo);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									// Both branches set HOME to TRUE before finishing, so the flag
									// is written whichever screen opens.
									Lorlenix.edit().putString("HOME", "TRUE").commit();
									finish();
								}
								else {
									Lorlenix_Goo.setClass(getApplicationContext(), LorlenixRegisterActivity.class);
									startActivity(Lorlenix_Goo);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									Lorlenix.edit().putString("HOME", "TRUE").commit();
									finish();
								}
							}
						});
					}
				};
				// Routing waits a random 300 to 500 ms, with the bounds passed to
				// FlutterUtil.getRandom.
				_timer.schedule(Time, FlutterUtil.getRandom(300, 500));
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// Without the images the splash still routes; the ones stored before stay.
				if (isDestroyed()) return;
				// Unlike the success path, this routes with no delay.
				Lorlenix_Goo.setClass(getApplicationContext(), Lorlenix.getString("Log", "").equals("ed") ? LorlenixHomeActivity.class : LorlenixRegisterActivity.class);
				startActivity(Lorlenix_Goo);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Lorlenix.edit().putString("HOME", "TRUE").commit();
				finish();
			}
		};
	}
	
	private void initializeLogic() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String CHANNEL_ID = "id 1";
			
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel name 1", NotificationManager.IMPORTANCE_MAX);
			channel.setDescription("Notification channel");
			
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
			
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1111);
			}
		}
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Version.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		_Permission();
		// Subscribes to the People topic only when a connection is reported.
		if (FlutterUtil.isConnected(getApplicationContext())) {
			FirebaseMessaging.getInstance().subscribeToTopic("People").addOnCompleteListener(LorlenixNotify_onCompleteListener);
		}
		// Transparent status bar with dark icons, content drawn behind it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Clears translucency, lets the window draw the bar background, sets it fully
			// transparent, and requests dark icons with layout under the bar.
			Window w = getWindow(); w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); w.setStatusBarColor(0x00000000); w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		// Called last so the reply can only route after the window and views are set up.
		_Api("https://api.example/app/");
	}
	
	@Override
	public void onBackPressed() {
		// Closes this activity and those below it in the same task, leaving the app rather than
		// returning to an earlier screen.
		finishAffinity();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	public void _Permission() {
		// Asks only on Android 13 and later, and only while the permission is not granted.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
		}
	}
	
	
	public void _Api(final String _URL) {
		Lorlenix.edit().putString("URL", _URL).commit();
		Lorlenix_Image.startRequestNetwork("GET", _URL.concat("image.php"), "", _Lorlenix_Image_request_listener);
	}
	
}
