/*
 * Shows a ranking of players and the current user's own place in it. onCreate binds the views and
 * builds both network listeners in initialize. initializeLogic then styles the screen and sends
 * two POST requests, to leaderboard.php and myleaderboard.php under the saved base URL, each
 * carrying the saved S_ID as a host-server header. The first response is parsed into Toplist,
 * sorted on total_winning and handed to TopViewAdapter, which draws one row per entry; the second
 * fills the pinned row of Position, UserName and Total. Parse failures show the raw response body,
 * and transport errors show a fixed network message.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class LorlenixLeaderboardActivity extends AppCompatActivity {
	
	/**
	 * Parameter map sent with both requests; nothing is ever put into it.
	 */
	private HashMap<String, Object> SetParam = new HashMap<>();
	private HashMap<String, Object> SetHeader = new HashMap<>();
	private HashMap<String, Object> Pos = new HashMap<>();
	/**
	 * Leaderboard rows as parsed from JSON, replaced on each players response; their order after
	 * sorting decides the rank each row shows.
	 */
	private ArrayList<HashMap<String, Object>> Toplist = new ArrayList<>();
	private Intent Lorlenix_Go = new Intent();
	
	private LinearLayout BG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private ImageView Img1;
	private LinearLayout Dev1;
	private TextView Tv1;
	private LinearLayout Dev2;
	private TextView Tv2;
	private TextView Tv3;
	private LinearLayout Bg3;
	private TextView Tv4;
	private RecyclerView TopView;
	private LinearLayout linear4;
	private TextView Position;
	private TextView UserName;
	private TextView Total;
	
	/**
	 * AppPrefs store also written by the login screen: URL gives the base address and S_ID the
	 * session value sent as a header.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Players;
	private RequestNetwork Lorlenix_My_Position;
	
	private RequestNetwork.RequestListener _Lorlenix_Players_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_My_Position_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_leaderboard);
		// initialize must run before initializeLogic, since it creates the RequestNetwork objects
		// and listeners that initializeLogic passes to startRequestNetwork.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	@Override
	public void onBackPressed() {
		// Same exit as the Img1 back icon: finish, then play the reverse slide pair.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = (LinearLayout) findViewById(R.id.BG);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		Bg2 = (LinearLayout) findViewById(R.id.Bg2);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Dev1 = (LinearLayout) findViewById(R.id.Dev1);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		Dev2 = (LinearLayout) findViewById(R.id.Dev2);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Tv3 = (TextView) findViewById(R.id.Tv3);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		Tv4 = (TextView) findViewById(R.id.Tv4);
		TopView = (RecyclerView) findViewById(R.id.TopView);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		Position = (TextView) findViewById(R.id.Position);
		UserName = (TextView) findViewById(R.id.UserName);
		Total = (TextView) findViewById(R.id.Total);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Players = new RequestNetwork(LorlenixLeaderboardActivity.this);
		Lorlenix_My_Position = new RequestNetwork(LorlenixLeaderboardActivity.this);
		
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		// Returning true consumes the long press, so no further long-click handling runs on the
		// name.
		UserName.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View _view) {
				return true;
			}
		});
		
		_Lorlenix_Players_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// The body must be a JSON array of objects; anything else throws, and the
					// catch shows the body itself.
					Toplist = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					// Sorts in place before the adapter is built, so whatever lands at index 0
					// shows as rank 1.
					FlutterUtil.sortListMap(Toplist, "total_winning", true, false);
					// A new adapter is set on each response rather than updating the old one.
					TopView.setAdapter(new TopViewAdapter(Toplist));
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Lorlenix_My_Position_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					HashMap<String, Object> _myPosition = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Gson reads JSON numbers into an Object map as Double, so 12 arrives as 12.0. It
					// is parsed as a double and truncated, giving "#12". A response without
					// position, total_winning or username is shown as a message instead.
					int _pos = (int) Double.parseDouble(_myPosition.get("position").toString());
					int _tot = (int) Double.parseDouble(_myPosition.get("total_winning").toString());
					String _name = _myPosition.get("username").toString();
					Position.setText("#".concat(String.valueOf((long) (_pos))));
					UserName.setText(_name);
					// The total gets a TK suffix, so 250.0 in the JSON reads as 250 TK.
					Total.setText(String.valueOf((long) (_tot)).concat(" TK"));
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	private void initializeLogic() {
		// The window status bar calls need API 21, hence the check; the bar is made transparent,
		// content is laid out beneath it, and light-status-bar styling is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = LorlenixLeaderboardActivity.this.getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Forces the app's default night mode to light, whatever the system setting.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
		Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
		// A layout manager must be in place before the adapter arrives, or the RecyclerView lays
		// out no rows.
		TopView.setLayoutManager(new LinearLayoutManager(this));
		// Each request gets its own header map; the same header is built again for the second
		// request below.
		SetHeader = new HashMap<>();
		SetHeader.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_Players.setHeaders(SetHeader);
		Lorlenix_Players.setParams(SetParam, 0);
		// The second request goes out without waiting for this one, so the responses may arrive in
		// either order; each listener touches only its own views.
		Lorlenix_Players.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/leaderboard.php"), "Rahat", _Lorlenix_Players_request_listener);
		SetHeader.clear();
		// Lifts the pinned own-position row above the list; setElevation takes pixels.
		linear4.setElevation(15);
		SetHeader = new HashMap<>();
		SetHeader.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_My_Position.setHeaders(SetHeader);
		Lorlenix_My_Position.setParams(SetParam, 0);
		Lorlenix_My_Position.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/myleaderboard.php"), "Rahat", _Lorlenix_My_Position_request_listener);
		SetHeader.clear();
	}
	
	/**
	 * Binds each map in _data to one inflated leaderboard row; the constructor keeps the list it
	 * is given rather than a copy.
	 */
	public class TopViewAdapter extends RecyclerView.Adapter<TopViewAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public TopViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public TopViewAdapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflated without a parent, so explicit RecyclerView params are attached next to make
			// each row fill the width and wrap its height.
			View _v = _inflater.inflate(R.layout.leaderboard, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			final View _view = _holder.itemView;
			
			final LinearLayout BG = (LinearLayout) _view.findViewById(R.id.BG);
			final LinearLayout Dev = (LinearLayout) _view.findViewById(R.id.Dev);
			final TextView Position = (TextView) _view.findViewById(R.id.Position);
			final TextView UserName = (TextView) _view.findViewById(R.id.UserName);
			final TextView Total = (TextView) _view.findViewById(R.id.Total);
			
			// Rank is the row index plus one, e.g. index 0 starts as 1 before the replacements
			// below.
			Position.setText(String.valueOf((long)(_position + 1)));
			// A key missing from an entry skips setting that view's text.
			if (_data.get((int)_position).containsKey("username")) {
				UserName.setText(_data.get((int)_position).get("username").toString());
			}
			if (_data.get((int)_position).containsKey("total_winning")) {
				// JSON numbers arrive as Double, so 1500.0 is parsed and truncated to 1500, giving
				// 1500 TK.
				Total.setText(String.valueOf((long)(Double.parseDouble(_data.get((int)_position).get("total_winning").toString()))).concat(" TK"));
			}
			// Ranks 1, 2 and 3 are each swapped for a fixed string; the later checks then see the
			// replaced text, so at most one of them applies.
			if (Position.getText().toString().equals("1")) {
				Position.setText("\ud83e\udd47");
			}
			if (Position.getText().toString().equals("2")) {
				Position.setText("\ud83e\udd48");
			}
			if (Position.getText().toString().equals("3")) {
				Position.setText("\ud83e\udd49");
			}
			// Ranks 4 to 20 get a space on each side; ranks above 20 keep the bare number.
			switch (Position.getText().toString()) {
				case "4" :
				case "5" :
				case "6" :
				case "7" :
				case "8" :
				case "9" :
				case "10" :
				case "11" :
				case "12" :
				case "13" :
				case "14" :
				case "15" :
				case "16" :
				case "17" :
				case "18" :
				case "19" :
				case "20" :
				Position.setText(" ".concat(Position.getText().toString().concat(" ")));
				break;
			}
			// The font asset is loaded again on every bind, once for each of the three views.
			Position.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
			UserName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
			Total.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rahat.ttf"), Typeface.NORMAL);
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
}
