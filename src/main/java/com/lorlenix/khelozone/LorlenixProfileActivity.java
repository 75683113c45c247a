/*
 * Shows the user's profile and lets them change their password, talking to a server whose base URL
 * and server id are read from the "AppPrefs" preferences. onCreate binds and styles the views and
 * opens a blocking progress dialog. onStart then posts to userget.php, and the user listener fills
 * the name, email and phone fields and dismisses the dialog. Tapping Change checks the three
 * password fields, reopens the dialog and posts the old and new password to password_change.php,
 * whose listener dismisses it and reports the outcome. Both requests send the stored S_ID as a
 * "host-server" header, and the dialog in prog is shared by both.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LorlenixProfileActivity extends AppCompatActivity {

private Timer _timer = new Timer();

private LinearLayout TopBar;
private LinearLayout FullBG;
private ImageView Img1;
private TextView Tv1;
private LinearLayout Bg1;
private LinearLayout Bg2;
private TextView Tv2;
private TextInputLayout TL1;
private TextInputLayout TL2;
private TextInputLayout TL3;
private LinearLayout Bg3;
private TextInputLayout TL4;
private TextInputLayout TL5;
private TextInputLayout TL6;
private LinearLayout Change;
private EditText UserName;
private EditText Email;
private EditText Number;
private TextView Tv3;
private EditText OldPass;
private EditText NewPass;
private EditText ConfirmPass;
private TextView Tv4;

private String Password = "";
private HashMap<String, Object> SHUVO_USERS = new HashMap<>();
/**
 * Holds the "AppPrefs" file. "URL" and "S_ID" are read again on every request, and a missing key
 * gives an empty string, so the address becomes just "/userget.php" or "/password_change.php".
 */
private SharedPreferences Lorlenix;
private RequestNetwork Lorlenix_User;
private RequestNetwork.RequestListener _Lorlenix_User_request_listener;
private HashMap<String, Object> Lorlenix_User_Map = new HashMap<>();
private RequestNetwork Lorlenix_Password_Change;
private RequestNetwork.RequestListener _Lorlenix_Password_Change_request_listener;
private HashMap<String, Object> Password_Change_Map = new HashMap<>();
private HashMap<String, Object> Password_Change_Header = new HashMap<>();
/**
 * Created on the first _Loading(true, ...) call and reused after that. Each listener callback
 * calls _Loading(false, ...), which dismisses it.
 */
private ProgressDialog prog;
private TimerTask Lorlenix_Time;
private Intent Lorlenix_GoO = new Intent();

@Override
protected void onCreate(Bundle _savedInstanceState) {
super.onCreate(_savedInstanceState);
setContentView(R.layout.lorlenix_profile);
// Must run before initializeLogic, which styles the view fields this call assigns.
initialize(_savedInstanceState);
FirebaseApp.initializeApp(this);
initializeLogic();
}

private void initialize(Bundle _savedInstanceState) {
TopBar = findViewById(R.id.TopBar);
FullBG = findViewById(R.id.FullBG);
Img1 = findViewById(R.id.Img1);
Tv1 = findViewById(R.id.Tv1);
Bg1 = findViewById(R.id.Bg1);
Bg2 = findViewById(R.id.Bg2);
Tv2 = findViewById(R.id.Tv2);
TL1 = findViewById(R.id.TL1);
TL2 = findViewById(R.id.TL2);
TL3 = findViewById(R.id.TL3);
Bg3 = findViewById(R.id.Bg3);
TL4 = findViewById(R.id.TL4);
TL5 = findViewById(R.id.TL5);
TL6 = findViewById(R.id.TL6);
Change = findViewById(R.id.Change);
UserName = findViewById(R.id.UserName);
Email = findViewById(R.id.Email);
Number = findViewById(R.id.Number);
Tv3 = findViewById(R.id.Tv3);
OldPass = findViewById(R.id.OldPass);
NewPass = findViewById(R.id.NewPass);
ConfirmPass = findViewById(R.id.ConfirmPass);
Tv4 = findViewById(R.id.Tv4);
Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
Lorlenix_User = new RequestNetwork(this);
Lorlenix_Password_Change = new RequestNetwork(this);

Img1.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View _view) {
// Calling overridePendingTransition right after finish makes the closing use the reverse slide.
// onBackPressed does the same, so the arrow and the back key behave alike.
finish();
overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
}
});

