/*
 * Shows the user's referral code and shares an invitation that contains it. onStart posts to
 * userget.php with the stored "host-server" header. The response's username is shown on screen and
 * kept as ReferCode. When FlutterUtil.isConnected is true, tapping Refer builds a share text from
 * the app label, the stored "App Link" and ReferCode, then opens the system chooser for
 * ACTION_SEND.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class LorlenixReferActivity extends AppCompatActivity {

private ScrollView Scroll;
private LinearLayout Bg2;
private LinearLayout Bg1;
private TextView Tv3;
private LinearLayout CrossMark;
private ImageView Img2;
private LinearLayout Refer;
private CircleImageView Img1;
private TextView Tv1;
private TextView Tv2;
private TextView Username;
private TextView Tv4;

private String ShareText = "";
/**
 * Empty until the user response arrives. Sharing before then sends an empty promo code.
 */
private String ReferCode = "";
/**
 * Filled in initializeLogic from the application label, before any tap can happen.
 */
private String APP_NAME = "";
private String Lorlenix_Share = "";
private SharedPreferences Lorlenix;
private RequestNetwork Lorlenix_User;
private RequestNetwork.RequestListener _Lorlenix_User_request_listener;
private HashMap<String, Object> Lorlenix_User_Map = new HashMap<>();
private Intent Lorlenix_Goo = new Intent();

@Override
protected void onCreate(Bundle _savedInstanceState) {
super.onCreate(_savedInstanceState);
setContentView(R.layout.lorlenix_refer);
initialize(_savedInstanceState);
FirebaseApp.initializeApp(this);
initializeLogic();
}

private void initialize(Bundle _savedInstanceState) {
Scroll = findViewById(R.id.Scroll);
Bg2 = findViewById(R.id.Bg2);
Bg1 = findViewById(R.id.Bg1);
Tv3 = findViewById(R.id.Tv3);
CrossMark = findViewById(R.id.CrossMark);
Img2 = findViewById(R.id.Img2);
Refer = findViewById(R.id.Refer);
Img1 = findViewById(R.id.Img1);
Tv1 = findViewById(R.id.Tv1);
Tv2 = findViewById(R.id.Tv2);
Username = findViewById(R.id.Username);
Tv4 = findViewById(R.id.Tv4);
Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
Lorlenix_User = new RequestNetwork(this);

Refer.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View _view) {
// Without a connection the tap does nothing and shows no message.
if (FlutterUtil.isConnected(getApplicationContext())) {
// Nested concat builds the text from the inside out. For example, with label "X", link "L" and
// code "abc", it names X twice and ends with "Download Link: L", then a new line, then "Promo
// Code: abc".
ShareText = "\nInterested to play Tounarments? Want to make some cash out of it?? Try out ".concat(APP_NAME.concat(", an eSports Platform. Join Daily Matches & Get Rewards.  Just Download the ".concat(APP_NAME.concat("\nAndroid App & Register and Prove your Skills \n\nDownload Link: ".concat(Lorlenix.getString("App Link", "").concat("\nPromo Code: ".concat(ReferCode)))))));
Intent S = new Intent();
S.setAction(Intent.ACTION_SEND);
S.putExtra(Intent.EXTRA_TEXT, ShareText);
S.setType("text/plain");
// A null title lets the system pick the chooser heading.
Intent shareI = Intent.createChooser(S, null);
startActivity(shareI);
}
}
});

_Lorlenix_User_request_listener = new RequestNetwork.RequestListener() {
@Override
public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
// A body that isn't JSON holding the username is shown as it is, and the code stays empty.
try {
Lorlenix_User_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
Username.setText(Lorlenix_User_Map.get("username").toString());
// The promo code is the username itself, not a separate field.
ReferCode = Lorlenix_User_Map.get("username").toString();
} catch (Exception e) {
FlutterUtil.showMessage(getApplicationContext(), _response);
}
}

// Network errors are ignored, so the name and code keep their previous values.
@Override
public void onErrorResponse(String _tag, String _message) {
}
};
}

private void initializeLogic() {
Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.NORMAL);
Username.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.BOLD);
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
Window window = this.getWindow();
// Clear FLAG_TRANSLUCENT_STATUS flag
window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// Make the status bar transparent
window.setStatusBarColor(Color.TRANSPARENT); 
// Draw the layout behind the status bar and use dark status bar icons
window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
}
AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
// Radius 6 gives slightly rounded corners. Stroke width 0 draws no border.
_RippleRound(Refer, "#674FA3", "#979797", 6, 0, "#FFFFFF");
APP_NAME = this.getApplicationInfo().loadLabel(this.getPackageManager()).toString();
// Selectable, so the user can copy the code by hand.
Username.setTextIsSelectable(true);
Tv3.setTextSize(15);
}

@Override
public void onBackPressed() {
finish();
overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
}

@Override
public void onStart() {
super.onStart();
// Runs each time the screen becomes visible, so the username and code are fetched again after
// returning from the share sheet.
Lorlenix_User_Map = new HashMap<>();
Lorlenix_User_Map.put("host-server", Lorlenix.getString("S_ID", ""));
Lorlenix_User.setHeaders(Lorlenix_User_Map);
Lorlenix_User.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/userget.php"), "User-S", _Lorlenix_User_request_listener);
Lorlenix_User_Map.clear();
}

/**
 * Same helper as in the profile screen: a rounded fill of _focus inside a ripple of _pressed. The
 * stroke colour is accepted with or without a leading "#".
 */
public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
              GG.setColor(Color.parseColor(_focus));
              GG.setCornerRadius((float)_round);
              GG.setStroke((int)_stroke,Color.parseColor("#"+_strokeColor.replace("#", "")));
        android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_pressed)});
              android.graphics.drawable.RippleDrawable RI = new android.graphics.drawable.RippleDrawable(RE, GG, null);
              _view.setBackground(RI);
}

}
