/*
 * Runs a three-step password reset: the email panel asks the server for a code, the four-box panel
 * checks the code, and the new-password panel submits the change. initialize and initializeLogic
 * show one of the three panels at a time (SndCodeBg, VerifyCdBg, NewPassSetBg), and each request
 * listener switches panels. Every request is a POST to the "URL" value from shared preferences
 * plus a fixed path, and each RequestNetwork client has its own listener, which reads the reply by
 * substring match and, for some replies, by Gson parsing. The steps share the Email field text,
 * the "USER FORGET FCM" preference saved on verification and sent with the new password, and one
 * Timer that drives cooldown countdowns, a short button delay and the back-press window.
 */
package com.lorlenix.khelozone;

import android.accounts.AccountManager;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds every view and request client as a field, so the listeners built in initialize can reach
 * any panel when a reply arrives.
 */
public class LorlenixForgotActivity extends AppCompatActivity {

    /**
     * One Timer thread runs every delayed or repeating task here; each task posts its UI work
     * through runOnUiThread, and onDestroy cancels the whole timer.
     */
    private Timer _timer = new Timer();

    private LinearLayout NewPassSetBg;
    private LinearLayout SndCodeBg;
    private LinearLayout VerifyCdBg;
    private ImageView imageview5;
    private TextView textview24;
    private TextView textview25;
    private TextView textview27;
    private LinearLayout Bg4;
    private LinearLayout Bg5;
    private LinearLayout SetPassbUtton;
    private ProgressBar progressbar4;
    private EditText NewPass;
    private EditText ConrifmPass;
    private TextView textview29;
    private ImageView imageview1;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private EditText Email;
    private LinearLayout linear2;
    private LinearLayout Send;
    private ProgressBar Load1;
    private TextView textview5;
    private TextView Tv3;
    private LinearLayout linear10;
    private ImageView imageview4;
    private TextView textview18;
    private TextView textview19;
    private TextView textview20;
    private TextView textview21;
    private LinearLayout otp_bg;
    private LinearLayout VerifyCodeButton;
    private ProgressBar progressbar3;
    private TextView Resend;
    private LinearLayout otp_1;
    private LinearLayout otp_2;
    private LinearLayout otp_3;
    private LinearLayout otp_4;
    private EditText otp1;
    private EditText otp2;
    private EditText otp3;
    private EditText otp4;
    private TextView textview23;
    /**
     * Preferences file that supplies the server base "URL", receives the "Rate" flag, and carries
     * "USER FORGET FCM" from the verify step to the set-password step.
     */
    private SharedPreferences Lorlenix;
    /**
     * Each of the four clients is paired with its own listener field below, so the same endpoint
     * can be called by Forgot and RS with different reply handling.
     */
    private RequestNetwork Forgot;
    private RequestNetwork VerifyCode;
    private RequestNetwork RS;
    private RequestNetwork Change_Pass;
    private ProgressDialog prog;