Change.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View _view) {
// The checks run in order: old, new, new against confirm, then confirm. The first failure shows
// its message and sends nothing. For example, old "a", new "b" and confirm "c" get the mismatch
// message.
if (OldPass.getText().toString().equals("")) {
FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
}
else {
if (NewPass.getText().toString().equals("")) {
FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
}
else {
if (NewPass.getText().toString().equals(ConfirmPass.getText().toString())) {
if (ConfirmPass.getText().toString().equals("")) {
FlutterUtil.showMessage(getApplicationContext(), "Please Fill All Fields");
}
else {
// The dialog stays up until the password listener gets a response or an error.
_Loading(true, "Updating Password");
// Fresh maps are built on every tap, so values from an earlier tap are not reused.
Password_Change_Header = new HashMap<>();
Password_Change_Header.put("host-server", Lorlenix.getString("S_ID", ""));
Password_Change_Map = new HashMap<>();
Password_Change_Map.put("old_pass", OldPass.getText().toString());
Password_Change_Map.put("new_pass", NewPass.getText().toString());
Lorlenix_Password_Change.setHeaders(Password_Change_Header);
Lorlenix_Password_Change.setParams(Password_Change_Map, 0);
// Headers and params are set before the request starts. The "ORBIT" tag reaches the listener as
// _tag, which it ignores.
Lorlenix_Password_Change.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/password_change.php"), "ORBIT", _Lorlenix_Password_Change_request_listener);
Password_Change_Map.clear();
Password_Change_Header.clear();
}
}
else {
FlutterUtil.showMessage(getApplicationContext(), "New Password And Confirm Password Do Not Match");
}
}
}
}
});

_Lorlenix_User_request_listener = new RequestNetwork.RequestListener() {
@Override
public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
// Each field is filled only if its key is present, so a missing key leaves that field as it was. A
// body that isn't a JSON object is shown as it is.
try {
Lorlenix_User_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
if (Lorlenix_User_Map.containsKey("username")) {
UserName.setText(Lorlenix_User_Map.get("username").toString());
}
if (Lorlenix_User_Map.containsKey("email")) {
Email.setText(Lorlenix_User_Map.get("email").toString());
}
if (Lorlenix_User_Map.containsKey("phone")) {
Number.setText(Lorlenix_User_Map.get("phone").toString());
}
} catch (Exception e) {
FlutterUtil.showMessage(getApplicationContext(), _response);
}
// Runs whether or not parsing succeeded, so the dialog opened in initializeLogic always closes
// once the profile request answers.
_Loading(false, "");
}

@Override
public void onErrorResponse(String _tag, String _message) {
// A network error closes the dialog and shows the library's error text. The fields keep whatever
// they held.
_Loading(false, "");
FlutterUtil.showMessage(getApplicationContext(), _message);
}
};

_Lorlenix_Password_Change_request_listener = new RequestNetwork.RequestListener() {
@Override
public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
// The dialog is dismissed before the body is parsed. The response is reused in Password_Change_Map, replacing the
// request params.
_Loading(false, "");
// Any status other than exactly "success", a missing status or a body that isn't JSON is reported
// as a failure.
try {
Password_Change_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
if (Password_Change_Map.get("status").toString().equals("success")) {
FlutterUtil.showMessage(getApplicationContext(), "Password updated successfully");
}
else {
FlutterUtil.showMessage(getApplicationContext(), "Failed to update password");
}
} catch (Exception e) {
FlutterUtil.showMessage(getApplicationContext(), "Failed to update password");
}
}

@Override
public void onErrorResponse(String _tag, String _message) {
_Loading(false, "");
// Shows a fixed text here rather than _message.
FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
}
};
}

