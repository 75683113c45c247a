/*
 * Shows the confirmation after a match entry: _Type copies title, time, prize, fee and player
 * names from the launching Intent's extras, showing one, two or four name rows by entry type. Each
 * onStart sends a GET to the stored server address plus "/getadmin.php", and the listener saves
 * the reply's support_group in Support for the Link button. Done and back both open
 * LorlenixHomeActivity with a fade and finish this screen. initializeLogic also sizes two dashed
 * dividers to the screen and styles the card and buttons.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LorlenixJoinSuccessActivity extends AppCompatActivity {
	
	private LinearLayout BG;
	private LinearLayout Bg11;
	private LinearLayout Bg17;
	private TextView Title2;
	private TextView Time2;
	private LinearLayout Bg12;
	private TextView Margin2;
	private LinearLayout bg15;
	private LinearLayout Link;
	private LinearLayout Done;
	private ImageView Img1;
	private TextView Tv8;
	private TextView Prize2;
	private LinearLayout Bg14;
	private TextView Fee2;
	private TextView Name1;
	private TextView Name2;
	private TextView Name3;
	private TextView Name4;
	private TextView Margin3;
	private TextView Tv9;
	private ImageView Img2;
	private TextView Tv10;
	private TextView Tv11;
	
	private SharedPreferences Lorlenix;
	/**
	 * Stays empty until an admin response contains support_group. The Link button opens whatever
	 * value this holds at the moment of the tap, and while it is empty only says so.
	 */
	private String Support = "";
	/**
	 * Serves first as the request header map in onStart and later as the parsed admin reply, and
	 * each use replaces or clears it.
	 */
	private HashMap<String, Object> Lorlenix_Get_Admin_Map = new HashMap<>();
	private RequestNetwork Lorlenix_Admin_Data;
	private RequestNetwork.RequestListener _Lorlenix_Admin_Data_request_listener;
	private Intent Lorlenix_Link = new Intent();
	/**
	 * Reused by Done and onBackPressed. Only its target class is set, so the home screen receives
	 * no extras.
	 */
	private Intent Lorlenix_GO = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_join_success);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = (LinearLayout) findViewById(R.id.BG);
		Bg11 = (LinearLayout) findViewById(R.id.Bg11);
		Bg17 = (LinearLayout) findViewById(R.id.Bg17);
		Title2 = (TextView) findViewById(R.id.Title2);
		Time2 = (TextView) findViewById(R.id.Time2);
		Bg12 = (LinearLayout) findViewById(R.id.Bg12);
		Margin2 = (TextView) findViewById(R.id.Margin2);
		bg15 = (LinearLayout) findViewById(R.id.bg15);
		Link = (LinearLayout) findViewById(R.id.Link);
		Done = (LinearLayout) findViewById(R.id.Done);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Tv8 = (TextView) findViewById(R.id.Tv8);
		Prize2 = (TextView) findViewById(R.id.Prize2);
		Bg14 = (LinearLayout) findViewById(R.id.Bg14);
		Fee2 = (TextView) findViewById(R.id.Fee2);
		Name1 = (TextView) findViewById(R.id.Name1);
		Name2 = (TextView) findViewById(R.id.Name2);
		Name3 = (TextView) findViewById(R.id.Name3);
		Name4 = (TextView) findViewById(R.id.Name4);
		Margin3 = (TextView) findViewById(R.id.Margin3);
		Tv9 = (TextView) findViewById(R.id.Tv9);
		Img2 = (ImageView) findViewById(R.id.Img2);
		Tv10 = (TextView) findViewById(R.id.Tv10);
		Tv11 = (TextView) findViewById(R.id.Tv11);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Admin_Data = new RequestNetwork(this);
		
		Link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Support is filled asynchronously, so a tap before the reply, after an error, or
				// after a reply without support_group only shows the message.
				if (Support.isEmpty()) {
					FlutterUtil.showMessage(getApplicationContext(), "Support Link Not Available");
					return;
				}
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				Lorlenix_Link.setData(Uri.parse(Support));
				startActivity(Lorlenix_Link);
			}
		});
		
		Done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Calling finish after starting home removes this screen from the back stack.
				Lorlenix_GO.setClass(getApplicationContext(), LorlenixHomeActivity.class);
				startActivity(Lorlenix_GO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});
		
		_Lorlenix_Admin_Data_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// Gson throws on a reply that is not a JSON object, and an empty body parses
					// to null, so containsKey throws. Both cases land in the catch, which shows
					// the raw reply text.
					Lorlenix_Get_Admin_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					
					if (Lorlenix_Get_Admin_Map.containsKey("support_group")) {
						// Gson turns JSON numbers into Double, so a number would read like "5.0".
						// Without the key, Support keeps its earlier value.
						Support = Lorlenix_Get_Admin_Map.get("support_group").toString();
					}
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			// Errors leave Support unchanged.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	private void initializeLogic() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = this.getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		 AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		// The value is in sp. A smaller size means more chunks are needed before a line spans the
		// screen.
		Margin2.setTextSize(7);
		Margin3.setTextSize(7);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int deviceWidth = metrics.widthPixels;
		TextView[] A = {Margin2, Margin3};
		
		// Fill each divider with dashes until it spans the screen width
		for (TextView obx : A) {
			StringBuilder sb = new StringBuilder();
			// measure(0, 0) uses UNSPECIFIED specs, so the measured width is the string's natural
			// pixel width. Example: on a 1080 px screen where each "-_-_-" adds 40 px, the loop
			// stops after 27 chunks. The loop ends only when the text reaches the screen width.
			while (true) {
				sb.append("-_-_-");
				obx.setText(sb.toString());
				obx.measure(0, 0);
				if (obx.getMeasuredWidth() >= deviceWidth) {
					// This keeps the overlong string on a single row instead of wrapping into a
					// second row of dashes.
					obx.setSingleLine(true);
					break;
				}
			}
		}
		
		// Both gradient stops are white, giving a plain white fill. The eight radii are the x and
		// y values for the four corners, 13 px each.
		int[] colors1 = {
			Color.parseColor("#ffffff"), Color.parseColor("#ffffff")
		};
		GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
		gd1.setCornerRadii(new float[]{13, 13, 13, 13, 13, 13, 13, 13});
		gd1.setStroke(0, Color.parseColor("#000000"));
		Bg11.setElevation(8);
		Bg11.setBackground(gd1);
		Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox.ttf"), Typeface.NORMAL);
		Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Time2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Prize2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Fee2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		// A 360 px radius fully rounds the ends of any button up to 720 px tall. A stroke width of
		// 0 draws no border.
		_RippleRound(Link, "#F67C01", "#FFFFFF", 360, 0, "#FFFFFF");
		_RippleRound(Done, "#674FA3", "#FFFFFF", 360, 0, "#FFFFFF");
		_Type();
	}
	
	@Override
	public void onBackPressed() {
		Lorlenix_GO.setClass(getApplicationContext(), LorlenixHomeActivity.class);
		startActivity(Lorlenix_GO);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, including the return from a link opened by Link, so Support is
		// refreshed. S_ID and URL default to empty strings, and with no stored URL the address is
		// just "/getadmin.php".
		Lorlenix_Get_Admin_Map = new HashMap<>();
		Lorlenix_Get_Admin_Map.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_Admin_Data.setHeaders(Lorlenix_Get_Admin_Map);
		Lorlenix_Admin_Data.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/getadmin.php"), "User-S", _Lorlenix_Admin_Data_request_listener);
		// The map is emptied after the request is handed off. The listener later replaces the
		// field with a new parsed map rather than filling this one.
		Lorlenix_Get_Admin_Map.clear();
	}
	
	
	/**
	 * _color and _ripple need a leading '#', _strokeclr works with or without one, and _stroke is
	 * truncated to whole pixels.
	 */
	public void _RippleRound(final View _view, final String _color, final String _ripple, final double _round, final double _stroke, final String _strokeclr) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeclr.replace("#", "")));
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_ripple)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * This does nothing unless the Intent carries "Entry Type". Otherwise it shows only Name1
	 * first, then matches Solo, Duo or Squad exactly and case-sensitively, and any other type
	 * keeps one row with no fields filled. Each branch sets only the extras that are present.
	 * Example: Duo with Player1 and Player2 shows those two names and hides Name3 and Name4.
	 */
	public void _Type() {
		if (getIntent().hasExtra("Entry Type")) {
			Name1.setVisibility(View.VISIBLE);
			Name2.setVisibility(View.GONE);
			Name3.setVisibility(View.GONE);
			Name4.setVisibility(View.GONE);
			if (getIntent().getStringExtra("Entry Type").equals("Solo")) {
				if (getIntent().hasExtra("Title")) {
					Title2.setText(getIntent().getStringExtra("Title"));
				}
				if (getIntent().hasExtra("Time")) {
					Time2.setText(getIntent().getStringExtra("Time"));
				}
				if (getIntent().hasExtra("Win Prize")) {
					// Win Prize and Entry Fee must be String extras. getStringExtra returns null
					// for other types, and concat then throws NullPointerException.
					Prize2.setText("Total Win Prize : ".concat(getIntent().getStringExtra("Win Prize")));
				}
				if (getIntent().hasExtra("Entry Fee")) {
					Fee2.setText("Paid : ".concat(getIntent().getStringExtra("Entry Fee")));
				}
				if (getIntent().hasExtra("Player1")) {
					Name1.setText(getIntent().getStringExtra("Player1"));
				}
			}
			if (getIntent().getStringExtra("Entry Type").equals("Duo")) {
				Name1.setVisibility(View.VISIBLE);
				Name2.setVisibility(View.VISIBLE);
				Name3.setVisibility(View.GONE);
				Name4.setVisibility(View.GONE);
				if (getIntent().hasExtra("Title")) {
					Title2.setText(getIntent().getStringExtra("Title"));
				}
				if (getIntent().hasExtra("Time")) {
					Time2.setText(getIntent().getStringExtra("Time"));
				}
				if (getIntent().hasExtra("Win Prize")) {
					Prize2.setText("Total Win Prize : ".concat(getIntent().getStringExtra("Win Prize")));
				}
				if (getIntent().hasExtra("Entry Fee")) {
					Fee2.setText("Paid : ".concat(getIntent().getStringExtra("Entry Fee")));
				}
				if (getIntent().hasExtra("Player1")) {
					Name1.setText(getIntent().getStringExtra("Player1"));
				}
				if (getIntent().hasExtra("Player2")) {
					Name2.setText(getIntent().getStringExtra("Player2"));
				}
			}
			// Squad is the only branch that shows all four name rows.
			if (getIntent().getStringExtra("Entry Type").equals("Squad")) {
				Name1.setVisibility(View.VISIBLE);
				Name2.setVisibility(View.VISIBLE);
				Name3.setVisibility(View.VISIBLE);
				Name4.setVisibility(View.VISIBLE);
				if (getIntent().hasExtra("Title")) {
					Title2.setText(getIntent().getStringExtra("Title"));
				}
				if (getIntent().hasExtra("Time")) {
					Time2.setText(getIntent().getStringExtra("Time"));
				}
				if (getIntent().hasExtra("Win Prize")) {
					Prize2.setText("Total Win Prize : ".concat(getIntent().getStringExtra("Win Prize")));
				}
				if (getIntent().hasExtra("Entry Fee")) {
					Fee2.setText("Paid : ".concat(getIntent().getStringExtra("Entry Fee")));
				}
				if (getIntent().hasExtra("Player1")) {
					Name1.setText(getIntent().getStringExtra("Player1"));
				}
				if (getIntent().hasExtra("Player2")) {
					Name2.setText(getIntent().getStringExtra("Player2"));
				}
				if (getIntent().hasExtra("Player3")) {
					Name3.setText(getIntent().getStringExtra("Player3"));
				}
				if (getIntent().hasExtra("Player4")) {
					Name4.setText(getIntent().getStringExtra("Player4"));
				}
			}
		}
	}
	
}
