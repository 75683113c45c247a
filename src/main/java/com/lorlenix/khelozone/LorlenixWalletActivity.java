/*
 * Shows a wallet screen whose figures and links come from two server calls made each time the
 * activity starts. onStart sends a POST to the user endpoint and a GET to the admin endpoint, each
 * built from the stored base URL and sent with a "host-server" header. The user reply fills the
 * total, winning and deposit amounts, and the admin reply stores three video links and the flag
 * the Add money button reads. onCreate binds views and click handlers before any request runs,
 * then applies styling either at once or after the storage permission prompt returns. Every
 * navigation button reuses one Intent, and every video row reuses another.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Activity holding the wallet views, three request clients and the values taken from the admin
 * reply for later clicks.
 */
public class LorlenixWalletActivity extends AppCompatActivity {
	
	/**
	 * Each view field is bound once in initialize from the layout id of the same name. Many are
	 * only styled in initializeLogic, and some are not touched again.
	 */
	private LinearLayout BG;
	private LinearLayout L1;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout bg9;
	private LinearLayout Bg10;
	private LinearLayout Bg11;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private TextView Tv1;
	private LinearLayout Bg15;
	private TextView Tv2;
	private TextView Balance;
	private LinearLayout Bg16;
	private TextView Tv3;
	private ImageView Img1;
	private LinearLayout Bg17;
	private LinearLayout Bg18;
	private LinearLayout Bg19;
	private LinearLayout Bg20;
	private ImageView Img2;
	private TextView Tv4;
	private ImageView Img3;
	private TextView Tv5;
	private TextView winning;
	private LinearLayout Withdraw;
	private ImageView Img4;
	private TextView Tv6;
	private LinearLayout Bg21;
	private LinearLayout Bg22;
	private LinearLayout Bg23;
	private LinearLayout Bg24;
	private ImageView Img5;
	private TextView Tv7;
	private ImageView Img6;
	private TextView Tv8;
	private TextView deposit;
	private LinearLayout Addmoney;
	private ImageView Img7;
	private TextView Tv9;
	private LinearLayout Bg25;
	private LinearLayout Bg26;
	private LinearLayout Bg27;
	private ImageView Img8;
	private TextView Tv10;
	private ImageView Img9;
	private LinearLayout Refer;
	private ImageView Img10;
	private TextView Tv11;
	private LinearLayout Bg28;
	private LinearLayout Bg29;
	private LinearLayout Bg30;
	private TextView Tv12;
	private ImageView Img11;
	private TextView Tv13;
	private LinearLayout Video1;
	private ImageView Img12;
	private TextView Tv14;
	private LinearLayout Bg31;
	private LinearLayout Bg32;
	private LinearLayout Bg33;
	private TextView Tv15;
	private ImageView Img13;
	private TextView Tv16;
	private LinearLayout Video2;
	private ImageView Img14;
	private TextView Tv17;
	private LinearLayout Bg34;
	private LinearLayout Bg35;
	private LinearLayout Bg36;
	private TextView Tv18;
	private ImageView Img15;
	private TextView Tv19;
	private LinearLayout Video3;
	private ImageView Img16;
	private TextView Tv21;
	
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Data;
	/**
	 * Lorlenix_admin and Lorlenix_User each carry exactly one request, started in onStart, and
	 * their listeners decide what the reply updates.
	 */
	private RequestNetwork Lorlenix_admin;
	private RequestNetwork Lorlenix_User;
	
	private RequestNetwork.RequestListener _Lorlenix_Data_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_admin_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_User_request_listener;
	
