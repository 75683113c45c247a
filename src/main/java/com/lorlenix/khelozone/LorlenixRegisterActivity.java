/*
 * Runs the sign-up screen. It checks that username, email, phone and password are filled and that
 * the agreement box is ticked, then POSTs them with the device's Android ID, the push token and an
 * optional referral code to "/register.php" under the base URL stored in "AppPrefs". The JSON
 * reply's "status" decides the outcome: "success" stores session keys, subscribes to a push topic
 * and opens LorlenixHomeActivity, and any other status is shown as a message. Shared fields link
 * the steps: the checkbox listener writes Check, which the Register click reads; initializeLogic
 * sets Lorlenix_Device; _FcmDeviceID fills FcmId asynchronously. Every request shows a loading
 * dialog, and both request callbacks dismiss it.
 */
package com.lorlenix.khelozone;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LorlenixRegisterActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	/**
	 * Private "AppPrefs" store. It is read for the server base URL under "URL", and on success it
	 * receives the "FCM", "S_ID" and "Log" keys.
	 */
	private SharedPreferences Lorlenix;
	
	private LinearLayout RegisterBG;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private ImageView Img1;
	private TextView Tv5;
	private TextView Tv6;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private LinearLayout Bg15;
	private LinearLayout Bg16;
	private CheckBox Agree;
	private LinearLayout Register;
	private LinearLayout Bg17;
	private TextView Tv7;
	private EditText Username;
	private EditText Email;
	private EditText Number;
	private EditText Password;
	private EditText ReferCode;
	private TextView Tv8;
	private TextView Tv9;
	
	private RequestNetwork Lorlenix_Register;
	/**
	 * Holds the outgoing form parameters while a request is built, then is replaced by the parsed
	 * server reply in onResponse.
	 */
	private HashMap<String, Object> LorlenixUser = new HashMap<>();
	/**
	 * Only the value "Agree" lets Register send a request; the checkbox listener switches it
	 * between "Agree" and "Not Allow".
	 */
	private String Check = "";
	private Intent sGO = new Intent();
	private HashMap<String, Object> Header = new HashMap<>();
	private String Lorlenix_Device = "";
	private String Token = "";
	private String FcmId = "";
	private MediaPlayer Play;
	
	private RequestNetwork.RequestListener _Lorlenix_Register_request_listener;
	private OnCompleteListener LorlenixNotice_onCompleteListener;
	private TimerTask Lorlenix_Timee;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_register);
		initialize(_savedInstanceState);
		// Firebase is initialised before initializeLogic because that method calls _FcmDeviceID,
		// which uses the Firebase instance-ID API.
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		RegisterBG = findViewById(R.id.RegisterBG);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Img1 = findViewById(R.id.Img1);
		Tv5 = findViewById(R.id.Tv5);
		Tv6 = findViewById(R.id.Tv6);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Bg15 = findViewById(R.id.Bg15);
		Bg16 = findViewById(R.id.Bg16);
		Agree = findViewById(R.id.Agree);
		Register = findViewById(R.id.Register);
		Bg17 = findViewById(R.id.Bg17);
		Tv7 = findViewById(R.id.Tv7);
		Username = findViewById(R.id.Username);
		Email = findViewById(R.id.Email);
		Number = findViewById(R.id.Number);
		Password = findViewById(R.id.Password);
		ReferCode = findViewById(R.id.ReferCode);
		Tv8 = findViewById(R.id.Tv8);
		Tv9 = findViewById(R.id.Tv9);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Register = new RequestNetwork(this);
		
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sGO.setClass(getApplicationContext(), LorlenixLoginActivity.class);
				startActivity(sGO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		Agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Tints the checkbox purple when ticked and grey when not, and keeps Check in step with
		// the box so the Register click can test a plain string.
		Agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
				if (_isChecked) {
					Agree.getButtonDrawable().setColorFilter(Color.parseColor("#674FA3"), PorterDuff.Mode.SRC_IN);
					Check = "Agree";
				}
				else {
					Check = "Not Allow";
					Agree.getButtonDrawable().setColorFilter(Color.parseColor("#49464E"), PorterDuff.Mode.SRC_IN);
				}
			}
		});
		
		Register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Fields are checked in order and only the first empty one gets an error. Text is
				// not trimmed, so spaces count as filled. ReferCode is optional, and the agreement
				// must be ticked.
				if (Username.getText().toString().equals("")) {
					Username.setError("Username is required");
				}
				else {
					if (Email.getText().toString().equals("")) {
						Email.setError("Email is required");
					}
					else {
						if (Number.getText().toString().equals("")) {
							Number.setError("Mobile number is required");
						}
						else {
							if (Password.getText().toString().equals("")) {
								Password.setError("Password is required");
							}
							else if (!Check.equals("Agree")) {
								FlutterUtil.showMessage(getApplicationContext(), "Please Agree To The Terms & Conditions");
							}
							else {
								// New maps are built on every click because both maps are cleared
								// right after the request is started.
								Header = new HashMap<>();
								Header.put("host-server", "host.example");
								LorlenixUser = new HashMap<>();
								LorlenixUser.put("username", Username.getText().toString());
								LorlenixUser.put("email", Email.getText().toString());
								LorlenixUser.put("phone", Number.getText().toString());
								LorlenixUser.put("password", Password.getText().toString());
								LorlenixUser.put("refer_by", ReferCode.getText().toString());
								// Lorlenix_Device is set in initializeLogic, but FcmId arrives
								// asynchronously and stays empty if the token task has not
								// finished or has failed.
								LorlenixUser.put("device_id", Lorlenix_Device);
								LorlenixUser.put("user_fcm", FcmId);
								Lorlenix_Register.setHeaders(Header);
								Lorlenix_Register.setParams(LorlenixUser, 0);
								// The URL is the stored base plus "/register.php"; if "URL" was
								// never saved, the default "" leaves just "/register.php".
								// "AppPrefs" is passed as the tag, and the listener assigned later
								// in initialize is in place before any click can happen.
								Lorlenix_Register.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/register.php"), "AppPrefs", _Lorlenix_Register_request_listener);
								Header.clear();
								LorlenixUser.clear();
								// The dialog stays up until onResponse or onErrorResponse calls
								// _Loading(false, ...).
								_Loading(true, "Checking Details");
							}
						}
					}
				}
			}
		});
		
		Tv9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sGO.setClass(getApplicationContext(), LorlenixLoginActivity.class);
				startActivity(sGO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		_Lorlenix_Register_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				_Loading(false, "Checking Details");
				// The reply replaces the request map. It must carry "status", and on success also
				// "username" and "session"; a reply without them, or not JSON, is shown as it is.
				try {
					LorlenixUser = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Status values are compared exactly, including case, so "Success" would fall
					// through to the final branch and be shown verbatim.
					if (LorlenixUser.get("status").toString().equals("success")) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// Uses the same permission string and request code 1111 as
							// initializeLogic, so the prompt appears again here if it was denied
							// at start-up.
							if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED)  {
								requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 1111);
							}
						}
						if (FlutterUtil.isConnected(getApplicationContext())) {
							// Subscribes only when a connection is detected, to a topic named
							// after the username the server returns, so pushes can target this one
							// account.
							FirebaseMessaging.getInstance().subscribeToTopic(LorlenixUser.get("username").toString())
							.addOnCompleteListener(new OnCompleteListener<Void>() {
								@Override
								public void onComplete(@NonNull Task<Void> _task) {
									_task.isSuccessful();
								
								}
							});
						}
						// commit() writes synchronously, so these keys are stored before
						// LorlenixHomeActivity starts and reads them.
						Lorlenix.edit().putString("FCM", "true").commit();
						Lorlenix.edit().putString("S_ID", LorlenixUser.get("session").toString()).commit();
						Lorlenix.edit().putString("Log", "ed").commit();
						// sGO is one Intent shared by every navigation; setClass only changes its
						// target, so each use must set the class first.
						sGO.setClass(getApplicationContext(), LorlenixHomeActivity.class);
						startActivity(sGO);
						FlutterUtil.showMessage(getApplicationContext(), "Registration Successful ! Logging In ");
					}
					else {
						// Known failure statuses are mapped to friendlier text. For example,
						// "Device limit reached" becomes the three-accounts message, and any
						// unlisted status is shown as sent.
						if (LorlenixUser.get("status").toString().equals("email already used")) {
							FlutterUtil.showMessage(getApplicationContext(), "Email already exists");
						}
						else {
							if (LorlenixUser.get("status").toString().equals("username already used")) {
								FlutterUtil.showMessage(getApplicationContext(), "Username Already Exists");
							}
							else {
								if (LorlenixUser.get("status").toString().equals("Device limit reached")) {
									FlutterUtil.showMessage(getApplicationContext(), "Device Is Already 3 Accounts Registered");
								}
								else {
									if (LorlenixUser.get("status").toString().equals("Invalid phone number")) {
										FlutterUtil.showMessage(getApplicationContext(), "Invalid phone number");
									}
									else {
										if (LorlenixUser.get("status").toString().equals("Username too short")) {
											FlutterUtil.showMessage(getApplicationContext(), "Username Minimum 4 Digits");
										}
										else {
											if (LorlenixUser.get("status").toString().equals("Password too short")) {
												FlutterUtil.showMessage(getApplicationContext(), "Password Minimum 6 Digits");
											}
											else {
												FlutterUtil.showMessage(getApplicationContext(), LorlenixUser.get("status").toString());
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// A transport failure only hides the dialog and shows a generic message; the form
				// keeps its contents for a retry.
				_Loading(false, "Checking Details");
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	private void initializeLogic() {
		// The Android ID is read once here and sent as "device_id" with each registration.
		Lorlenix_Device = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Makes the status bar transparent with dark icons and lets the layout draw behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		// The five field backgrounds share one style: 15px corners, a 2px grey stroke and a white
		// fill. Each anonymous subclass's getIns sets these on itself and returns itself so it can
		// be passed inline.
		Bg12.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg13.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg14.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg15.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg16.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int c, int d) { setCornerRadius(a); setStroke(b, c); setColor(d); return this; } }.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		GradientDrawable gd = new GradientDrawable();
		// Density is truncated to an int, so on a 2.75 density screen the radius is 2*30 = 60px,
		// not 82.5. The radii array holds x/y pairs per corner, so the first four values round the
		// top corners and the zeros leave the bottom corners square.
		int radius = (int) getApplicationContext().getResources().getDisplayMetrics().density;
		gd.setColor(0xFFFFFFFF);
		gd.setCornerRadii(new float[] { radius * 30, radius * 30, radius * 30, radius * 30, 0, 0, 0, 0});
		Bg8.setBackground(gd);
		GradientDrawable gradientDrawable = new GradientDrawable();
int radiusdp = (int) getApplicationContext().getResources().getDisplayMetrics().density;
gradientDrawable.setColor(0xffffffff);
gradientDrawable.setCornerRadii(new float[]{radiusdp * 30, radiusdp * 30, radiusdp * 30, radiusdp * 30, 0, 0, 0, 0} ); 
Bg8.setBackground(gradientDrawable);
		// Focusing Email drops focus at once and opens the system account picker limited to
		// "com.google" accounts; request code 94 is matched in onActivityResult.
		Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus){
				if (hasFocus) {
					Email.clearFocus(); 
					Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null); startActivityForResult(intent, 94);
				}
			}
		});
		// Dark Register button with a grey ripple, 360px corner radius and no stroke.
		_RippleRound(Register, "#1E1E1E", "#979797", 360, 0, "#FFFFFF");
		// Username rejects whitespace as it is typed or pasted; other fields keep their normal
		// input.
		_Remove(Username);
		// Sets the same unticked tint and Check value the listener would, because that listener
		// does not run for the initial state.
		Agree.getButtonDrawable().setColorFilter(Color.parseColor("#49464E"), PorterDuff.Mode.SRC_IN);
		Check = "Not Allow";
		// Token fetch starts here, so a Register click made before it finishes sends an empty
		// "user_fcm".
		_FcmDeviceID();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED)  {
					requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, 1111);
				}
		}
	}

	@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); 