private void initializeLogic() {
// setStatusBarColor exists only from API 21, so older devices keep their default status bar.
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
// Sets the app-wide default to light mode, so dark theme settings are ignored.
AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
// Each call loads the asset again. A missing font file makes createFromAsset throw, which stops
// onCreate.
Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
UserName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Email.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Number.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Tv3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
OldPass.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
NewPass.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
ConfirmPass.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
Tv4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/orbit.ttf"), Typeface.NORMAL);
((TextInputLayout)findViewById(R.id.TL1)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
((TextInputLayout)findViewById(R.id.TL2)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
((TextInputLayout)findViewById(R.id.TL3)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
((TextInputLayout)findViewById(R.id.TL4)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
((TextInputLayout)findViewById(R.id.TL5)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
((TextInputLayout)findViewById(R.id.TL6)).setTypeface(Typeface.createFromAsset(getAssets(),"fonts/orbit.ttf"));
// A radius of 360 is larger than the button's half-height, so the button draws as a pill. A stroke
// width of 0 draws no border.
_RippleRound(Change, "#1B1D1C", "#FFFFFF", 360, 0, "#FFFFFF");
// Opened here and closed by the user listener. On first display onStart runs after onCreate, so
// the profile request is always made while this dialog is showing.
_Loading(true, "Loading profile...");
}

@Override
public void onBackPressed() {
finish();
overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
}

@Override
protected void onDestroy() {
super.onDestroy();
_timer.cancel();
}

@Override
public void onStart() {
super.onStart();
// onStart runs every time the screen becomes visible, so the profile is fetched again each time.
// The dialog is only opened from onCreate, though. Lorlenix_User_Map serves as the header map here
// and later holds the parsed response.
Lorlenix_User_Map = new HashMap<>();
Lorlenix_User_Map.put("host-server", Lorlenix.getString("S_ID", ""));
Lorlenix_User.setHeaders(Lorlenix_User_Map);
Lorlenix_User.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/userget.php"), "User-S", _Lorlenix_User_request_listener);
Lorlenix_User_Map.clear();
}

/**
 * Gives _view a ripple background whose content is a rounded rectangle filled with _focus. The
 * ripple colour comes from _pressed.
 */
public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
              GG.setColor(Color.parseColor(_focus));
              GG.setCornerRadius((float)_round);
              // Strips any "#" and adds one back, so "FFFFFF" and "#FFFFFF" both parse.
              GG.setStroke((int)_stroke,Color.parseColor("#"+_strokeColor.replace("#", "")));
              // A single empty state set matches every state, so _pressed is the ripple colour at
              // all times.
              android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_pressed)});
              android.graphics.drawable.RippleDrawable RI = new android.graphics.drawable.RippleDrawable(RE, GG, null);
              _view.setBackground(RI);
}

/**
 * With true, shows the shared dialog with _message, creating it on first use. It cannot be
 * cancelled by the back key or by an outside touch. With false, dismisses it if it exists.
 */
public void _Loading(final boolean _status, final String _message) {
if (_status) {
if (prog == null) {
prog = new ProgressDialog(this);
prog.setMax(100);
prog.setIndeterminate(true);
prog.setCancelable(false);
prog.setCanceledOnTouchOutside(false);
}
// The message is set on every call, so a reused dialog shows the new text.
prog.setMessage(_message);
prog.show();
try {
int colorPr = Color.parseColor("#147368");
// Looks up the platform's built-in "progress" view id to reach the spinner inside the dialog. If
// no spinner is found, or any step throws, the spinner keeps its default colour.
int resId = getResources().getIdentifier("progress", "id", "android");
android.widget.ProgressBar progress = prog.findViewById(resId);
if (progress != null) {
progress.getIndeterminateDrawable().setColorFilter(colorPr, android.graphics.PorterDuff.Mode.SRC_IN);
}
} catch(Exception e){}
}
else {
if (prog != null) {
prog.dismiss();
}
}
}

}
