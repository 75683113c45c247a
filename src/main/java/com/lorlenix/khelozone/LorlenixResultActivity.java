/*
 * Shows the final standings of one match, identified by the "match_id" intent extra. At startup a
 * loading dialog appears and two POST requests go out to the base URL stored in preferences:
 * /getmatch.php for the match header and /getresult.php for the player list. The match response
 * fills the title, time and prize fields and sets Type, which decides how many leading rows
 * Listview1Adapter keeps visible. The result response parses a JSON array of player maps into
 * ListMap, which both list adapters share, and then dismisses the dialog 700 ms later. The two
 * responses may arrive in either order, so each listener rebuilds listview1 from whatever ListMap
 * holds at that moment.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LorlenixResultActivity extends  AppCompatActivity {
	
	/**
	 * One timer for the activity; its tasks run on the timer's background thread, not the UI
	 * thread.
	 */
	private Timer _timer = new Timer();
	
	private double JoiningValue = 0;
	private double WinnerValue = 0;
	/**
	 * Copied from the match's "entry_type" field. It stays empty until that response arrives, and
	 * Listview1Adapter treats empty like any type other than "Solo" or "Duo", so four rows show.
	 */
	private String Type = "";
	
	private HashMap<String, Object> Lorlenix_Match = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Match_Details = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Result = new HashMap<>();
	private ArrayList<HashMap<String, Object>> JoinersView = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> WinnersView = new ArrayList<>();
	/**
	 * Player rows from the result response. The variable is replaced rather than filled in place,
	 * so an adapter built before the replacement keeps the old list until a new adapter is set.
	 */
	private ArrayList<HashMap<String, Object>> ListMap = new ArrayList<>();
	
	private Intent Lorlenix_Go = new Intent();
	private LinearLayout BG;
	private LinearLayout TopBar;
	private ScrollView vscroll3;
	private ImageView Img1;
	private TextView Tv1;
	private LinearLayout Scroll;
	private LinearLayout ResultBG;
	private ScrollView vscroll2;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout Bg6;
	private LinearLayout Bg11;
	private TextView Title;
	private TextView Time;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private TextView Tv1971;
	private TextView Total_Prize;
	private TextView Tv2;
	private TextView perkill;
	private TextView Tv3;
	private TextView EntryFee;
	private LinearLayout M1;
	private LinearLayout Bg7;
	private TextView textview1;
	private ExpandableListView listview1;
	private TextView Tv4;
	private LinearLayout Bg8;
	private TextView Tv6;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private TextView Tv5;
	private TextView Tv7;
	private TextView Tv8;
	private LinearLayout M2;
	private LinearLayout Bg12;
	private LinearLayout linear_results;
	private TextView textview2;
	private ExpandableListView listview2;
	private TextView Tv9;
	private LinearLayout Bg13;
	private TextView Tv11;
	private LinearLayout Bg14;
	private LinearLayout Bg16;
	private TextView Tv10;
	private TextView Tv12;
	private TextView Tv13;
	
	/**
	 * Created on the first _Loading(true) call and reused after that.
	 */
	private android.app.ProgressDialog prog;
	private SharedPreferences Lorlenix;
	private RequestNetwork Get_Result;
	private RequestNetwork Get_FF_Match;
	private TimerTask S_Time;
	
	private RequestNetwork.RequestListener _Get_Result_request_listener;
	private RequestNetwork.RequestListener _Get_FF_Match_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_result);
		// initialize must run first, because initializeLogic reads the views and request listeners
		// it sets up. Firebase is initialized before any request leaves.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Looks up every view in lorlenix_result, opens the "AppPrefs" preferences and builds the two
	 * request objects and their listeners. Nothing is sent from here.
	 */
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		TopBar = findViewById(R.id.TopBar);
		vscroll3 = findViewById(R.id.vscroll3);
		Img1 = findViewById(R.id.Img1);
		Tv1 = findViewById(R.id.Tv1);
		Scroll = findViewById(R.id.Scroll);
		ResultBG = findViewById(R.id.ResultBG);
		vscroll2 = findViewById(R.id.vscroll2);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		Bg6 = findViewById(R.id.Bg6);
		Bg11 = findViewById(R.id.Bg11);
		Title = findViewById(R.id.Title);
		Time = findViewById(R.id.Time);
		Bg3 = findViewById(R.id.Bg3);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Tv1971 = findViewById(R.id.Tv1971);
		Total_Prize = findViewById(R.id.Total_Prize);
		Tv2 = findViewById(R.id.Tv2);
		perkill = findViewById(R.id.perkill);
		Tv3 = findViewById(R.id.Tv3);
		EntryFee = findViewById(R.id.EntryFee);
		M1 = findViewById(R.id.M1);
		Bg7 = findViewById(R.id.Bg7);
		textview1 = findViewById(R.id.textview1);
		listview1 = findViewById(R.id.listview1);
		Tv4 = findViewById(R.id.Tv4);
		Bg8 = findViewById(R.id.Bg8);
		Tv6 = findViewById(R.id.Tv6);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Tv5 = findViewById(R.id.Tv5);
		Tv7 = findViewById(R.id.Tv7);
		Tv8 = findViewById(R.id.Tv8);
		M2 = findViewById(R.id.M2);
		Bg12 = findViewById(R.id.Bg12);
		linear_results = findViewById(R.id.linear_results);
		textview2 = findViewById(R.id.textview2);
		listview2 = findViewById(R.id.listview2);
		Tv9 = findViewById(R.id.Tv9);
		Bg13 = findViewById(R.id.Bg13);
		Tv11 = findViewById(R.id.Tv11);
		Bg14 = findViewById(R.id.Bg14);
		Bg16 = findViewById(R.id.Bg16);
		Tv10 = findViewById(R.id.Tv10);
		Tv12 = findViewById(R.id.Tv12);
		Tv13 = findViewById(R.id.Tv13);
		// Supplies the "URL" base that both request paths are appended to.
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Get_Result = new RequestNetwork(this);
		Get_FF_Match = new RequestNetwork(this);
		
		// The back arrow does the same as onBackPressed: it closes the screen with the reverse
		// slide animation.
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		_Get_Result_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// This is an exact string match on a plain-text marker from the server. It
					// shows both empty-state labels that initializeLogic hid. Any other body is
					// parsed as a JSON array.
					if (_response.equals("No Players Found")) {
						FlutterUtil.showMessage(getApplicationContext(), "No Participants Registered");
						textview1.setVisibility(View.VISIBLE);
						textview2.setVisibility(View.VISIBLE);
					}
					else {
						// Gson stores JSON numbers in Object maps as Double, so a winning of 50
						// reads back as "50.0".
						ListMap = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
						// The sorted order becomes the rank that each adapter prints in Serial,
						// which is position + 1.
						FlutterUtil.sortListMap(ListMap, "total_winning", true, false);
						// Fresh adapters over the new list, so rows bound to an earlier list are
						// not reused with stale data.
						listview1.setAdapter(new Listview1Adapter(ListMap));
						((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
						listview2.setAdapter(new Listview2Adapter(ListMap));
						((BaseAdapter)listview2.getAdapter()).notifyDataSetChanged();
						textview1.setVisibility(View.GONE);
						textview2.setVisibility(View.GONE);
					}
					// The loading dialog is dismissed from here, 700 ms after a result response
					// arrives, or at once when the result request fails. The match-details
					// response never dismisses it.
					S_Time = new TimerTask() {
						@Override
						public void run() {
							// The timer fires off the UI thread, and the dialog may only be
							// touched on the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									_Loading(false, "");
								}
							});
						}
					};
					// This runs in the "No Players Found" branch too, so the dialog closes in both
					// cases.
					_timer.schedule(S_Time, 700);
				} catch (Exception e) {
					// If the body is not a JSON array, or parsing or binding throws, the list is
					// reset, the dialog closes at once with no 700 ms delay, and the raw body is
					// shown as the message.
					ListMap = new ArrayList<>();
					_Loading(false, "");
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// A failed result request closes the dialog at once. The lists stay empty and the
				// empty-state labels stay hidden.
				_Loading(false, "");
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Get_FF_Match_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// If the body is not a JSON object, this or the first containsKey throws, and
					// the catch shows the raw body.
					Lorlenix_Match = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Each field is optional. A missing key leaves the text from the layout in
					// place.
					if (Lorlenix_Match.containsKey("match_title")) {
						Title.setText(Lorlenix_Match.get("match_title").toString());
					}
					if (Lorlenix_Match.containsKey("time")) {
						Time.setText("Organised On ".concat(Lorlenix_Match.get("time").toString()));
					}
					if (Lorlenix_Match.containsKey("win_prize")) {
						// Numbers arrive as Double, so a win_prize of 500 shows "500.0 TK".
						Total_Prize.setText(Lorlenix_Match.get("win_prize").toString().concat(" TK"));
					}
					if (Lorlenix_Match.containsKey("per_kill")) {
						perkill.setText(Lorlenix_Match.get("per_kill").toString().concat(" TK"));
					}
					if (Lorlenix_Match.containsKey("entry_fee")) {
						// Unlike the two prize fields, the entry fee gets no " TK" suffix.
						EntryFee.setText(Lorlenix_Match.get("entry_fee").toString());
					}
					if (Lorlenix_Match.containsKey("entry_type")) {
						// Listview1Adapter reads Type each time it binds a row, so rows bound before
						// this response are bound again.
						Type = Lorlenix_Match.get("entry_type").toString();
						listview1.setAdapter(new Listview1Adapter(ListMap));
					}
				} catch (Exception e) {
					// Fields set before the exception keep their new text.
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			// A failed match request leaves the header as laid out and Type empty, so listview1
			// shows up to four rows.
			@Override
			public void onErrorResponse(String _tag, String _message) {
			}
		};
	}
	
	/**
	 * Styles the screen, shows the loading dialog, and then sends both requests together.
	 * Whichever listener runs later sees the state the other one left.
	 */
	private void initializeLogic() {
		// On Lollipop and later, the layout draws under a transparent status bar, and the
		// light-status-bar flag asks for dark icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = LorlenixResultActivity.this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// This setting is process-wide, so light mode applies to every activity, not only this
		// one.
		androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
		// The dialog is shown before the requests go out, so it is already up when either response
		// arrives.
		_Loading(true, "Please Wait...");
		// Only the top two corners are rounded, by 6 px, in the orange header colour.
		_RoundCorner(6, 6, 0, 0, "#ffa726", M1);
		_RoundCorner(6, 6, 0, 0, "#ffa726", M2);
		// The anonymous subclass adds getIns so the radius and colour can be set in one
		// expression. Here that is an 8 px radius and opaque white, followed by a small elevation
		// shadow.
		Bg6.setBackground(new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b) { 
				this.setCornerRadius(a); 
				this.setColor(b); return 
				this; } }.getIns(8, 0xFFFFFFFF));
		Bg6.setElevation(5);
		Bg11.setBackground(new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b) { 
				this.setCornerRadius(a); 
				this.setColor(b); return 
				this; } }.getIns(8, 0xFFFFFFFF));
		Bg11.setElevation(5);
		Bg1.setBackground(new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b) { 
				this.setCornerRadius(a); 
				this.setColor(b); return 
				this; } }.getIns(8, 0xFFFFFFFF));
		Bg1.setElevation(5);
		Bg2.setBackground(new GradientDrawable() { 
			public GradientDrawable getIns(int a, int b) { 
				this.setCornerRadius(a); 
				this.setColor(b); return 
				this; } }.getIns(8, 0xFFFFFFFF));
		Bg2.setElevation(5);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dalven.ttf"), Typeface.NORMAL);
		Lorlenix_Match_Details = new HashMap<>();
		// The match endpoint takes the id under "id", while the result endpoint takes the same
		// value under "match_id".
		Lorlenix_Match_Details.put("id", getIntent().getStringExtra("match_id"));
		Get_FF_Match.setParams(Lorlenix_Match_Details, 0);
		// Both requests are in flight at once, and their responses can land in either order.
		Get_FF_Match.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatch.php"), "S-Dalven", _Get_FF_Match_request_listener);
		Lorlenix_Match_Details.clear();
		Lorlenix_Result = new HashMap<>();
		Lorlenix_Result.put("match_id", getIntent().getStringExtra("match_id"));
		Get_Result.setParams(Lorlenix_Result, 0);
		Get_Result.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getresult.php"), "S-Dalven", _Get_Result_request_listener);
		Lorlenix_Result.clear();
		listview2.setVerticalScrollBarEnabled(false);
		listview2.setHorizontalScrollBarEnabled(false);
		listview1.setVerticalScrollBarEnabled(false);
		listview1.setHorizontalScrollBarEnabled(false);
		// The empty-state labels stay hidden until the result response reports no players.
		textview1.setVisibility(View.GONE);
		textview2.setVisibility(View.GONE);
		listview1.setExpanded(true);
		listview2.setExpanded(true);
	}
	
	/**
	 * Closes with the same reverse slide used by the top-bar arrow.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	/**
	 * Gives a view a plain rectangle background in the given colour, with a separate radius for
	 * each corner.
	 */
	public void _RoundCorner (final double _TL, final double _TR, final double _BR, final double _BL, final String _Color, final View _view) {
		GradientDrawable gg = new GradientDrawable();
		gg.setShape(GradientDrawable.RECTANGLE);
		// GradientDrawable reads these as x/y pairs in the order top-left, top-right,
		// bottom-right, bottom-left. The calls (6, 6, 0, 0) round only the two top corners, by 6 px.
		gg.setCornerRadii(new float[]{(float)_TL,(float)_TL,(float)_TR,(float)_TR,(float)_BR,(float)_BR,(float)_BL,(float)_BL});
		// Color.parseColor throws IllegalArgumentException on a malformed colour string, so
		// callers pass "#rrggbb" literals.
		gg.setColor(Color.parseColor(_Color));
		_view.setBackground(gg);
	}
	
	
	/**
	 * true shows the single shared dialog with _msg, creating it on first use. false dismisses it.
	 */
	public void _Loading (final boolean _stat, final String _msg) {
		if (_stat) {
			if (prog == null) {
				prog = new android.app.ProgressDialog(this);
				prog.setMax(100);
				// A non-cancelable dialog ignores the back key and outside taps, so only
				// _Loading(false, ...) closes it.
				prog.setIndeterminate(true); prog.setCancelable(false); prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_msg);
			// Tints the platform spinner, looked up by its framework id "progress". If that view
			// is absent or the lookup throws, the default colour stays.
			prog.show(); try{int DID=getResources().getIdentifier("progress","id","android");android.widget.ProgressBar Prog=(android.widget. ProgressBar)prog.findViewById(DID);if(Prog!=null){Prog.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), PorterDuff.Mode.SRC_IN);}}catch(Exception e){};
		}
		else {
			// Calling with false before any true call does nothing, because no dialog exists yet.
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	
	/**
	 * Binds each player map to a R.layout.result row. It hides every row past a cutoff that
	 * depends on Type, so this list shows only the leading players.
	 */
	public class Listview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// Reuses the recycled row when the list offers one and inflates only when none exists.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.result, null);
			}
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
			final TextView Serial = _view.findViewById(R.id.Serial);
			final TextView Name = _view.findViewById(R.id.Name);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final TextView Win = _view.findViewById(R.id.Win);
			
			// Rank is position plus one, so the first map in the sorted list prints "1".
			Serial.setText(String.valueOf((long)(_position + 1)));
			// Cutoffs: "Solo" keeps position 0 only, "Duo" keeps positions 0 and 1, and any other
			// value, including the empty default, keeps positions 0 to 3. Both branches set
			// visibility explicitly, so a recycled row never keeps an earlier state.
			if (Type.equals("Solo")) {
					if (_position < 1) {
						BG.setVisibility(View.VISIBLE);
					}
					else {
						BG.setVisibility(View.GONE);
					}
			}
			else {
				if (Type.equals("Duo")) {
						if (_position < 2) {
							BG.setVisibility(View.VISIBLE);
						}
						else {
							BG.setVisibility(View.GONE);
						}
				}
				else {
						if (_position < 4) {
							BG.setVisibility(View.VISIBLE);
						}
						else {
							BG.setVisibility(View.GONE);
						}
				}
			}
			// Each of name, total_winning and total_kill is written only when its key exists.
			if (_data.get((int)_position).containsKey("name")) {
				Name.setText(_data.get((int)_position).get("name").toString());
			}
			if (_data.get((int)_position).containsKey("total_winning")) {
				Win.setText(_data.get((int)_position).get("total_winning").toString().concat(" TK"));
			}
			if (_data.get((int)_position).containsKey("total_kill")) {
				Kill.setText(_data.get((int)_position).get("total_kill").toString());
			}
			Serial.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Kill.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Win.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			BG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Same row layout and binding as Listview1Adapter, but every row stays visible, so this list
	 * shows the full standings.
	 */
	public class Listview2Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Listview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			if (_view == null) {
				_view = _inflater.inflate(R.layout.result, null);
			}
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
			final TextView Serial = _view.findViewById(R.id.Serial);
			final TextView Name = _view.findViewById(R.id.Name);
			final TextView Kill = _view.findViewById(R.id.Kill);
			final TextView Win = _view.findViewById(R.id.Win);
			
			// Rank is position plus one, so the first map in the sorted list prints "1".
			Serial.setText(String.valueOf((long)(_position + 1)));
			if (_data.get((int)_position).containsKey("name")) {
				Name.setText(_data.get((int)_position).get("name").toString());
			}
			if (_data.get((int)_position).containsKey("total_winning")) {
				// Here the suffix has no space, so a Double 50 shows "50.0TK".
				Win.setText(_data.get((int)_position).get("total_winning").toString().concat("TK"));
			}
			if (_data.get((int)_position).containsKey("total_kill")) {
				Kill.setText(_data.get((int)_position).get("total_kill").toString());
			}
			Serial.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Kill.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Win.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			BG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
				}
			});
			
			return _view;
		}
	}
}