// Only request 94 with RESULT_OK writes the chosen account name into Email; a cancelled picker
// leaves the field unchanged.
switch (requestCode) { case 94: if (resultCode == RESULT_OK) { String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME); 
Email.setText( accountName); } break; default: break; } 
}
	@Override
	public void onBackPressed() {
			// Back always opens the login screen; super is not called, so this activity is not
			// finished by the back press.
			sGO.setClass(getApplicationContext(), LorlenixLoginActivity.class);
			startActivity(sGO);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the shared Timer when the activity is destroyed.
		_timer.cancel();
	}
	/**
	 * Builds a rounded fill in _focus with corner radius _round px and a stroke _stroke px wide
	 * (truncated to int). The stroke colour is accepted with or without "#". The single empty
	 * state set in the ColorStateList matches every state, so _pressed is the ripple colour
	 * throughout.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, 
		Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{ Color.parseColor(_pressed) }), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * One ProgressDialog is created lazily and reused: true shows it with _title as the message,
	 * and false dismisses it only if it was ever created.
	 */
	public void _Loading(final boolean _status, final String _title) {
		if (_status) {
			if (prog == null) {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			
			((ProgressDialog)prog).setMessage(_title);
			
			prog.show();
			
			try {
				// The platform's internal "progress" bar is looked up by name so it can be tinted;
				// if it is not found or anything throws, the dialog still shows untinted.
				int progId = getResources().getIdentifier("progress", "id", "android");
				android.widget.ProgressBar bar = (android.widget.ProgressBar)prog.findViewById(progId);
				if (bar != null){
					bar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"),android.graphics.PorterDuff.Mode.SRC_IN);
				}
			} catch(Exception e) {
			}
			
			
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	/**
	 * Stays null until the first _Loading(true, ...), which is why the dismiss branch checks for
	 * null.
	 */
	private ProgressDialog prog;
	/**
	 * Rejects the whole inserted chunk when any of its characters is whitespace. Pasting "ab c"
	 * inserts nothing rather than "abc", while returning null accepts the input unchanged.
	 * setFilters replaces any filters the view already had.
	 */
	public void _Remove(final TextView _text) {
		InputFilter f = new InputFilter() {
			public CharSequence filter(CharSequence source,
			int start,
			int end,
			android.text.Spanned dest,
			int dstart,
			int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		
		_text.setFilters(new InputFilter[] { f });
	}
	
	
	/**
	 * Fetches the instance-ID token asynchronously. Only a successful task writes FcmId; a failure
	 * leaves it at its initial "".
	 */
	public void _FcmDeviceID() {
		com.google.firebase.iid.FirebaseInstanceId.getInstance().getInstanceId()
.addOnCompleteListener( new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() { 
@Override public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> _task) { 
if ( _task. isSuccessful()) {
FcmId = 
_task.getResult().getToken();
}
}
});
	}
	
}