	private String video1 = "";
	private String video2 = "";
	private String video3 = "";
	/**
	 * These maps serve two roles. onStart uses them as request headers, and the reply handlers
	 * then replace them with the parsed JSON body.
	 */
	private HashMap<String, Object> Lorlenix_User_Map = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Get_Admin = new HashMap<>();
	private String AutoMoney = "";
	/**
	 * Lorlenix_Go is shared by the history, money and refer buttons, and Lorlenix_Link is shared
	 * by the three video rows.
	 */
	private Intent Lorlenix_Go = new Intent();
	private Intent Lorlenix_Link = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because findViewById returns null for ids not
		// yet inflated.
		setContentView(R.layout.lorlenix_wallet);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		
		// When storage read permission is denied, initializeLogic is deferred until the permission
		// result arrives. Otherwise it runs here straight away.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
		{
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		super.onRequestPermissionsResult(_requestCode, _permissions, _grantResults);
		
		// Request code 1000 runs initializeLogic whatever _grantResults holds, so the screen is
		// styled even if the user refuses the permission.
		switch (_requestCode) {
			case 1000:
			initializeLogic();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Binds views, opens the preferences, creates the clients and attaches every listener. No
	 * request is sent here, because onStart does that after onCreate returns.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		BG = (LinearLayout) findViewById(R.id.BG);
		L1 = (LinearLayout) findViewById(R.id.L1);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		Bg2 = (LinearLayout) findViewById(R.id.Bg2);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		Bg4 = (LinearLayout) findViewById(R.id.Bg4);
		Bg5 = (LinearLayout) findViewById(R.id.Bg5);
		Bg6 = (LinearLayout) findViewById(R.id.Bg6);
		Bg7 = (LinearLayout) findViewById(R.id.Bg7);
		Bg8 = (LinearLayout) findViewById(R.id.Bg8);
		bg9 = (LinearLayout) findViewById(R.id.bg9);
		Bg10 = (LinearLayout) findViewById(R.id.Bg10);
		Bg11 = (LinearLayout) findViewById(R.id.Bg11);
		Bg13 = (LinearLayout) findViewById(R.id.Bg13);
		Bg14 = (LinearLayout) findViewById(R.id.Bg14);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		Bg15 = (LinearLayout) findViewById(R.id.Bg15);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Balance = (TextView) findViewById(R.id.Balance);
		Bg16 = (LinearLayout) findViewById(R.id.Bg16);
		Tv3 = (TextView) findViewById(R.id.Tv3);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Bg17 = (LinearLayout) findViewById(R.id.Bg17);
		Bg18 = (LinearLayout) findViewById(R.id.Bg18);
		Bg19 = (LinearLayout) findViewById(R.id.Bg19);
		Bg20 = (LinearLayout) findViewById(R.id.Bg20);
		Img2 = (ImageView) findViewById(R.id.Img2);
		Tv4 = (TextView) findViewById(R.id.Tv4);
		Img3 = (ImageView) findViewById(R.id.Img3);
		Tv5 = (TextView) findViewById(R.id.Tv5);
		winning = (TextView) findViewById(R.id.winning);
		Withdraw = (LinearLayout) findViewById(R.id.Withdraw);
		Img4 = (ImageView) findViewById(R.id.Img4);
		Tv6 = (TextView) findViewById(R.id.Tv6);
		Bg21 = (LinearLayout) findViewById(R.id.Bg21);
		Bg22 = (LinearLayout) findViewById(R.id.Bg22);
		Bg23 = (LinearLayout) findViewById(R.id.Bg23);
		Bg24 = (LinearLayout) findViewById(R.id.Bg24);
		Img5 = (ImageView) findViewById(R.id.Img5);
		Tv7 = (TextView) findViewById(R.id.Tv7);
		Img6 = (ImageView) findViewById(R.id.Img6);
		Tv8 = (TextView) findViewById(R.id.Tv8);
		deposit = (TextView) findViewById(R.id.deposit);
		Addmoney = (LinearLayout) findViewById(R.id.Addmoney);
		Img7 = (ImageView) findViewById(R.id.Img7);
		Tv9 = (TextView) findViewById(R.id.Tv9);
		Bg25 = (LinearLayout) findViewById(R.id.Bg25);
		Bg26 = (LinearLayout) findViewById(R.id.Bg26);
		Bg27 = (LinearLayout) findViewById(R.id.Bg27);
		Img8 = (ImageView) findViewById(R.id.Img8);
		Tv10 = (TextView) findViewById(R.id.Tv10);
		Img9 = (ImageView) findViewById(R.id.Img9);
		Refer = (LinearLayout) findViewById(R.id.Refer);
		Img10 = (ImageView) findViewById(R.id.Img10);
		Tv11 = (TextView) findViewById(R.id.Tv11);
		Bg28 = (LinearLayout) findViewById(R.id.Bg28);
		Bg29 = (LinearLayout) findViewById(R.id.Bg29);
		Bg30 = (LinearLayout) findViewById(R.id.Bg30);
		Tv12 = (TextView) findViewById(R.id.Tv12);
		Img11 = (ImageView) findViewById(R.id.Img11);
		Tv13 = (TextView) findViewById(R.id.Tv13);
		Video1 = (LinearLayout) findViewById(R.id.Video1);
		Img12 = (ImageView) findViewById(R.id.Img12);
		Tv14 = (TextView) findViewById(R.id.Tv14);
		Bg31 = (LinearLayout) findViewById(R.id.Bg31);
		Bg32 = (LinearLayout) findViewById(R.id.Bg32);
		Bg33 = (LinearLayout) findViewById(R.id.Bg33);
		Tv15 = (TextView) findViewById(R.id.Tv15);
		Img13 = (ImageView) findViewById(R.id.Img13);
		Tv16 = (TextView) findViewById(R.id.Tv16);
		Video2 = (LinearLayout) findViewById(R.id.Video2);
		Img14 = (ImageView) findViewById(R.id.Img14);
		Tv17 = (TextView) findViewById(R.id.Tv17);
		Bg34 = (LinearLayout) findViewById(R.id.Bg34);
		Bg35 = (LinearLayout) findViewById(R.id.Bg35);
		Bg36 = (LinearLayout) findViewById(R.id.Bg36);
		Tv18 = (TextView) findViewById(R.id.Tv18);
		Img15 = (ImageView) findViewById(R.id.Img15);
		Tv19 = (TextView) findViewById(R.id.Tv19);
		Video3 = (LinearLayout) findViewById(R.id.Video3);
		Img16 = (ImageView) findViewById(R.id.Img16);
		Tv21 = (TextView) findViewById(R.id.Tv21);
		// All stored values, including "URL" and "S_ID", are read from the "AppPrefs" preferences
		// file.
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Data = new RequestNetwork(this);
		Lorlenix_admin = new RequestNetwork(this);
		Lorlenix_User = new RequestNetwork(this);
		
		Bg16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Adds no extras of its own, but the shared Intent still carries any set by
				// earlier button clicks.
				Lorlenix_Go.setClass(getApplicationContext(), LorlenixHistoryActivity.class);
				startActivity(Lorlenix_Go);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Lorlenix_Go is one Intent reused by every button, so extras from earlier clicks
				// stay on it. Only "Type" is overwritten each time.
				Lorlenix_Go.setClass(getApplicationContext(), LorlenixMoneyActivity.class);
				Lorlenix_Go.putExtra("Type", "WITHDRAW");
				// The "FROM WALLET" extras under "Withdraw", "Add Money" and "Refer" tell the
				// opened screen which page launched it.
				Lorlenix_Go.putExtra("Withdraw", "FROM WALLET");
				startActivity(Lorlenix_Go);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Addmoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Nothing opens until the admin reply has set AutoMoney. "ON" passes Auto=ON, and any
				// other non-empty value passes Auto=OFF.
				if (!AutoMoney.equals("")) {
					// Example: "ON" launches with Auto=ON, while "OFF" or "1" takes the else
					// branch and launches with Auto=OFF.
					if (AutoMoney.equals("ON")) {
						Lorlenix_Go.setClass(getApplicationContext(), LorlenixMoneyActivity.class);
						Lorlenix_Go.putExtra("Type", "ADD");
						Lorlenix_Go.putExtra("Auto", "ON");
						Lorlenix_Go.putExtra("Add Money", "FROM WALLET");
						startActivity(Lorlenix_Go);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
					else {
						Lorlenix_Go.setClass(getApplicationContext(), LorlenixMoneyActivity.class);
						Lorlenix_Go.putExtra("Type", "ADD");
						Lorlenix_Go.putExtra("Auto", "OFF");
						Lorlenix_Go.putExtra("Add Money", "FROM WALLET");
						startActivity(Lorlenix_Go);
						overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
					}
				}
			}
		});
		
