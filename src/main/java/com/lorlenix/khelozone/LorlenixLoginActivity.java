/*
 * Signs a user in against the server named by the saved base URL. Tapping Login checks that both
 * fields are filled, posts username and password to login.php and shows a blocking progress
 * dialog. The response listener hides the dialog; on a success status it saves the returned
 * session as S_ID, with a logged-in flag, in AppPrefs before opening the home screen. Forgot and
 * Tv4 open the forgot and register screens. initializeLogic styles the sheet, inputs and Login
 * button and installs a filter that keeps whitespace out of the username.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LorlenixLoginActivity extends AppCompatActivity {
	
	/**
	 * Timer owned by this screen; onDestroy cancels it so no scheduled task outlives the activity.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Holds the request parameters on click, then is reassigned to the parsed login response.
	 */
	private HashMap<String, Object> S_Login = new HashMap<>();
	private Intent Goo = new Intent();
	
	private LinearLayout LoginBG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private TextView Tv1;
	private TextView Tv2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Login;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	
	private EditText LoginUsername;
	private EditText LoginPassword;
	private TextView Tv3;
	private TextView Forgot;
	private TextView Tv4;
	
	private ProgressDialog Pro_Lorlenix;
	private TimerTask TM_Lorlenix;
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Login;
	private OnCompleteListener LorlenixN_onCompleteListener;
	
	private RequestNetwork.RequestListener _Lorlenix_Login_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_login);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	@Override
	public void onBackPressed() {
		// Closes this activity and the activities below it in the task that share its affinity,
		// instead of returning to an earlier screen.
		finishAffinity();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		LoginBG = (LinearLayout) findViewById(R.id.LoginBG);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		Bg2 = (LinearLayout) findViewById(R.id.Bg2);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		Bg4 = (LinearLayout) findViewById(R.id.Bg4);
		Login = (LinearLayout) findViewById(R.id.Login);
		Bg5 = (LinearLayout) findViewById(R.id.Bg5);
		Bg6 = (LinearLayout) findViewById(R.id.Bg6);
		LoginUsername = (EditText) findViewById(R.id.LoginUsername);
		LoginPassword = (EditText) findViewById(R.id.LoginPassword);
		Tv3 = (TextView) findViewById(R.id.Tv3);
		Forgot = (TextView) findViewById(R.id.Forgot);
		Tv4 = (TextView) findViewById(R.id.Tv4);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Login = new RequestNetwork(LorlenixLoginActivity.this);
		
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty username or password shows the same message and sends nothing; a
				// request starts only when both are non-empty.
				if (LoginUsername.getText().toString().equals("")) {
					FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
				}
				else {
					if (LoginPassword.getText().toString().equals("")) {
						FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
					}
					else {
						S_Login = new HashMap<>();
						S_Login.put("username", LoginUsername.getText().toString());
						S_Login.put("password", LoginPassword.getText().toString());
						Lorlenix_Login.setParams(S_Login, 0);
						// The base address comes from the URL preference; the result arrives at
						// _Lorlenix_Login_request_listener.
						Lorlenix_Login.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/login.php"), "Heyy", _Lorlenix_Login_request_listener);
						S_Login.clear();
						// The dialog opens after the request starts; both listener callbacks
						// dismiss it.
						_Loading(true, "Sign In...");
					}
				}
			}
		});
		
		Forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Goo is one shared Intent; setClass retargets it before each start.
				Goo.setClass(getApplicationContext(), LorlenixForgotActivity.class);
				startActivity(Goo);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		Tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Goo.setClass(getApplicationContext(), LorlenixRegisterActivity.class);
				startActivity(Goo);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		_Lorlenix_Login_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Dismissed first so the dialog closes on every response, whether or not it
				// parses.
				_Loading(false, "Sign In...");
				// The response must carry a status key, and on success also a session key; a body
				// without them, or one that isn't JSON, is shown as it is.
				try {
					S_Login = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (S_Login.get("status").toString().equals("success")) {
						// commit writes synchronously, so S_ID, which the leaderboard sends as its
						// host-server header, is stored before the home screen starts.
						Lorlenix.edit().putString("S_ID", S_Login.get("session").toString()).commit();
						Lorlenix.edit().putString("Log", "ed").commit();
						Goo.setClass(getApplicationContext(), LorlenixHomeActivity.class);
						startActivity(Goo);
						FlutterUtil.showMessage(getApplicationContext(), "Login Successful");
					}
					else {
						// A status of Invalid Credentials gets its own message; any other
						// non-success status shows the raw body.
						if (S_Login.get("status").toString().equals("Invalid Credentials")) {
							FlutterUtil.showMessage(getApplicationContext(), "No User Found");
						}
						else {
							FlutterUtil.showMessage(getApplicationContext(), _response);
						}
					}
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				_Loading(false, "Sign In...");
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	private void initializeLogic() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = LorlenixLoginActivity.this.getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		GradientDrawable shape = new GradientDrawable();
		// Density truncated to an int, so on a 2.75 screen r is 2 and each top radius becomes 60
		// px.
		int r = (int) (getApplicationContext().getResources().getDisplayMetrics().density);
		shape.setColor(0xFFFFFFFF);
		// Radii go in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
		// two top corners are rounded.
		shape.setCornerRadii(new float[]{ 30 * r, 30 * r, 30 * r, 30 * r, 0, 0, 0, 0});
		Bg2.setBackground(shape);
		// Login gets a dark rounded fill with a grey ripple; a stroke width of 0 draws no border.
		_RippleRound(Login, "#1E1E1E", "#979797", 360, 0, "#FFFFFF");
		_Remove(LoginUsername);
		// An anonymous GradientDrawable subclass whose getIns sets a 15 px radius, a 2 px grey
		// stroke and a white fill, then returns itself so the background can be built inline.
		Bg3.setBackground(new GradientDrawable() {
				    public GradientDrawable getIns(int a, int b, int c, int d) {
					        this.setCornerRadius(a);
					        this.setStroke(b, c);
					        this.setColor(d);
					        return this;
					    }
					}.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
		Bg4.setBackground(new GradientDrawable() {
				    public GradientDrawable getIns(int a, int b, int c, int d) {
					        this.setCornerRadius(a);
					        this.setStroke(b, c);
					        this.setColor(d);
					        return this;
					    }
					}.getIns(15, 2, 0xFF9E9E9E, 0xFFFFFFFF));
	}
	
	/**
	 * Replaces the field's filters with one that drops any insertion containing whitespace: typing
	 * a space or pasting ab c adds nothing, while returning null keeps other input as typed.
	 */
	public void _Remove(final TextView _ed) {
		_ed.setFilters(new InputFilter[]{
				                       new InputFilter() {
							                        @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
								                            for (int i = start; i < end; i++) {
									                                if (Character.isWhitespace(source.charAt(i))) {
										                                    return "";
										                                }
									                            }
								                            return null;
								                        }
						                    }
				});
	}
	
	
	/**
	 * Shows (true) or dismisses (false) one ProgressDialog created on first use and reused after;
	 * back presses and outside touches can't cancel it, so only a listener callback closes it.
	 */
	public void _Loading(final boolean _s, final String _msg) {
		if (_s) {
			if (Pro_Lorlenix == null) {
				Pro_Lorlenix = new ProgressDialog(LorlenixLoginActivity.this);
				Pro_Lorlenix.setMax(100);
				Pro_Lorlenix.setIndeterminate(true);
				Pro_Lorlenix.setCancelable(false);
				Pro_Lorlenix.setCanceledOnTouchOutside(false);
			}
			Pro_Lorlenix.setMessage(_msg);
			Pro_Lorlenix.show();
			try {
				// Looks up the platform progress bar inside the dialog to tint its spinner; if the
				// lookup fails, the default colour stays.
				int progressId = getResources().getIdentifier("progress", "id", "android");
				ProgressBar progress = Pro_Lorlenix.findViewById(progressId);
				if(progress != null) progress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), PorterDuff.Mode.SRC_IN);
			} catch (Exception ignored) {}
		}
		else {
			// Before the first show the dialog doesn't exist, so a dismiss then does nothing.
			if (Pro_Lorlenix != null) {
				Pro_Lorlenix.dismiss();
			}
		}
	}
	
	/**
	 * Sets a RippleDrawable background whose content is a rounded _focus fill with a stroke and
	 * whose ripple is drawn in _pressed.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable focus = new GradientDrawable();
		focus.setColor(Color.parseColor(_focus));
		focus.setCornerRadius((float) _round);
		// The stroke colour is accepted with or without a leading #, since any # is stripped and
		// one added back.
		focus.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		
		// A single empty state set matches every state, so the ripple uses _pressed whatever the
		// view's state.
		ColorStateList rippleColor = new ColorStateList(
				new int[][]{
						new int[]{}
				},
				new int[]{
						Color.parseColor(_pressed)
				}
		);
		// With no mask layer, the ripple is clipped to the rounded content shape.
		RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, focus, null);
		
		_view.setBackground(rippleDrawable);
	}
	
	
}