    /**
     * Parameter map for forget.php; it is rebuilt with the current email before each send, so no
     * stale email is reused.
     */
    private HashMap<String, Object> Lorlenix_Forgot = new HashMap<>();
    private HashMap<String, Object> forgot = new HashMap<>();
    private HashMap<String, Object> Get_OTP = new HashMap<>();
    private String Code = "";
    /**
     * Seconds left in the cooldown shown on Send or Resend; set from the server's "time" value and
     * decreased by one on each countdown tick.
     */
    private double Count = 0;
    private HashMap<String, Object> Cooldown_Map = new HashMap<>();
    private HashMap<String, Object> cdVerify = new HashMap<>();
    private HashMap<String, Object> Verify_Map = new HashMap<>();
    private HashMap<String, Object> Change_Pass_Map = new HashMap<>();
    /**
     * Back-press flag: 1 means a first press happened within roughly the last second, 0 otherwise.
     */
    private double Exit = 0;
    /**
     * A single Intent reused for every jump to the login screen; only its target class is set
     * before each start.
     */
    private Intent Goo = new Intent();
    /**
     * The countdown task now running, if any; it cancels itself at zero, and the RS listener
     * cancels it before starting a new one.
     */
    private TimerTask CountdownTask;
    /**
     * Latest one-shot task, used both for the Send button's short delay and for clearing the
     * back-press flag.
     */
    private TimerTask Time;
    private RequestNetwork.RequestListener _Forgot_request_listener;
    private RequestNetwork.RequestListener _VerifyCode_request_listener;
    private RequestNetwork.RequestListener _RS_request_listener;
    private RequestNetwork.RequestListener _Change_Pass_request_listener;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.lorlenix_forgot);
        // Views are looked up and listeners built before initializeLogic, which styles those same
        // views and would otherwise work on null fields.
        initialize(_savedInstanceState);
        FirebaseApp.initializeApp(this);
        initializeLogic();
    }

    private void initialize(Bundle _savedInstanceState) {

        NewPassSetBg = findViewById(R.id.NewPassSetBg);
        SndCodeBg = findViewById(R.id.SndCodeBg);
        VerifyCdBg = findViewById(R.id.VerifyCdBg);
        imageview5 = findViewById(R.id.imageview5);
        textview24 = findViewById(R.id.textview24);
        textview25 = findViewById(R.id.textview25);
        textview27 = findViewById(R.id.textview27);
        Bg4 = findViewById(R.id.Bg4);
        Bg5 = findViewById(R.id.Bg5);
        SetPassbUtton = findViewById(R.id.SetPassbUtton);
        progressbar4 = findViewById(R.id.progressbar4);
        NewPass = findViewById(R.id.NewPass);
        ConrifmPass = findViewById(R.id.ConrifmPass);
        textview29 = findViewById(R.id.textview29);
        imageview1 = findViewById(R.id.imageview1);
        textview1 = findViewById(R.id.textview1);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);
        textview4 = findViewById(R.id.textview4);
        Email = findViewById(R.id.Email);
        linear2 = findViewById(R.id.linear2);
        Send = findViewById(R.id.Send);
        Load1 = findViewById(R.id.Load1);
        textview5 = findViewById(R.id.textview5);
        Tv3 = findViewById(R.id.Tv3);
        linear10 = findViewById(R.id.linear10);
        imageview4 = findViewById(R.id.imageview4);
        textview18 = findViewById(R.id.textview18);
        textview19 = findViewById(R.id.textview19);
        textview20 = findViewById(R.id.textview20);
        textview21 = findViewById(R.id.textview21);
        otp_bg = findViewById(R.id.otp_bg);
        VerifyCodeButton = findViewById(R.id.VerifyCodeButton);
        progressbar3 = findViewById(R.id.progressbar3);
        Resend = findViewById(R.id.Resend);
        otp_1 = findViewById(R.id.otp_1);
        otp_2 = findViewById(R.id.otp_2);
        otp_3 = findViewById(R.id.otp_3);
        otp_4 = findViewById(R.id.otp_4);
        otp1 = findViewById(R.id.otp1);
        otp2 = findViewById(R.id.otp2);
        otp3 = findViewById(R.id.otp3);
        otp4 = findViewById(R.id.otp4);
        textview23 = findViewById(R.id.textview23);
        // Reads return "" when a key is missing; for "URL" that leaves only the endpoint path as
        // the request address.
        Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
        Forgot = new RequestNetwork(this);
        VerifyCode = new RequestNetwork(this);
        RS = new RequestNetwork(this);
        Change_Pass = new RequestNetwork(this);
        // The code is sent only when all four boxes hold text; if any box is empty the tap does
        // nothing and shows no message.
        VerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                if (!otp1.getText().toString().equals("") && (!otp2.getText().toString().equals("") && (!otp3.getText().toString().equals("") && !otp4.getText().toString().equals("")))) {
                    cdVerify = new HashMap<>();
                    cdVerify.put("email", Email.getText().toString());
                    // Box texts are joined in box order, so boxes holding 4, 7, 0, 2 send "4702";
                    // the nested concat calls do not change that order.
                    cdVerify.put("otp", otp1.getText().toString().concat(otp2.getText().toString().concat(otp3.getText().toString()).concat(otp4.getText().toString())));
                    VerifyCode.setParams(cdVerify, 0);
                    VerifyCode.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/forget/verifycode.php"), "S", _VerifyCode_request_listener);
                    cdVerify.clear();
                }
            }
        });

        SetPassbUtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Only equality is checked here, so two empty fields also pass and are sent.
                if (NewPass.getText().toString().equals(ConrifmPass.getText().toString())) {
                    Change_Pass_Map = new HashMap<>();
                    Change_Pass_Map.put("newpass", ConrifmPass.getText().toString());
                    // This is the value the verify listener stored after a successful code check;
                    // if none was stored, the default "" is sent.
                    Change_Pass_Map.put("user_fcm", Lorlenix.getString("USER FORGET FCM", ""));
                    Change_Pass.setParams(Change_Pass_Map, 0);
                    Change_Pass.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/forget/rst_pass.php"), "S", _Change_Pass_request_listener);
                    Change_Pass_Map.clear();
                    // The button stays hidden behind the spinner until the change-password
                    // listener restores it on either a reply or a network error.
                    progressbar4.setVisibility(View.VISIBLE);
                    SetPassbUtton.setVisibility(View.GONE);
                } else {
                    FlutterUtil.showMessage(getApplicationContext(), "new password and confirm password not match");
                }
            }
        });

        // Calls the same endpoint as Send, but its reply goes to the RS listener, which updates
        // only the Resend label and its cooldown and never switches panels.
        Resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Lorlenix_Forgot = new HashMap<>();
                Lorlenix_Forgot.put("email", Email.getText().toString());
                RS.setParams(Lorlenix_Forgot, 0);
                RS.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/forget/forget.php"), "Fogot Alex", _RS_request_listener);
                forgot.clear();
            }
        });

        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Send acts on its label: with "SEND CODE" it requests a code; with any other
                // label, such as "CONTINUE" set when a cooldown ends, it only turns the label back
                // into "SEND CODE" after a short delay, so the next tap sends.
                if (Tv3.getText().toString().equals("SEND CODE")) {
                    Lorlenix_Forgot = new HashMap<>();
                    Lorlenix_Forgot.put("email", Email.getText().toString());
                    Forgot.setParams(Lorlenix_Forgot, 0);
                    Forgot.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/forget/forget.php"), "Fogot Alex", _Forgot_request_listener);
                    forgot.clear();
                    Send.setVisibility(View.GONE);
                    Load1.setVisibility(View.VISIBLE);
                } else {
                    // An empty email marks the field with an error and leaves the button visible,
                    // so no delay and no label change happen.
                    if (Email.getText().toString().equals("")) {
                        Email.setError("Email Is Required");
                    } else {
                        Send.setVisibility(View.GONE);
                        Load1.setVisibility(View.VISIBLE);
                        Time = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Tv3.setText("SEND CODE");
                                        Send.setVisibility(View.VISIBLE);
                                        Load1.setVisibility(View.GONE);
                                    }
                                });
                            }
                        };
                        // After 600 ms the spinner is swapped back for the button, now labelled
                        // "SEND CODE"; no request is made in this branch.
                        _timer.schedule(Time, 600);
                    }
                }
            }
        });

        otp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
            }
        });

        // The first box keeps one character and then moves focus to the first empty later box; for
        // example, with box 2 filled and box 3 empty, typing here focuses box 3.
        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
                String _text = _charSeq.toString();
                if (!_text.equals("")) {
                    if (_text.length() > 1) {
                        // Setting the trimmed text fires this watcher again with a single
                        // character, which skips the trim and runs the focus step once more.
                        otp1.setText(_text.substring(0, 1));
                    }
                    if (otp2.getText().toString().equals("")) {
                        otp2.requestFocus();
                    } else {
                        if (otp3.getText().toString().equals("")) {
                            otp3.requestFocus();
                        } else {
                            if (otp4.getText().toString().equals("")) {
                                otp4.requestFocus();
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
            }

            @Override
            public void afterTextChanged(Editable _editable) {
            }
        });

        // The second box moves focus forward to the first empty of boxes 3 and 4, stays put when
        // both are full, and returns focus to box 1 when it is cleared.
        otp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
                String _text = _charSeq.toString();
                if (!_text.equals("")) {
                    if (!otp3.getText().toString().equals("")) {
                        if (!otp4.getText().toString().equals("")) {
                        } else {
                            otp4.requestFocus();
                        }
                    } else {
                        otp3.requestFocus();
                    }
                    // Trimming runs after the focus move; the setText call re-enters this watcher
                    // with one character.
                    if (_text.length() > 1) {
                        otp2.setText(_text.substring(0, 1));
                    }
                } else {
                    otp1.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
            }

            @Override
            public void afterTextChanged(Editable _editable) {
            }
        });

        // The third box always moves focus to box 4 once it has text and back to box 2 when
        // cleared, so deletions walk focus backward one box at a time.
        otp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
                String _text = _charSeq.toString();
                if (!_text.equals("")) {
                    otp4.requestFocus();
                    if (_text.length() > 1) {
                        otp3.setText(_text.substring(0, 1));
                    }
                } else {
                    otp2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
            }

            @Override
            public void afterTextChanged(Editable _editable) {
            }
        });

        // The last box has no box after it, so it only trims to one character and sends focus back
        // to box 3 when cleared.
        otp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
                String _text = _charSeq.toString();
                if (!_text.equals("")) {
                    if (_text.length() > 1) {
                        otp4.setText(_text.substring(0, 1));
                    }
                } else {
                    otp3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
            }

            @Override
            public void afterTextChanged(Editable _editable) {
            }
        });

        // Opens the login screen over this one without finishing it, so back navigation can return
        // here.
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                Goo.setClass(getApplicationContext(), LorlenixLoginActivity.class);
                startActivity(Goo);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Handles the reply to the first code request: a success switches to the code panel, and a
        // cooldown reply starts a countdown on the Send button.
        _Forgot_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
                // A screen closed before the reply starts nothing on its cancelled timer.
                if (isDestroyed()) return;
                // A substring test, so any body that contains the phrase, plain text or JSON,
                // counts as success.
                if (_response.contains("OTP sent successfully")) {
                    // "Rate" is written "False" on success and "True" on a cooldown reply; this
                    // class only writes it.
                    Lorlenix.edit().putString("Rate", "False").commit();
                    Send.setVisibility(View.GONE);
                    SndCodeBg.setVisibility(View.GONE);
                    NewPassSetBg.setVisibility(View.GONE);
                    VerifyCdBg.setVisibility(View.VISIBLE);
                    FlutterUtil.showMessage(getApplicationContext(), "OTP sent successfully");
                    // Send is shown again and the spinner hidden, even though the email panel
                    // holding it is now hidden.
                    Send.setVisibility(View.VISIBLE);
                    Load1.setVisibility(View.GONE);
                    // A second forget.php request is sent at once through RS, so the Resend label
                    // reacts to its reply: a cooldown reply starts the Resend countdown, and a
                    // success shows the sent message again.
                    Lorlenix_Forgot = new HashMap<>();
                    Lorlenix_Forgot.put("email", Email.getText().toString());
                    RS.setParams(Lorlenix_Forgot, 0);
                    RS.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/forget/forget.php"), "Fogot Alex", _RS_request_listener);
                    forgot.clear();
                    // Boxes are emptied for a fresh code; the focus request goes to the first
                    // box's container layout, not to its EditText.
                    otp1.setText("");
                    otp2.setText("");
                    otp3.setText("");
                    otp4.setText("");
                    otp_1.requestFocus();
                } else {
                    // A body that mentions "time" is read as a JSON map whose "time" value is the
                    // cooldown count. Any other body, or one that isn't such a map, is shown to the
                    // user as it is.
                    if (_response.contains("time")) {
                        try {
                            // Gson reads JSON numbers in an Object map as Double, so {"time":60}
                            // gives 60.0, whose text "60.0" parses back to 60.0. A missing "time"
                            // makes get return null, and the toString call then throws, which
                            // lands in the catch below.
                            Cooldown_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                            Count = Double.parseDouble(Cooldown_Map.get("time").toString());
                            // The first tick runs at once, so the label shows Count minus one
                            // right away. With time 3 the labels are "Send again 2" at 0 ms and
                            // "Send again 1" at 900 ms; at 1800 ms Count reaches 0, Send is
                            // enabled again and the label becomes "CONTINUE".
                            CountdownTask = new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Count--;
                                            // The cast to long drops any fraction, so the label
                                            // always shows a whole number.
                                            Tv3.setText("Send again ".concat(String.valueOf((long) (Count))));
                                            if (Count == 0) {
                                                Send.setEnabled(true);
                                                CountdownTask.cancel();
                                                // The reset to 120 is never shown; the next cooldown
                                                // reply overwrites Count before another countdown
                                                // starts.
                                                Count = 120;
                                                Tv3.setText("CONTINUE");
                                            }
                                        }
                                    });
                                }
                            };
                            // Ticks are 900 ms apart, so a cooldown of N takes (N − 1) × 900 ms to
                            // reach zero.
                            _timer.scheduleAtFixedRate(CountdownTask, 0, 900);
                            Lorlenix.edit().putString("Rate", "True").commit();
                            SndCodeBg.setVisibility(View.VISIBLE);
                            NewPassSetBg.setVisibility(View.GONE);
                            VerifyCdBg.setVisibility(View.GONE);
                            Send.setVisibility(View.VISIBLE);
                            Load1.setVisibility(View.GONE);
                            // Send stays disabled until the countdown reaches zero, where the tick
                            // turns it back on.
                            Send.setEnabled(false);
                        } catch (Exception e) {
                            FlutterUtil.showMessage(getApplicationContext(), _response);
                            Send.setVisibility(View.VISIBLE);
                            Load1.setVisibility(View.GONE);
                        }
                    } else {
                        FlutterUtil.showMessage(getApplicationContext(), _response);
                        Send.setVisibility(View.VISIBLE);
                        Load1.setVisibility(View.GONE);
                    }
                }
            }

            // A failed request gives a generic message and restores the button, so the user can
            // tap again.
            @Override
            public void onErrorResponse(String _tag, String _message) {
                FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
                Send.setVisibility(View.VISIBLE);
                Load1.setVisibility(View.GONE);
            }
        };

        _VerifyCode_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
                // A success reply is parsed as JSON, the code panel gives way to the new-password
                // panel, and the server's "user_fcm" value is kept for the next step.
                if (_response.contains("OTP verified successfully")) {
                    Verify_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    VerifyCdBg.setVisibility(View.GONE);
                    SndCodeBg.setVisibility(View.GONE);
                    NewPassSetBg.setVisibility(View.VISIBLE);
                    FlutterUtil.showMessage(getApplicationContext(), "OTP verified successfully");
                    otp1.setText("");
                    otp2.setText("");
                    otp3.setText("");
                    otp4.setText("");
                    // commit writes synchronously, so the value is stored before the user can
                    // reach the set-password button that reads it.
                    Lorlenix.edit().putString("USER FORGET FCM", Verify_Map.get("user_fcm").toString()).commit();
                    otp_1.requestFocus();
                } else {
                    FlutterUtil.showMessage(getApplicationContext(), _response);
                    otp1.setText("");
                    otp2.setText("");
                    otp3.setText("");
                    otp4.setText("");
                    otp_1.requestFocus();
                }
            }

            // Nothing happens on a network failure here; the verify step shows no spinner, so
            // there is no button state to restore.
            @Override
            public void onErrorResponse(String _tag, String _message) {

            }
        };

        // Handles replies to code requests sent by Resend, and the extra request sent after a
        // first success; it only changes the Resend label, its cooldown and the code boxes.
        _RS_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
                if (isDestroyed()) return;
                if (_response.contains("OTP sent successfully")) {
                    FlutterUtil.showMessage(getApplicationContext(), "OTP sent successfully");
                    otp1.setText("");
                    otp2.setText("");
                    otp3.setText("");
                    otp4.setText("");
                    otp_1.requestFocus();
                } else {
                    // A body without "OTP sent successfully" is read as JSON holding a "time"
                    // entry; any other body is shown as it is.
                    try {
                        Cooldown_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        Count = Double.parseDouble(Cooldown_Map.get("time").toString());
                        // A countdown still running from an earlier reply stops, so only one counts.
                        if (CountdownTask != null) CountdownTask.cancel();
                        CountdownTask = new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Count--;
                                        // Resend is disabled on every tick and re-enabled only at
                                        // zero, so the label reads "Send Again 59", "Send Again
                                        // 58" and so on until it shows "RESEND CODE".
                                        Resend.setText("Send Again ".concat(String.valueOf((long) (Count))));
                                        Resend.setEnabled(false);
                                        if (Count == 0) {
                                            Resend.setEnabled(true);
                                            CountdownTask.cancel();
                                            Count = 120;
                                            Resend.setText("RESEND CODE");
                                        }
                                    }
                                });
                            }
                        };
                        _timer.scheduleAtFixedRate(CountdownTask, 0, 900);
                    } catch (Exception e) {
                        FlutterUtil.showMessage(getApplicationContext(), _response);
                    }
                }
            }

            // Network failures on a resend are ignored; the Resend label and its enabled state
            // stay as they were.
            @Override
            public void onErrorResponse(String _tag, String _message) {

            }
        };

        _Change_Pass_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
                // Unlike the other listeners this needs an exact match, so a body with extra
                // whitespace or JSON around the phrase takes the error branch and is shown to the
                // user.
                if (_response.equals("Password updated successfully")) {
                    FlutterUtil.showMessage(getApplicationContext(), "Password reset successfully");
                    // On success the login screen opens and this activity finishes, so back from
                    // login does not return to the reset flow.
                    Goo.setClass(getApplicationContext(), LorlenixLoginActivity.class);
                    startActivity(Goo);
                    finish();
                    overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
                } else {
                    FlutterUtil.showMessage(getApplicationContext(), _response);
                }
                // Runs after both branches, so the button always comes back; on success the
                // activity is already finishing.
                progressbar4.setVisibility(View.GONE);
                SetPassbUtton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErrorResponse(String _tag, String _message) {
                FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
                progressbar4.setVisibility(View.GONE);
                SetPassbUtton.setVisibility(View.VISIBLE);
            }
        };
    }

    private void initializeLogic() {

        // Elevation is in pixels; it gives the three action buttons a shadow over their panels.
        VerifyCodeButton.setElevation(20);
        Send.setElevation(20);
        SetPassbUtton.setElevation(20);
        // Each anonymous GradientDrawable subclass adds a getIns helper that configures itself and
        // returns itself, so a styled drawable fits in one expression; a radius of 360 with an
        // opaque fill gives a pill shape.
        Send.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(360, 0xffE57373));
        VerifyCodeButton.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(360, 0xffE57373));
        SetPassbUtton.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b) {
                this.setCornerRadius(a);
                this.setColor(b);
                return this;
            }
        }.getIns(360, 0xffE57373));
        // Spinners start hidden, and each button handler shows its spinner only while a request is
        // pending; all three get the same dark tint.
        Load1.setVisibility(View.GONE);
        progressbar3.setVisibility(View.GONE);
        progressbar4.setVisibility(View.GONE);
        _ProgressColors(Load1, "#48454E");
        _ProgressColors(progressbar3, "#48454E");
        _ProgressColors(progressbar4, "#48454E");

        // From API 21, the status bar is made transparent, and the layout-fullscreen flag lets
        // content draw behind it, with the light-bar flag asking for dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The Email field never keeps focus; gaining it opens the system account picker limited to
        // Google accounts, and request code 94 ties the result to onActivityResult.
        Email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clear focus to remove cursor
                    Email.clearFocus();

                    Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
                    startActivityForResult(intent, 94);
                }
            }
        });
        // The four code boxes get the same outline: radius 10, a 4-pixel gray stroke and a
        // transparent fill.
        otp_1.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(10, 4, 0xff9E9E9E, Color.TRANSPARENT));

        otp_2.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(10, 4, 0xff9E9E9E, Color.TRANSPARENT));

        otp_3.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(10, 4, 0xff9E9E9E, Color.TRANSPARENT));

        otp_4.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(10, 4, 0xff9E9E9E, Color.TRANSPARENT));

        // The two password field backgrounds use a slightly larger radius and a thinner stroke
        // than the code boxes, on a white fill.
        Bg5.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(15, 3, 0xff9E9E9E, Color.WHITE));

        Bg4.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int a, int b, int c, int d) {
                this.setCornerRadius(a);
                this.setStroke(b, c);
                this.setColor(d);
                return this;
            }
        }.getIns(15, 3, 0xff9E9E9E, Color.WHITE));

        // The flow always starts on the email panel, with the code and new-password panels hidden.
        VerifyCdBg.setVisibility(View.GONE);
        SndCodeBg.setVisibility(View.VISIBLE);
        NewPassSetBg.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick from the picker fills the field; a cancelled pick leaves Email
        // unchanged. "authAccount" is the AccountManager extra that carries the chosen account
        // name.
        if (requestCode == 94 && resultCode == RESULT_OK) {
            String email = data.getStringExtra("authAccount");
            Email.setText(email);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops every scheduled countdown and delay, so no task touches the
        // views after the screen is gone.
        _timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // A second press within the window opens login and closes every activity in this task; a
        // first press only shows the hint and arms the flag.
        if (Exit == 1) {
            Goo.setClass(getApplicationContext(), LorlenixLoginActivity.class);
            startActivity(Goo);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finishAffinity();
        } else {
            FlutterUtil.showMessage(getApplicationContext(), "Press Once Again To Exit");
            Exit = 1;
        }
        // Every press schedules a reset of the flag after 1000 ms; for example, a press at 0 ms
        // and another at 800 ms exits, while a press at 1200 ms only shows the hint again.
        Time = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Exit = 0;
                    }
                });
            }
        };
        _timer.schedule(Time, 1000);
    }

    /**
     * Builds a rounded background with a border, wrapped in a ripple of the pressed color. The
     * single empty state set matches every view state, so the ripple color always applies. The
     * stroke color works with or without a leading '#', so "9E9E9E" and "#9E9E9E" give the same
     * color, while _focus and _pressed must already include it; a malformed color string makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
        GradientDrawable GG = new GradientDrawable();
        GG.setColor(Color.parseColor(_focus));
        GG.setCornerRadius((float) _round);
        GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));

        int[][] states = new int[][]{new int[]{}};
        int[] colors = new int[]{Color.parseColor(_pressed)};
        RippleDrawable ripdr = new RippleDrawable(new ColorStateList(states, colors), GG, null);
        _view.setBackground(ripdr);
    }

    /**
     * SRC_IN replaces the spinner's own colors with the given color while keeping its shape; it
     * changes only the indeterminate drawable, so a determinate progress bar would keep its
     * colors.
     */
    public void _ProgressColors(final ProgressBar _progressbar, final String _color) {
        _progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
    }

}