		Refer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_Go.setClass(getApplicationContext(), LorlenixReferActivity.class);
				Lorlenix_Go.putExtra("Refer", "FROM WALLET");
				startActivity(Lorlenix_Go);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Video1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (video1.startsWith("https://")) {
					// Action and data are set again on every click, so the shared Intent always
					// points at the link of the row that was tapped.
					Lorlenix_Link.setAction(Intent.ACTION_VIEW);
					Lorlenix_Link.setData(Uri.parse(video1));
					startActivity(Lorlenix_Link);
				}
			}
		});
		
		Video2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (video2.startsWith("https://")) {
					Lorlenix_Link.setAction(Intent.ACTION_VIEW);
					Lorlenix_Link.setData(Uri.parse(video2));
					startActivity(Lorlenix_Link);
				}
			}
		});
		
		Video3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (video3.startsWith("https://")) {
					Lorlenix_Link.setAction(Intent.ACTION_VIEW);
					Lorlenix_Link.setData(Uri.parse(video3));
					startActivity(Lorlenix_Link);
				}
			}
		});
		
		// Both callbacks are empty, so any reply or error on this client has no effect.
		_Lorlenix_Data_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
			}
		};
		
		_Lorlenix_admin_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Any exception while handling the reply is dropped, for example on a body that is
				// not a JSON object. The video links and AutoMoney then keep whatever values they
				// held before.
				try {
					_Lorlenix_Admin(_response);
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
			}
		};
		
		_Lorlenix_User_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					_Lorlenix_User_Get(_response);
				} catch (Exception e) {
					// If parsing or number conversion fails, the raw response text is passed to
					// FlutterUtil.showMessage instead of updating the amounts.
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// The error detail in _message is not shown. The user always sees the same fixed
				// text.
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	/**
	 * Only visual setup happens here: a transparent status bar drawn over the full-screen layout
	 * with dark icons, then tints, backgrounds and fonts.
	 */
	private void initializeLogic() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			
		}
		_colorTransform(Img2, "#FB8C00");
		// Arguments are fill colour, ripple colour, corner radius 10 and stroke width 0. A zero
		// stroke draws no border, so the white stroke colour does not show.
		_rippleRoundStroke(Withdraw, "#43A047", "#757575", 10, 0, "#FFFFFF");
		_rippleRoundStroke(Refer, "#9C27B0", "#757575", 10, 0, "#FFFFFF");
		_rippleRoundStroke(Addmoney, "#42A5F5", "#757575", 10, 0, "#FFFFFF");
		_rippleRoundStroke(Video1, "#9E9E9E", "#757575", 10, 0, "#FFFFFF");
		_rippleRoundStroke(Video2, "#9E9E9E", "#757575", 10, 0, "#FFFFFF");
		_rippleRoundStroke(Video3, "#9E9E9E", "#757575", 10, 0, "#FFFFFF");
		// Radius 0 gives the history row square corners, with a white fill and a light grey
		// ripple.
		_rippleRoundStroke(Bg16, "#FFFFFF", "#BDBDBD", 0, 0, "#FFFFFF");
		_colorTransform(Img1, "#9E9E9E");
		_colorTransform(Img4, "#FFFFFF");
		_colorTransform(Img11, "#990000");
		_colorTransform(Img13, "#990000");
		_colorTransform(Img15, "#990000");
		_colorTransform(Img12, "#990000");
		_colorTransform(Img14, "#990000");
		_colorTransform(Img16, "#990000");
		_colorTransform(Img3, "#9E9E9E");
		_colorTransform(Img6, "#9E9E9E");
		_colorTransform(Img9, "#9E9E9E");
		// The anonymous subclass's getIns sets radius 20 and opaque white, then returns the same
		// drawable, so it can be built inside the setBackground call.
		L1.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int a, int b) {
				this.setCornerRadius(a);
				this.setColor(b);
				return this;
			}
		}.getIns(20, 0xFFFFFFFF));
		// setTextSize with a single argument is in sp, so the text follows the user's font scale
		// setting.
		Tv3.setTextSize(15);
		// Each call loads the font from the app's assets folder. Typeface.createFromAsset throws a
		// runtime exception if "fonts/logout.ttf" or "fonts/lato_bold.ttf" is missing.
		Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		Tv12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Balance.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		winning.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		deposit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv12.setTextSize(13);
		Tv15.setTextSize(13);
		Tv18.setTextSize(13);
	}
	
	@Override
	public void onBackPressed() {
		// finish ends this screen, and the reverse slide animations mirror the forward transition
		// used when opening other screens.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		// onStart runs on the first show and on every return to this screen, so the amounts and
		// admin values are fetched again after coming back from the money screen.
		super.onStart();
		Lorlenix_User_Map = new HashMap<>();
		// With nothing stored, the header is "" and the URL becomes the bare path "/userget.php".
		// Both requests also share the tag "User-S".
		Lorlenix_User_Map.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_User.setHeaders(Lorlenix_User_Map);
		Lorlenix_User.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/userget.php"), "User-S", _Lorlenix_User_request_listener);
		Lorlenix_User_Map.clear();
		// A fresh map is built before setHeaders. The earlier map was cleared just after its
		// request started, so it cannot be reused.
		Lorlenix_Get_Admin = new HashMap<>();
		Lorlenix_Get_Admin.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_admin.setHeaders(Lorlenix_Get_Admin);
		Lorlenix_admin.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/getadmin.php"), "User-S", _Lorlenix_admin_request_listener);
		Lorlenix_Get_Admin.clear();
	}
	
	/**
	 * Builds a filled, rounded background with a border, wrapped in a ripple that shows _pressed
	 * on touch. The ColorStateList has one empty state set, which matches every state. The null
	 * mask clips the ripple to the content drawable. _round is the corner radius and _stroke the
	 * border width in pixels, truncated to int.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		// Any "#" is stripped from the stroke colour and one is added back, so "FFFFFF" and
		// "#FFFFFF" both parse. Color.parseColor throws IllegalArgumentException on any other
		// malformed value.
		GG.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Clears any earlier filter before tinting. setColorFilter with a colour uses SRC_ATOP, so the
	 * icon keeps its shape but every visible pixel takes the given colour.
	 */
	public void _colorTransform(final ImageView _imageView, final String _hexColor) {
		_imageView.clearColorFilter();
		_imageView.setColorFilter(Color.parseColor(_hexColor.toString()));
	}
	
	
	public void _Lorlenix_User_Get(final String _response) {
		// Gson turns JSON numbers in an Object map into Double. That is why each amount is read
		// with toString and then parsed again.
		Lorlenix_User_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
		// String.valueOf turns a missing "status" into "null" instead of throwing. Any status
		// other than "success" leaves all three text views unchanged.
		if (String.valueOf(Lorlenix_User_Map.get("status")).equals("success")) {
			if (Lorlenix_User_Map.containsKey("balance") && Lorlenix_User_Map.containsKey("winning")) {
				// The total is balance plus winning, truncated to a long. Example: 120.75 plus
				// 30.5 is 151.25, which shows as "151". Negative values truncate toward zero, so
				// -2.7 shows as "-2".
				Balance.setText(String.valueOf((long)((Double.parseDouble(Lorlenix_User_Map.get("balance").toString())) + (Double.parseDouble(Lorlenix_User_Map.get("winning").toString())))));
			}
			if (Lorlenix_User_Map.containsKey("winning")) {
				// Each amount is checked on its own. A reply with only "winning" updates the
				// winning view but leaves both the total and the deposit view as they were.
				winning.setText(String.valueOf((long)(Double.parseDouble(Lorlenix_User_Map.get("winning").toString()))));
			}
			if (Lorlenix_User_Map.containsKey("balance")) {
				// Using the same example, the deposit view shows "120" and the winning view shows
				// "30", so the two shown parts can sum to less than the shown total.
				deposit.setText(String.valueOf((long)(Double.parseDouble(Lorlenix_User_Map.get("balance").toString()))));
			}
		}
	}
	
	
	public void _Lorlenix_Admin(final String _response) {
		// Each key is optional, and one missing from this reply keeps the value stored by an
		// earlier start.
		Lorlenix_Get_Admin = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
		if (Lorlenix_Get_Admin.containsKey("video1")) {
			video1 = Lorlenix_Get_Admin.get("video1").toString();
		}
		if (Lorlenix_Get_Admin.containsKey("video2")) {
			video2 = Lorlenix_Get_Admin.get("video2").toString();
		}
		if (Lorlenix_Get_Admin.containsKey("video3")) {
			video3 = Lorlenix_Get_Admin.get("video3").toString();
		}
		if (Lorlenix_Get_Admin.containsKey("auto")) {
			// AutoMoney stays empty until this key arrives. While it is empty the Add money button does
			// nothing.
			AutoMoney = Lorlenix_Get_Admin.get("auto").toString();
		}
	}
	
}
