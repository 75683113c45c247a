/*
 * Runs a wallet screen with three panels, one of which is picked by the launching intent: a
 * withdraw form, an automatic deposit panel that checks a transaction id, and a manual add-money
 * request form. onCreate binds the views and builds every click handler and network listener in
 * initialize, then initializeLogic styles the views and chooses the panel from the "Type" and
 * "Auto" extras. Each onStart fetches the user record and the admin settings again. The admin
 * reply fills the three payment numbers that the deposit tiles later copy into DpNumber. The
 * withdraw and deposit panels share the Type selection field, while the request form keeps its own
 * Method field. Each of the three submit actions gets its reply through a RequestNetwork listener,
 * which clears the busy indicator and shows the reply text.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all state in instance fields that the anonymous handlers built in initialize share, so a
 * handler sees whatever an earlier click or response left behind.
 */
public class LorlenixMoneyActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private LinearLayout TopBar;
	private LinearLayout BG;
	private LinearLayout WithdrawBG;
	private LinearLayout DepositBG;
	private LinearLayout linear1;
	private LinearLayout Bg1;
	private LinearLayout Bg3;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private TextView MinimumWD;
	private LinearLayout Withdraw;
	private TextView Tv1;
	private LinearLayout Bg2;
	private ImageView Img1;
	private TextView Balance;
	private TextView x;
	private LinearLayout Bks;
	private LinearLayout Nagad;
	private LinearLayout Rocket;
	private ImageView Img2;
	private LinearLayout Bg6;
	private LinearLayout Bg7;
	private ImageView Img3;
	private TextView Tv2;
	private ImageView Img4;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private ImageView Img5;
	private TextView Tv3;
	private ImageView Img6;
	private LinearLayout Bg10;
	private LinearLayout Bg11;
	private ImageView Img7;
	private TextView Tv4;
	private TextInputLayout TL1;
	private EditText Number;
	private TextView Tv6;
	private TextInputLayout TL2;
	private EditText Amount;
	private TextView Tv5;
	private LinearLayout Bg12;
	private LinearLayout Bg13;
	private LinearLayout Verify;
	private LinearLayout bKashD;
	private LinearLayout NagadD;
	private LinearLayout RocketD;
	private ImageView Img9;
	private LinearLayout Bg16;
	private LinearLayout Bg17;
	private ImageView Img10;
	private TextView Tv15;
	private ImageView Img11;
	private LinearLayout Bg18;
	private LinearLayout Bg19;
	private ImageView Img12;
	private TextView Tv16;
	private ImageView Img13;
	private LinearLayout Bg20;
	private LinearLayout Bg21;
	private ImageView Img14;
	private TextView Tv17;
	private TextView Tv7;
	private TextInputLayout TL3;
	private LinearLayout Bg14;
	private EditText Transaction;
	private TextView Tv9;
	private LinearLayout Bg22;
	private TextView Tv11;
	private LinearLayout Bg15;
	private TextView Tv12;
	private TextView Tv13;
	private TextView Tv10;
	private TextView Tv19;
	private TextView DpNumber;
	private LinearLayout Copy;
	private ImageView Img8;
	private TextView Tv14;
	private TextView Tv18;
	private LinearLayout linear2;
	private TextView textview6;
	private LinearLayout linear6;
	private TextView textview8;
	private TextInputLayout textinputlayout2;
	private LinearLayout linear7;
	private Button AddRequest;
	private ProgressBar progressbar1;
	private TextView textview12;
	private LinearLayout linear3;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private ImageView imageview1;
	private TextView bksnb;
	private ImageView imageview2;
	private TextView nagadnb;
	private ImageView imageview3;
	private TextView rocketnb;
	private TextView textview7;
	private TextInputLayout textinputlayout1;
	private EditText amonut;
	private EditText number;
	private LinearLayout linear14;
	private LinearLayout nagad;
	private LinearLayout roket;
	private ImageView imageview4;
	private TextView textview9;
	private LinearLayout linear11;
	private ImageView imageview7;
	private ImageView imageview6;
	private TextView textview11;
	private LinearLayout linear13;
	private ImageView imageview9;
	private ImageView imageview5;
	private TextView textview10;
	private LinearLayout linear12;
	private ImageView imageview8;
	
	private RequestNetwork Lorlenix_AddMoney;
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Withdraw;
	private RequestNetwork Lorlenix_User;
	private RequestNetwork Admin;
	private RequestNetwork AddMoneyRequest;
	
	/**
	 * Holds the selection for the withdraw and deposit panels. The string "NULL", not a null
	 * reference, means nothing is selected, and initializeLogic sets it before any tile can be
	 * tapped. The Withdraw and Verify handlers test against this exact string, so a different
	 * sentinel would have to change in both.
	 */
	private String Type = "";
	/**
	 * Built fresh on every withdraw submit and read again by the withdraw success dialog for the
	 * number and amount, so it must keep those entries until the reply arrives.
	 */
	private HashMap<String, Object> Withdraw_Map = new HashMap<>();
	/**
	 * Filled from the admin reply in onStart. These three numbers stay empty until that reply
	 * arrives, so a deposit tile tapped earlier shows an empty DpNumber.
	 */
	private String BkashNB = "";
	private String NagadNB = "";
	private String RocketNB = "";
	/**
	 * Copy of the number last put into DpNumber by a deposit tile tap, read back from the view
	 * rather than from the source field.
	 */
	private String NB = "";
	private HashMap<String, Object> AddMoney_Map = new HashMap<>();
	private HashMap<String, Object> Header = new HashMap<>();
	private HashMap<String, Object> WD_Lorlenix_Map = new HashMap<>();
	private HashMap<String, Object> wd_Header = new HashMap<>();
	private HashMap<String, Object> Lorlenix_User_Map = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Get_Admin = new HashMap<>();
	/**
	 * Selection for the manual request form only, separate from Type. An empty string means none
	 * is chosen, AddRequest refuses to send in that state, and a successful request resets it to
	 * empty.
	 */
	private String Method = "";
	/**
	 * Rebuilt on each confirmed request; the success dialog reads "number" back from it.
	 */
	private HashMap<String, Object> AddMoneyRequest_Map = new HashMap<>();
	private ArrayList<String> Choice = new ArrayList<>();
	
	private ArrayList<HashMap<String, Object>> TrxSuccess = new ArrayList<>();
	
	private ArrayList<HashMap<String, Object>> TrxPending = new ArrayList<>();
	
	private ArrayList<HashMap<String, Object>> Alien = new ArrayList<>();
	private Calendar Cal = Calendar.getInstance();
	private TimerTask LorlenixTime;
	/**
	 * A single ProgressDialog that _Loading creates lazily and reuses for every busy state on this
	 * screen.
	 */
	private ProgressDialog prog;
	
	private RequestNetwork.RequestListener _Lorlenix_AddMoney_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_Withdraw_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_User_request_listener;
	private RequestNetwork.RequestListener _Admin_request_listener;
	private RequestNetwork.RequestListener _AddMoneyRequest_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_money);
		// initialize must run before initializeLogic, because the latter styles views and reads
		// prefs objects that initialize binds and opens.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds every view by id, opens the "AppPrefs" store and five RequestNetwork clients, then
	 * installs the click handlers and response listeners. The listener fields are assigned at the
	 * end, but the click handlers read them only when clicked, so they are set by then.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		TopBar = (LinearLayout) findViewById(R.id.TopBar);
		BG = (LinearLayout) findViewById(R.id.BG);
		WithdrawBG = (LinearLayout) findViewById(R.id.WithdrawBG);
		DepositBG = (LinearLayout) findViewById(R.id.DepositBG);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		Bg4 = (LinearLayout) findViewById(R.id.Bg4);
		Bg5 = (LinearLayout) findViewById(R.id.Bg5);
		MinimumWD = (TextView) findViewById(R.id.MinimumWD);
		Withdraw = (LinearLayout) findViewById(R.id.Withdraw);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		Bg2 = (LinearLayout) findViewById(R.id.Bg2);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Balance = (TextView) findViewById(R.id.Balance);
		x = (TextView) findViewById(R.id.x);
		Bks = (LinearLayout) findViewById(R.id.Bks);
		Nagad = (LinearLayout) findViewById(R.id.Nagad);
		Rocket = (LinearLayout) findViewById(R.id.Rocket);
		Img2 = (ImageView) findViewById(R.id.Img2);
		Bg6 = (LinearLayout) findViewById(R.id.Bg6);
		Bg7 = (LinearLayout) findViewById(R.id.Bg7);
		Img3 = (ImageView) findViewById(R.id.Img3);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Img4 = (ImageView) findViewById(R.id.Img4);
		Bg8 = (LinearLayout) findViewById(R.id.Bg8);
		Bg9 = (LinearLayout) findViewById(R.id.Bg9);
		Img5 = (ImageView) findViewById(R.id.Img5);
		Tv3 = (TextView) findViewById(R.id.Tv3);
		Img6 = (ImageView) findViewById(R.id.Img6);
		Bg10 = (LinearLayout) findViewById(R.id.Bg10);
		Bg11 = (LinearLayout) findViewById(R.id.Bg11);
		Img7 = (ImageView) findViewById(R.id.Img7);
		Tv4 = (TextView) findViewById(R.id.Tv4);
		TL1 = (TextInputLayout) findViewById(R.id.TL1);
		Number = (EditText) findViewById(R.id.Number);
		Tv6 = (TextView) findViewById(R.id.Tv6);
		TL2 = (TextInputLayout) findViewById(R.id.TL2);
		Amount = (EditText) findViewById(R.id.Amount);
		Tv5 = (TextView) findViewById(R.id.Tv5);
		Bg12 = (LinearLayout) findViewById(R.id.Bg12);
		Bg13 = (LinearLayout) findViewById(R.id.Bg13);
		Verify = (LinearLayout) findViewById(R.id.Verify);
		bKashD = (LinearLayout) findViewById(R.id.bKashD);
		NagadD = (LinearLayout) findViewById(R.id.NagadD);
		RocketD = (LinearLayout) findViewById(R.id.RocketD);
		Img9 = (ImageView) findViewById(R.id.Img9);
		Bg16 = (LinearLayout) findViewById(R.id.Bg16);
		Bg17 = (LinearLayout) findViewById(R.id.Bg17);
		Img10 = (ImageView) findViewById(R.id.Img10);
		Tv15 = (TextView) findViewById(R.id.Tv15);
		Img11 = (ImageView) findViewById(R.id.Img11);
		Bg18 = (LinearLayout) findViewById(R.id.Bg18);
		Bg19 = (LinearLayout) findViewById(R.id.Bg19);
		Img12 = (ImageView) findViewById(R.id.Img12);
		Tv16 = (TextView) findViewById(R.id.Tv16);
		Img13 = (ImageView) findViewById(R.id.Img13);
		Bg20 = (LinearLayout) findViewById(R.id.Bg20);
		Bg21 = (LinearLayout) findViewById(R.id.Bg21);
		Img14 = (ImageView) findViewById(R.id.Img14);
		Tv17 = (TextView) findViewById(R.id.Tv17);
		Tv7 = (TextView) findViewById(R.id.Tv7);
		TL3 = (TextInputLayout) findViewById(R.id.TL3);
		Bg14 = (LinearLayout) findViewById(R.id.Bg14);
		Transaction = (EditText) findViewById(R.id.Transaction);
		Tv9 = (TextView) findViewById(R.id.Tv9);
		Bg22 = (LinearLayout) findViewById(R.id.Bg22);
		Tv11 = (TextView) findViewById(R.id.Tv11);
		Bg15 = (LinearLayout) findViewById(R.id.Bg15);
		Tv12 = (TextView) findViewById(R.id.Tv12);
		Tv13 = (TextView) findViewById(R.id.Tv13);
		Tv10 = (TextView) findViewById(R.id.Tv10);
		Tv19 = (TextView) findViewById(R.id.Tv19);
		DpNumber = (TextView) findViewById(R.id.DpNumber);
		Copy = (LinearLayout) findViewById(R.id.Copy);
		Img8 = (ImageView) findViewById(R.id.Img8);
		Tv14 = (TextView) findViewById(R.id.Tv14);
		Tv18 = (TextView) findViewById(R.id.Tv18);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		textview6 = (TextView) findViewById(R.id.textview6);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		textview8 = (TextView) findViewById(R.id.textview8);
		textinputlayout2 = (TextInputLayout) findViewById(R.id.textinputlayout2);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		AddRequest = (Button) findViewById(R.id.AddRequest);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		textview12 = (TextView) findViewById(R.id.textview12);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		bksnb = (TextView) findViewById(R.id.bksnb);
		imageview2 = (ImageView) findViewById(R.id.imageview2);
		nagadnb = (TextView) findViewById(R.id.nagadnb);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		rocketnb = (TextView) findViewById(R.id.rocketnb);
		textview7 = (TextView) findViewById(R.id.textview7);
		textinputlayout1 = (TextInputLayout) findViewById(R.id.textinputlayout1);
		amonut = (EditText) findViewById(R.id.amonut);
		number = (EditText) findViewById(R.id.number);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		nagad = (LinearLayout) findViewById(R.id.nagad);
		roket = (LinearLayout) findViewById(R.id.roket);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		textview9 = (TextView) findViewById(R.id.textview9);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		textview11 = (TextView) findViewById(R.id.textview11);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		imageview9 = (ImageView) findViewById(R.id.imageview9);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		textview10 = (TextView) findViewById(R.id.textview10);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		imageview8 = (ImageView) findViewById(R.id.imageview8);
		Lorlenix_AddMoney = new RequestNetwork(this);
		// Entries read from this store: "S_ID" for the host-server header and the user_id field,
		// "URL" as the base of every endpoint, and "Name" for the receipts. Each read falls back
		// to an empty string.
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Withdraw = new RequestNetwork(this);
		Lorlenix_User = new RequestNetwork(this);
		Admin = new RequestNetwork(this);
		AddMoneyRequest = new RequestNetwork(this);
		
		Withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checks run in order: a method is selected, the number is not empty, the amount
				// is not empty. The first failure shows a message and stops. Only emptiness is
				// checked here.
				if (Type.equals("NULL")) {
					FlutterUtil.showMessage(getApplicationContext(), "Please Select A Payment Method ");
				}
				else {
					if (Number.getText().toString().equals("")) {
						FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields ");
					}
					else {
						if (Amount.getText().toString().equals("")) {
							FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields ");
						}
						else {
							// Hides the keyboard before the modal loading dialog covers the form.
							FlutterUtil.hideKeyboard(getApplicationContext());
							_Loading(true, "Proccessing Withdraw...");
							// The header carries the stored S_ID under "host-server". The body
							// carries the method, number and amount exactly as typed. The request
							// is tagged "Ardan", and its reply goes to
							// _Lorlenix_Withdraw_request_listener.
							wd_Header = new HashMap<>();
							wd_Header.put("host-server", Lorlenix.getString("S_ID", ""));
							Withdraw_Map = new HashMap<>();
							Withdraw_Map.put("method", Type);
							Withdraw_Map.put("number", Number.getText().toString());
							Withdraw_Map.put("amount", Amount.getText().toString());
							Lorlenix_Withdraw.setHeaders(wd_Header);
							Lorlenix_Withdraw.setParams(Withdraw_Map, 0);
							// The endpoint is the stored base with "/withdraw.php" appended, so a
							// base of "B" yields "B/withdraw.php".
							Lorlenix_Withdraw.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/withdraw.php"), "Ardan", _Lorlenix_Withdraw_request_listener);
						}
					}
				}
			}
		});
		
		// Works as a toggle. Tapping the selected tile sets the selection back to "NULL" and
		// resets all three tiles. Tapping an unselected tile selects it, shows only its check
		// image (Img2), highlights it and restores the other two tiles to the plain look.
		Bks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Type.equals("Bkash")) {
					Type = "NULL";
					Img2.setVisibility(View.INVISIBLE);
					Img4.setVisibility(View.INVISIBLE);
					Img6.setVisibility(View.INVISIBLE);
					_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
				else {
					Type = "Bkash";
					Img2.setVisibility(View.VISIBLE);
					Img4.setVisibility(View.INVISIBLE);
					Img6.setVisibility(View.INVISIBLE);
					_rippleRoundStroke(Bks, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
			}
		});
		
		// Same toggle as Bks, with Img4 as this tile's check image.
		Nagad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Type.equals("Nagad")) {
					Type = "NULL";
					Img2.setVisibility(View.INVISIBLE);
					Img4.setVisibility(View.INVISIBLE);
					Img6.setVisibility(View.INVISIBLE);
					_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
				else {
					Type = "Nagad";
					Img2.setVisibility(View.INVISIBLE);
					Img4.setVisibility(View.VISIBLE);
					Img6.setVisibility(View.INVISIBLE);
					_rippleRoundStroke(Nagad, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
			}
		});
		
		// Same toggle as Bks, with Img6 as this tile's check image.
		Rocket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (Type.equals("Rocket")) {
					Type = "NULL";
					Img2.setVisibility(View.INVISIBLE);
					Img4.setVisibility(View.INVISIBLE);
					Img6.setVisibility(View.INVISIBLE);
					_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
				else {
					Type = "Rocket";
					Img2.setVisibility(View.INVISIBLE);
					Img4.setVisibility(View.INVISIBLE);
					Img6.setVisibility(View.VISIBLE);
					_rippleRoundStroke(Rocket, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
					_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				}
			}
		});
		
		Verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Auto-deposit needs a method chosen from the deposit tiles and a non-empty
				// transaction id. It then posts the method and trxid with the host-server header
				// to "/automoney.php". The whitespace filter set in initializeLogic keeps spaces
				// out of the id.
				if (Type.equals("NULL")) {
					FlutterUtil.showMessage(getApplicationContext(), "Please select a payment method");
				}
				else {
					if (Transaction.getText().toString().isEmpty()) {
						FlutterUtil.showMessage(getApplicationContext(), "Fill All The Details");
					}
					else {
						_Loading(true, "Verifying ....");
						Header = new HashMap<>();
						Header.put("host-server", Lorlenix.getString("S_ID", ""));
						AddMoney_Map = new HashMap<>();
						AddMoney_Map.put("method", Type);
						AddMoney_Map.put("trxid", Transaction.getText().toString());
						Lorlenix_AddMoney.setHeaders(Header);
						Lorlenix_AddMoney.setParams(AddMoney_Map, 0);
						Lorlenix_AddMoney.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/automoney.php"), "Ardan", _Lorlenix_AddMoney_request_listener);
						AddMoney_Map.clear();
						Header.clear();
					}
				}
			}
		});
		
		// Unlike the withdraw tiles, deposit tiles never deselect. Each tap sets Type, shows that
		// method's admin number in DpNumber, recolors the Bg13 card and the Verify button, puts
		// that method's fixed text in Tv9, and highlights only this tile.
		bKashD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Type = "Bkash";
				DpNumber.setText(BkashNB);
				// NB takes the value back from the view, so it matches exactly what the user sees
				// and can copy.
				NB = DpNumber.getText().toString();
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFE91E63);
					Bg13.setBackground(SketchUi);
				}
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFE91E63);
					Verify.setBackground(SketchUi);
				}
				
				Tv9.setText("\u26aa *247# \u09a1\u09be\u09af\u09bc\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 BKASH \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be BKASH \u0985\u09cd\u09af\u09be\u09aa \u098f \u09af\u09be\u09a8 \u0964");
				Img9.setVisibility(View.VISIBLE);
				Img11.setVisibility(View.GONE);
				Img13.setVisibility(View.GONE);
				_rippleRoundStroke(bKashD, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
				_rippleRoundStroke(NagadD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(RocketD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		// Same as bKashD for this method. Here the card and the Verify button get two different
		// colors.
		NagadD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Type = "Nagad";
				DpNumber.setText(NagadNB);
				NB = DpNumber.getText().toString();
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFEF6C00);
					Bg13.setBackground(SketchUi);
				}
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFE65100);
					Verify.setBackground(SketchUi);
				}
				
				Tv9.setText("\u26aa *167# \u09a1\u09be\u09af\u09bc\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 NAGAD \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be NAGAD \u0985\u09cd\u09af\u09be\u09aa \u098f \u09af\u09be\u09a8 \u0964");
				Img9.setVisibility(View.GONE);
				Img11.setVisibility(View.VISIBLE);
				Img13.setVisibility(View.GONE);
				_rippleRoundStroke(NagadD, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
				_rippleRoundStroke(bKashD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(RocketD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		// Same as bKashD for this method, with one color for both the card and the button.
		RocketD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Type = "Rocket";
				DpNumber.setText(RocketNB);
				NB = DpNumber.getText().toString();
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFAA47BC);
					Bg13.setBackground(SketchUi);
				}
				
				{
					GradientDrawable SketchUi = new GradientDrawable();
					SketchUi.setCornerRadius(12);
					SketchUi.setColor(0xFFAA47BC);
					Verify.setBackground(SketchUi);
				}
				
				Tv9.setText("\u26aa *322# \u09a1\u09be\u09af\u09bc\u09be\u09b2 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 Rocket \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ae\u09c7\u09a8\u09c1\u09a4\u09c7 \u09af\u09be\u09a8 \u0985\u09a5\u09ac\u09be Rocket \u0985\u09cd\u09af\u09be\u09aa \u098f \u09af\u09be\u09a8 \u0964");
				Img9.setVisibility(View.GONE);
				Img11.setVisibility(View.GONE);
				Img13.setVisibility(View.VISIBLE);
				_rippleRoundStroke(RocketD, "#EDE7F6", "#D1C4E9", 8, 0, "#FFFFFF");
				_rippleRoundStroke(NagadD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(bKashD, "#FAFAFA", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		Copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Copies whatever DpNumber currently shows to the clipboard as plain text labelled
				// "clipboard". When no deposit tile has been tapped, that text may be empty.
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("clipboard", DpNumber.getText().toString());
				clipboard.setPrimaryClip(clip);
				FlutterUtil.showMessage(getApplicationContext(), "Copied");
			}
		});
		
		AddRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Checks run in order: Method, then amount, then number, and each must be
				// non-empty. Only then does it ask for confirmation, and only YES sends the
				// request.
				if (Method.equals("")) {
					FlutterUtil.showMessage(getApplicationContext(), "Select Payment Method ");
				}
				else {
					if (amonut.getText().toString().equals("")) {
						FlutterUtil.showMessage(getApplicationContext(), "Fill all the details ");
					}
					else {
						if (number.getText().toString().equals("")) {
							FlutterUtil.showMessage(getApplicationContext(), "Fill all the details ");
						}
						else {
							final AlertDialog.Builder Dialog = new AlertDialog.Builder(LorlenixMoneyActivity.this);
							Dialog.setTitle("Are You Sure?");
							
							Dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									// Hiding the button while the progress bar shows keeps a
									// second submit out while this one is pending. Both callbacks
									// of _AddMoneyRequest_request_listener show the button again.
									AddRequest.setVisibility(View.GONE);
									progressbar1.setVisibility(View.VISIBLE);
									AddMoneyRequest_Map = new HashMap<>();
									// This endpoint gets S_ID as a body field named user_id and no
									// host-server header, unlike the other calls. The request tag
									// is empty.
									AddMoneyRequest_Map.put("user_id", Lorlenix.getString("S_ID", ""));
									AddMoneyRequest_Map.put("method", Method);
									AddMoneyRequest_Map.put("number", number.getText().toString());
									AddMoneyRequest_Map.put("amount", amonut.getText().toString());
									AddMoneyRequest.setParams(AddMoneyRequest_Map, 0);
									AddMoneyRequest.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/addmoney.php"), "", _AddMoneyRequest_request_listener);
								}
							});
							
							Dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface _dialog, int _which) {
									
								}
							});
							AlertDialog alertDialog = Dialog.create();
							// The dialog buttons are styled from OnShowListener, which runs once
							// the dialog is showing and its buttons can be fetched.
							alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow( DialogInterface dialog) {
									Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE); 
									Button negativeButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE); 
									positiveButton.setTextColor( Color.parseColor("#000000"));
									negativeButton.setTextColor(Color.parseColor("#000000"));
								}
							});
							alertDialog.show();
						}
					}
				}
			}
		});
		
		// The request-form tiles always select and never toggle: each sets Method, shows one check
		// image and highlights itself. The check images cross names: imageview7 marks linear14,
		// imageview9 marks nagad, and imageview8 marks roket.
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Method = "Bkash";
				imageview7.setVisibility(View.VISIBLE);
				imageview8.setVisibility(View.INVISIBLE);
				imageview9.setVisibility(View.INVISIBLE);
				_rippleRoundStroke(linear14, "#F3E5F5", "#E1BEE7", 8, 0, "#FFFFFF");
				_rippleRoundStroke(nagad, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(roket, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		nagad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Method = "Nagad";
				imageview7.setVisibility(View.INVISIBLE);
				imageview8.setVisibility(View.INVISIBLE);
				imageview9.setVisibility(View.VISIBLE);
				_rippleRoundStroke(nagad, "#F3E5F5", "#E1BEE7", 8, 0, "#FFFFFF");
				_rippleRoundStroke(linear14, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(roket, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		roket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Method = "Rocket";
				imageview7.setVisibility(View.INVISIBLE);
				imageview8.setVisibility(View.VISIBLE);
				imageview9.setVisibility(View.INVISIBLE);
				_rippleRoundStroke(roket, "#F3E5F5", "#E1BEE7", 8, 0, "#FFFFFF");
				_rippleRoundStroke(nagad, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
				_rippleRoundStroke(linear14, "#ffffff", "#BDBDBD", 8, 0, "#FFFFFF");
			}
		});
		
		// Closes the loading dialog and shows the server reply word for word, whatever it says.
		_Lorlenix_AddMoney_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				_Loading(false, "");
				FlutterUtil.showMessage(getApplicationContext(), _response);
				if (_response.equals("Money added successfully")) {
					
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				_Loading(false, "");
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Lorlenix_Withdraw_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The text argument is ignored when hiding, so any string works here.
				_Loading(false, "Proccessing Withdraw...");
				// Success is decided by an exact match on the reply text. Any other text is shown
				// as is, and the inputs keep their values.
				if (_response.equals("Withdraw request submitted successfully")) {
					Number.setText("");
					Amount.setText("");
					FlutterUtil.showMessage(getApplicationContext(), "Withdraw Request Send Successful");
					Cal = Calendar.getInstance();
					// Inside this block the locals Bg1, Number, Type and Balance shadow the
					// activity fields with the same names. Here they refer to views in
					// R.layout.dialog, not to the screen or to the Type selection.
					AlertDialog Dialog = new AlertDialog.Builder(LorlenixMoneyActivity.this).create();
					LayoutInflater inflater = getLayoutInflater();
					View convertView = (View) inflater.inflate(R.layout.dialog, null);
					Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					Dialog.setView(convertView);
					LinearLayout Bg1 = (LinearLayout) convertView.findViewById(R.id.Bg1);
					LinearLayout Close = (LinearLayout) convertView.findViewById(R.id.Close);
					TextView Id = (TextView) convertView.findViewById(R.id.Id);
					TextView Date = (TextView) convertView.findViewById(R.id.Date);
					TextView Time = (TextView) convertView.findViewById(R.id.Time);
					TextView Name = (TextView) convertView.findViewById(R.id.Name);
					TextView Number = (TextView) convertView.findViewById(R.id.Number);
					TextView Type = (TextView) convertView.findViewById(R.id.Type);
					TextView Balance = (TextView) convertView.findViewById(R.id.Balance);
					{
						GradientDrawable SketchUi = new GradientDrawable();
						SketchUi.setCornerRadius(15);
						SketchUi.setColor(0xFFFFFFFF);
						Bg1.setBackground(SketchUi);
					}
					// Both formats use the default locale. The time is on a 12-hour clock with a
					// marker, so 14:07:09 shows as "02:07:09 PM".
					Date.setText(new SimpleDateFormat("dd-MMM-yyyy").format(Cal.getTime()));
					Time.setText(new SimpleDateFormat("hh:mm:ss a").format(Cal.getTime()));
					Name.setText(Lorlenix.getString("Name", ""));
					// The number and amount come from Withdraw_Map, the submitted values, because
					// the input fields were cleared above.
					Number.setText(Withdraw_Map.get("number").toString());
					Balance.setText("৳".concat(Withdraw_Map.get("amount").toString()));
					// The withdraw receipt has no method row, so the dialog's Type view is removed
					// from the layout.
					Type.setVisibility(View.GONE);
					// Closing the receipt also ends the activity with the reverse slide, the same
					// exit onBackPressed uses.
					Close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							Dialog.dismiss();
							finish();
							overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
						}
					});
					// The dialog is not cancelable, so Close is the only way to dismiss it.
					Dialog.setCancelable(false);
					Dialog.show();
				}
				else {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				_Loading(false, "");
				// On a network failure the inputs and selection stay as they were, so the user can
				// resend.
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Lorlenix_User_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Gson maps JSON numbers in an Object map to Double. A "winning" value of 125.75
				// is printed, parsed back and cast to long, which truncates it, so Balance shows
				// "125". A missing key, a non-JSON body or a non-numeric value throws, and the raw
				// reply is shown instead. A network error leaves Balance unchanged.
				try {
					Lorlenix_User_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					Balance.setText(String.valueOf((long)(Double.parseDouble((Lorlenix_User_Map.get("winning").toString())))));
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_Admin_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// Stores the three numbers for the deposit tiles and writes each number, two tabs
				// and its notice into the request form's labels. A missing key throws and lands in
				// the catch.
				try {
					Lorlenix_Get_Admin = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					BkashNB = Lorlenix_Get_Admin.get("bkash_number").toString();
					NagadNB = Lorlenix_Get_Admin.get("nagad_number").toString();
					RocketNB = Lorlenix_Get_Admin.get("rocket_number").toString();
					bksnb.setText(Lorlenix_Get_Admin.get("bkash_number").toString().concat("\t\t".concat(Lorlenix_Get_Admin.get("bkash_notice").toString())));
					nagadnb.setText(Lorlenix_Get_Admin.get("nagad_number").toString().concat("\t\t".concat(Lorlenix_Get_Admin.get("nagad_notice").toString())));
					rocketnb.setText(Lorlenix_Get_Admin.get("rocket_number").toString().concat("\t\t".concat(Lorlenix_Get_Admin.get("rocket_notice").toString())));
					// minimum_withdraw is truncated the same way as the balance: a value of 50
					// arrives as 50.0 and shows as "Minimum Withdrawal amount is ৳50".
					MinimumWD.setText("Minimum Withdrawal amount is ৳".concat(String.valueOf((long)(Double.parseDouble((Lorlenix_Get_Admin.get("minimum_withdraw").toString()))))));
				} catch (Exception e) {
					// On any failure, shows the file, class, method and line of the first stack
					// frame, followed by the exception message.
					FlutterUtil.showMessage(getApplicationContext(), new StringBuilder(String.valueOf(e.getStackTrace()[0].getFileName())).append("\n ")
					.append(e.getStackTrace()[0].getClassName()).append(".")
					.append(e.getStackTrace()[0].getMethodName()).append("\nat line: ")
					.append(e.getStackTrace()[0].getLineNumber()).append("\nError: ").append(e.getMessage())
					.toString());
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_AddMoneyRequest_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The submit button and progress bar are reset before the reply is checked, so
				// both outcomes leave the form ready to submit again. Success requires the exact
				// reply text.
				FlutterUtil.showMessage(getApplicationContext(), _response);
				AddRequest.setVisibility(View.VISIBLE);
				progressbar1.setVisibility(View.GONE);
				if (_response.equals("Add Money Request Successful")) {
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					AlertDialog Dialog = new AlertDialog.Builder(LorlenixMoneyActivity.this).create();
					LayoutInflater inflater = getLayoutInflater();
					View convertView = (View) inflater.inflate(R.layout.dialog, null);
					Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					Dialog.setView(convertView);
					LinearLayout Bg1 = (LinearLayout) convertView.findViewById(R.id.Bg1);
					LinearLayout Close = (LinearLayout) convertView.findViewById(R.id.Close);
					TextView Id = (TextView) convertView.findViewById(R.id.Id);
					TextView Date = (TextView) convertView.findViewById(R.id.Date);
					// In the dialog layout, the view with id Tv2 holds the message line. It is
					// unrelated to the activity's own Tv2 field.
					TextView MSG = (TextView) convertView.findViewById(R.id.Tv2);
					TextView Time = (TextView) convertView.findViewById(R.id.Time);
					TextView Name = (TextView) convertView.findViewById(R.id.Name);
					TextView Number = (TextView) convertView.findViewById(R.id.Number);
					TextView Type = (TextView) convertView.findViewById(R.id.Type);
					TextView Balance = (TextView) convertView.findViewById(R.id.Balance);
					MSG.setText("Your request has been sent\nWithin 2 hours your money will be added");
					{
						GradientDrawable SketchUi = new GradientDrawable();
						SketchUi.setCornerRadius(15);
						SketchUi.setColor(0xFFFFFFFF);
						Bg1.setBackground(SketchUi);
					}
					Cal = Calendar.getInstance();
					Date.setText(new SimpleDateFormat("dd-MMM-yyyy").format(Cal.getTime()));
					Time.setText(new SimpleDateFormat("hh:mm:ss a").format(Cal.getTime()));
					Name.setText(Lorlenix.getString("Name", ""));
					// The number comes from the submitted map, and the method comes from Method
					// before it is reset below.
					Number.setText(AddMoneyRequest_Map.get("number").toString());
					Type.setText(Method);
					// Balance reads amonut before the field is cleared further down. Moving the
					// clearing above this line would leave only the currency sign.
					Balance.setText("৳".concat(amonut.getText().toString()));
					Close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							Dialog.dismiss();
						}
					});
					// This receipt is cancelable, and its Close only dismisses the dialog; the
					// activity stays open for another request.
					Dialog.setCancelable(true);
					Dialog.show();
					amonut.setText("");
					number.setText("");
					// Resets the form after success: hides the check images, restores the tile
					// backgrounds and empties Method, so the next request has to choose a method
					// again.
					imageview7.setVisibility(View.GONE);
					imageview9.setVisibility(View.GONE);
					imageview8.setVisibility(View.GONE);
					Withdraw.setVisibility(View.VISIBLE);
					progressbar1.setVisibility(View.GONE);
					_rippleRoundStroke(linear14, "#FFFFFF", "#BDBDBD", 6, 0, "#FFFFFF");
					_rippleRoundStroke(roket, "#FFFFFF", "#BDBDBD", 6, 0, "#FFFFFF");
					_rippleRoundStroke(nagad, "#FFFFFF", "#BDBDBD", 6, 0, "#FFFFFF");
					Method = "";
					Cal = Calendar.getInstance();
				}
				else {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				AddRequest.setVisibility(View.VISIBLE);
				progressbar1.setVisibility(View.GONE);
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	private void initializeLogic() {
		// On API 21+ the status bar is made transparent and the layout extends behind it. The
		// light-status-bar flag asks for dark status icons, which takes effect from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(0x00000000);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Sets the app-wide default night mode to off, so this and later screens use the light
		// theme.
		androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		Img2.setVisibility(View.INVISIBLE);
		Img4.setVisibility(View.INVISIBLE);
		Img6.setVisibility(View.INVISIBLE);
		Img9.setVisibility(View.GONE);
		Img11.setVisibility(View.GONE);
		Img13.setVisibility(View.GONE);
		Bks.setElevation(7);
		Nagad.setElevation(7);
		Rocket.setElevation(7);
		bKashD.setElevation(7);
		NagadD.setElevation(7);
		RocketD.setElevation(7);
		Copy.setElevation(5);
		// Initial tile backgrounds. The stroke width is 0, so the stroke color passed here has no
		// visible effect.
		_rippleRoundStroke(Rocket, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		_rippleRoundStroke(Bks, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		_rippleRoundStroke(Nagad, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		_rippleRoundStroke(RocketD, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		_rippleRoundStroke(bKashD, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		_rippleRoundStroke(NagadD, "#FAFAFA", "#BDBDBD", 8, 0, "#000000");
		// A corner radius of 360 rounds the ends of any button shorter than 720 px into a pill.
		_rippleRoundStroke(Withdraw, "#FB8C00", "#FFFFFF", 360, 0, "#FFFFFF");
		Number.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.BOLD);
		Amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.BOLD);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ardan.ttf"), Typeface.NORMAL);
		_colorTransform(Img2, "#6200EA");
		_colorTransform(Img4, "#6200EA");
		_colorTransform(Img6, "#6200EA");
		_colorTransform(Img9, "#6200EA");
		_colorTransform(Img11, "#6200EA");
		_colorTransform(Img13, "#6200EA");
		Tv14.setTextSize(13);
		Bg1.setElevation(30);
		{
			GradientDrawable SketchUi = new GradientDrawable();
			SketchUi.setCornerRadius(25);
			SketchUi.setColor(0xFFFFFFFF);
			Bg1.setBackground(SketchUi);
		}
		MinimumWD.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Balance.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.BOLD);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.BOLD);
		// Sets the "NULL" selection before any tile can be tapped, so Withdraw and Verify refuse
		// to send until a method is chosen.
		Type = "NULL";
		{
			GradientDrawable SketchUi = new GradientDrawable();
			SketchUi.setCornerRadius(15);
			SketchUi.setColor(0xFFE91E63);
			Bg13.setBackground(SketchUi);
		}
		{
			GradientDrawable SketchUi = new GradientDrawable();
			SketchUi.setCornerRadius(15);
			SketchUi.setColor(0xFFE91E63);
			Verify.setBackground(SketchUi);
		}
		Bg13.setElevation(6);
		Verify.setElevation(6);
		{
			GradientDrawable SketchUi = new GradientDrawable();
			SketchUi.setCornerRadius(10);
			SketchUi.setColor(0xFF999999);
			Copy.setBackground(SketchUi);
		}
		// Picks the panel: a "Type" extra of "WITHDRAW" shows the withdraw panel; otherwise an
		// "Auto" extra of "ON" shows the deposit panel, and any other value shows the request form
		// (linear1). equals is called on each extra, so "Type" must always be present, and "Auto"
		// whenever Type is not "WITHDRAW", or a NullPointerException is thrown.
		if (getIntent().getStringExtra("Type").equals("WITHDRAW")) {
			WithdrawBG.setVisibility(View.VISIBLE);
			DepositBG.setVisibility(View.GONE);
			linear1.setVisibility(View.GONE);
		}
		else {
			if (getIntent().getStringExtra("Auto").equals("ON")) {
				WithdrawBG.setVisibility(View.GONE);
				DepositBG.setVisibility(View.VISIBLE);
				linear1.setVisibility(View.GONE);
			}
			else {
				WithdrawBG.setVisibility(View.GONE);
				DepositBG.setVisibility(View.GONE);
				linear1.setVisibility(View.VISIBLE);
			}
		}
		Tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		DpNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		// Transaction ids are entered without whitespace; see _Remove.
		_Remove(Transaction);
		if (Type.equals("NULL")) {
			DpNumber.setText(BkashNB);
		}
		nagad.setElevation(5);
		roket.setElevation(5);
		linear14.setElevation(5);
		AddRequest.setElevation(5);
		imageview8.setVisibility(View.INVISIBLE);
		imageview9.setVisibility(View.INVISIBLE);
		imageview7.setVisibility(View.INVISIBLE);
		_rippleRoundStroke(AddRequest, "#F57C00", "#FFFFFF", 360, 0, "#F57C00");
		bksnb.setTextIsSelectable(true);
		nagadnb.setTextIsSelectable(true);
		rocketnb.setTextIsSelectable(true);
		_rippleRoundStroke(linear14, "#FFFFFF", "#BDBDBD", 8, 0, "#FFFFFF");
		_rippleRoundStroke(roket, "#FFFFFF", "#BDBDBD", 8, 0, "#FFFFFF");
		_rippleRoundStroke(nagad, "#FFFFFF", "#BDBDBD", 8, 0, "#FFFFFF");
		progressbar1.setVisibility(View.GONE);
		// Only the request form's progress bar gets this tint. The loading dialog's spinner is
		// tinted separately in _Loading.
		_ProgressBarColor(progressbar1, "#000000");
		_colorTransform(imageview7, "#6200EA");
		_colorTransform(imageview8, "#6200EA");
		_colorTransform(imageview9, "#6200EA");
	}
	
	@Override
	public void onBackPressed() {
		// Finishes without calling super and applies the reverse slide animation.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	@Override
	public void onStart() {
		// Runs on every start, including a return from another screen, so the balance and admin
		// settings refresh each time. Both requests send S_ID as "host-server" and are tagged
		// "User-S". The user record is a POST to "/userget.php", and the admin settings are a GET
		// to "/getadmin.php".
		super.onStart();
		Lorlenix_User_Map = new HashMap<>();
		Lorlenix_User_Map.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_User.setHeaders(Lorlenix_User_Map);
		Lorlenix_User.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/userget.php"), "User-S", _Lorlenix_User_request_listener);
		Lorlenix_User_Map.clear();
		Lorlenix_Get_Admin = new HashMap<>();
		Lorlenix_Get_Admin.put("host-server", Lorlenix.getString("S_ID", ""));
		Admin.setHeaders(Lorlenix_Get_Admin);
		Admin.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/getadmin.php"), "User-S", _Admin_request_listener);
		Lorlenix_Get_Admin.clear();
	}
	
	/**
	 * Builds a rounded fill in _focus with a corner radius of _round px and a border of width
	 * _stroke in _strokeColor, then wraps it in a RippleDrawable used as the background. The
	 * ColorStateList has one entry with an empty state set, which matches every state, so the
	 * ripple always uses _pressed. Color.parseColor throws IllegalArgumentException on a malformed
	 * color string.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable FOCUS = new android.graphics.drawable.GradientDrawable();
		FOCUS.setColor(Color.parseColor(_focus));
		FOCUS.setCornerRadius((float) _round);
		// The "#" is removed and added back, so "FFFFFF" and "#FFFFFF" both become "#FFFFFF". The
		// width is cast to int, so 0.9 becomes 0.
		FOCUS.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		RippleDrawable rpl = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)}), FOCUS, null);
		_view.setBackground(rpl);
	}
	
	public void _ProgressBarColor(final ProgressBar _v, final String _color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// SRC_IN keeps the spinner's shape and replaces its color with _color. Below API 21
			// the bar keeps its theme color.
			_v.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
		}
	}
	
	/**
	 * Gives the view a flat rounded background in _colors plus an elevation. The radius and
	 * elevation are truncated to int, so 6.8 becomes 6.
	 */
	public void _Shadow(final double _ele, final double _radius, final String _colors, final View _view) {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(_colors));
		gd.setCornerRadius((int)_radius);
		_view.setElevation((int)_ele);
		_view.setBackground(gd);
	}
	
	
	public void _colorTransform(final ImageView _v, final String _colorCode) {
		// The existing filter is cleared first. setColorFilter(int) then tints with SRC_ATOP,
		// which recolors the visible pixels of the image and keeps its transparency.
		_v.clearColorFilter();
		_v.setColorFilter(Color.parseColor(_colorCode.toString()));
	}
	
	
	/**
	 * Replaces the view's whole input filter array with a single filter. That filter rejects any
	 * inserted text that holds whitespace: returning "" drops the entire inserted chunk, and
	 * returning null keeps it unchanged. Pasting "AB 12" inserts nothing, while typing "A" is
	 * kept.
	 */
	public void _Remove(final TextView _text) {
		_text.setFilters(new InputFilter[] {
			new InputFilter() {
				@Override
				public CharSequence filter(CharSequence _source, int _start, int _end, Spanned _dest, int _dstart, int _dend) {
					for (int _j = _start; _j < _end; _j ++)
					{
						if (Character.isWhitespace(_source.charAt(_j))) 
						{ return ""; }
					}
					return null ;
				}
			}
		});
	}
	
	
	public void _Loading(final boolean _status, final String _txt) {
		// With true, shows the shared modal dialog with _txt, creating it on first use; later
		// calls only change the message. With false, dismisses it if it was ever created. The
		// dialog cannot be cancelled by back or by touching outside, so it stays until a reply
		// listener hides it.
		if(_status){
			{
				if (prog == null) {
					prog = new ProgressDialog(this);
					prog.setMax(100);
					prog.setIndeterminate(true);
					prog.setCancelable(false);
					prog.setCanceledOnTouchOutside(false);
				}
				prog.setMessage(_txt);
				prog.show();
				try {
					// Looks up the platform's "progress" view id to tint the dialog's spinner.
					// getIdentifier returns 0 when the id is unknown, and findViewById then
					// returns null, which the check below handles. Any other exception is ignored,
					// so the dialog, already shown, stays up without the tint.
					int resourceId = getResources().getIdentifier("progress", "id", "android");
					ProgressBar progressBar = (ProgressBar) prog.findViewById(resourceId);
					if (progressBar != null) {
						progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), PorterDuff.Mode.SRC_IN);
					}
				}
				catch (Exception e) {
				}
			}
		} else{
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
}
