/*
 * Gathers static helpers for the app's screens: loading AdMob interstitials, checking connectivity
 * and Google Play services, and setting Bangla text on older platforms. They also open Play Store,
 * email and share intents with fallbacks, and read or write default SharedPreferences with a fixed
 * default per getter. The ad helpers share the static iAd field, so each call replaces the
 * interstitial built by the call before, and their listeners set Constants.isAdloaded to true on
 * load. Most intent helpers first check for a connected network and show a toast instead when
 * there is none.
 */
package com.melvolio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.selteria.android.MainActivity;
import com.selteria.urdu.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.List;

@SuppressLint({"NewApi", "DefaultLocale", "InlinedApi"})
public class MyUtils {

    public static final String DEVELOPER_ID = "Example+Developer";
    // Replaced on every call to initializeAdMob or showAdvertisement1, so it holds the
    // interstitial built most recently.
    public static InterstitialAd iAd;

    // Overwritten by each Bangla text call, which loads the typeface from the assets anew every
    // time.
    private static Typeface font_bn = null;

    /* ========================================================================= */
    /*                 !!! Start for Advertisement !!!                          */
    /* ========================================================================= */

    public static void showAdvertisement(Activity act) {
        // Offline, nothing is stored or loaded. Online, the count read here (0 when the key is
        // absent) is committed under the same key and an interstitial starts loading; this method
        // does not show it.
        int openCount = PreferenceManager.getDefaultSharedPreferences(act).getInt("OpenCount", 0);
        if (isNetworkAvailable(act)) {
            PreferenceManager.getDefaultSharedPreferences(act).edit().putInt("OpenCount", openCount).commit();
            initializeAdMob(act);
        }
    }

    // Builds and loads an interstitial without showing it; iAd keeps it, and Constants.isAdloaded
    // turns true once it has loaded. Loading is asynchronous, so the listener runs after loadAd
    // has returned.
    public static void initializeAdMob(final Context ctx) {
        // Create the interstitial.
        iAd = new InterstitialAd(ctx);
        iAd.setAdUnitId(Constants.AD_UNIT_ID);
        iAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("DREG", "Ad loaded successfully");
                Constants.isAdloaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorString = String.format("Failed to load ad : " + getAdMobErrorReason(errorCode));
                Log.i("TAG", errorString);
            }
        });
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        iAd.loadAd(adRequest);
    }

    // Same setup as initializeAdMob, except that the ad is shown as soon as it loads.
    public static void showAdvertisement1(final Context ctx) {
        // Create the interstitial.
        iAd = new InterstitialAd(ctx);
        iAd.setAdUnitId(Constants.AD_UNIT_ID);
        iAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("DREG", "Ad loaded successfully");
                Constants.isAdloaded = true;
                // show() acts on the static field as it stands when this callback runs, which is
                // the most recently created interstitial and not necessarily the one this listener
                // was attached to.
                iAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorReason = getAdMobErrorReason(errorCode);
                String errorString = String.format("Failed to load ad : " + errorReason);
                Log.i("TAG", errorString);
            }
        });
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        iAd.loadAd(adRequest);

    }

    // Maps the four listed AdRequest error codes to short text; any other code keeps the default.
    // Example: ERROR_CODE_NO_FILL gives no fill, while an unlisted code gives unknown error.
    public static String getAdMobErrorReason(int errorCode) {
        String errorReason = "unknown error";
        switch (errorCode) {
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "internal error";
                break;
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "invalid request";
                break;
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "network Error";
                break;
            case com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "no fill";
                break;
        }
        return errorReason;
    }

    /* ========================================================================= */
    /*                        !!! End for Advertisement !!!                      */
    /* ========================================================================= */
    public static boolean isNetEnabled(Context con) {
        // Reports whether the location service's network provider is enabled. That is a location
        // setting and says nothing about whether a data connection is up.
        LocationManager locMgr = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        boolean isNetEnabled = locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isNetEnabled;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method for check Google Play Service supported or not
    ///////////////////////////////////////////////////////////////////////////
    public static boolean isGooglePlayServiceAvailable(Context con) {
// Check Google Play Service available
        int gservice = GooglePlayServicesUtil.isGooglePlayServicesAvailable(con);
        // Any status other than SUCCESS, such as services that are missing or out of date, gives
        // false.
        if (gservice == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context mcon) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mcon.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, which yields false rather
        // than a NullPointerException.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Tries Wi-Fi, then mobile data, then whatever network is active, and returns true at the
    // first one that is connected. getNetworkInfo can return null for a network type the device
    // lacks, hence the null checks. Any exception thrown along the way leaves the result false.
    public static boolean hasConnection(Context cont) {

        ConnectivityManager cm = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connection = false;

        try {
            {

                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetwork != null && wifiNetwork.isConnected()) {
                    connection = true;
                    return connection;
                }

                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetwork != null && mobileNetwork.isConnected()) {
                    connection = true;
                    return connection;
                }

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    connection = true;
                    return connection;
                }
            }
        } catch (Exception e) {

        }
        return connection;
    }

    public static boolean isServerAvailable(String hostaddr) {
        try {
            // A String never equals an InetAddress, so this test passes whenever getByName
            // returns. The result is true whenever the name resolves, and false when resolution
            // throws.
            if (!"".equals(InetAddress.getByName(hostaddr))) {
                // Return true when the host name could be resolved
                return true;
            }
        } catch (UnknownHostException e) {
        } catch (Exception e) {
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method for Text view Bangla Text only
    ///////////////////////////////////////////////////////////////////////////
    public static void setMyBanglaText(Activity act, TextView txt, String text) {
        // Below SDK 16 the text is drawn in the bundled font after passing through
        // BanglaHandler.formatBangla, trimmed before and after, with line spacing of 1.5 extra
        // pixels times 1.5. From SDK 16 on, the string is set as it is and the view keeps its
        // current typeface.
        font_bn = Typeface.createFromAsset(act.getAssets(), "fonts/bangla/SutonnyMJ.ttf");
        if (Build.VERSION.SDK_INT < 16) {
            txt.setTypeface(font_bn);
            txt.setText(BanglaHandler.formatBangla(text.trim()).trim());
            txt.setLineSpacing(1.5f, 1.5f);
        } else {
            txt.setText(text);
        }
    }

    public static void setMyBanglaHint(Activity act, TextView txt, String text) {
        // Same steps and the same SDK split as setMyBanglaText.
        font_bn = Typeface.createFromAsset(act.getAssets(), "fonts/bangla/SutonnyMJ.ttf");
        if (Build.VERSION.SDK_INT < 16) {
            txt.setTypeface(font_bn);
            txt.setText(BanglaHandler.formatBangla(text.trim()).trim());
            txt.setLineSpacing(1.5f, 1.5f);
        } else {
            txt.setText(text);
        }
    }

    // Tries the store app's market scheme first. When no activity handles it, the
    // ActivityNotFoundException leads to the web address instead. That fallback startActivity has
    // no catch of its own, so it throws if nothing handles the web address either.
    public static void showOtherApp(Activity act) {
        if (isNetworkAvailable(act)) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=" + DEVELOPER_ID)));
            } catch (ActivityNotFoundException anfe) {
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" + DEVELOPER_ID)));
            }
        } else {
            Toast.makeText(MainActivity.getContext(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    // Opens this app's own store page, found by its package name, with the same market-then-web
    // fallback as showOtherApp.
    public static void rateUs(final Activity act) {
        if (isNetworkAvailable(act)) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + act.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                Log.d("DREG", "catch");
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + act.getPackageName())));
            }
        } else {
            Toast.makeText(act, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method for send Email
    ///////////////////////////////////////////////////////////////////////////
    public static void goForEmail(Activity act) {

        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Dua4Kid Android");
        // This MIME type is what isIntentAvailable and the chooser match apps against.
        email.setType("message/rfc822");
        if (isIntentAvailable(act, email)) {
            act.startActivity(Intent.createChooser(email, "Choose an option: "));
        } else {
            // Older versions still get an empty chooser
            if (Build.VERSION.SDK_INT < 21) {
                act.startActivity(Intent.createChooser(email, ""));
            } else {
                Toast.makeText(act, "No apps can perform this action", Toast.LENGTH_LONG).show();
            }
        }

    }

    // True when at least one activity can take the intent as a default match; an empty list gives
    // false.
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Method for Share
    ///////////////////////////////////////////////////////////////////////////
    public static void share(Activity act) {

        // The shared text is this app's store address, built from its package name.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id="
                                + act.getPackageName());
        sendIntent.setType("text/plain");
        if (isIntentAvailable(act, sendIntent)) {
            // Below SDK 14 the chooser title is a fixed English string; from 14 on it comes from
            // the share_this_app string resource.
            if (Build.VERSION.SDK_INT < 14) {
                act.startActivity(Intent.createChooser(sendIntent, "Share this app: "));
            } else {
                act.startActivity(Intent.createChooser(sendIntent, act.getResources().getString(R.string.share_this_app)));
            }
        } else {
            // Older versions still get an empty chooser
            if (Build.VERSION.SDK_INT < 21) {
                act.startActivity(Intent.createChooser(sendIntent, ""));
            } else {
                Toast.makeText(act, "No apps can perform this action", Toast.LENGTH_LONG).show();
            }
        }

    }

    // Each put helper writes through commit(), which writes synchronously and returns whether the
    // write to storage succeeded.
    public static final boolean putBoolean(Context ctx, String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putBoolean(key, value).commit();
    }

    // A missing key reads as false.
    public static final boolean getBoolean(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false);
    }

    public static final boolean putString(Context ctx, String key, String strValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(key, strValue).commit();
    }

    // A missing key gives an empty string, not null.
    public static final String getString(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, "");
    }

    public static final boolean putInt(Context ctx, String key, int intValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putInt(key, intValue).commit();
    }

    // A missing key gives 4.
    public static final int getInt(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(
                key, 4);
    }

    public static final boolean putFloat(Context ctx, String key,
                                         float floatValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putFloat(key, floatValue).commit();
    }

    // The float getters differ only in the default they return for a missing key; this one gives
    // 25. A key that holds a non-float value makes getFloat throw ClassCastException.
    public static final float getTitleTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 20 + 5);
    }

    public static final float getDuaTextSizeFloat(Context ctx, String key) {
        // The default depends on the platform version, tested from newest down: SDK 18 and up
        // gives 28, SDK 17 gives 26, SDK 14 to 16 gives 30, and anything older gives 26. Example:
        // on SDK 15 with nothing stored, the result is 30.
        if (Build.VERSION.SDK_INT >= 18) {
            return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                    key, 24 + 4);
        } else if (Build.VERSION.SDK_INT >= 17) {
            return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                    key, 24 + 2);
        } else if (Build.VERSION.SDK_INT >= 14) {
            return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                    key, 24 + 6);
        } else {
            return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                    key, 24 + 2);
        }
    }

    // A missing key gives 17.
    public static final float getTransTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 12 + 5);
    }

    // A missing key gives 19.
    public static final float getMeaningTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 15 + 4);
    }

    // A missing key gives 15.
    public static final float getSourceTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 12 + 3);
    }

    // A missing key gives 24.
    public static final float getDetailsNameTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 20 + 4);
    }

    // A missing key gives 18.
    public static final float getDetailsTextSizeFloat(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                key, 14 + 4);
    }

    // link is treated as a package name and put into a store details address, with the same
    // market-then-web fallback as showOtherApp.
    public static void gotoLink(Activity act, String link) {
        if (isNetworkAvailable(act)) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + link)));
            } catch (ActivityNotFoundException anfe) {
                act.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
            }
        } else {
            Toast.makeText(act, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    // DecimalFormat with the pattern 000 pads with leading zeros to at least three digits and
    // never truncates: 7 becomes 007, 42 becomes 042, 1234 stays 1234, and -5 becomes -005.
    public static final String getThreeDigits(int number) {
        String formatText;
        DecimalFormat formatter = new DecimalFormat("000");
        formatText = formatter.format(number);
        return formatText;
    }

    // Returns the dialog without showing it; the caller must call show() and dismiss(). It spins
    // with no progress value, and the user can cancel it.
    public static final ProgressDialog getProgressDialogBar(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Processing ...");
        progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        return progressDialog;
    }

    public static void showToast(Context mcon, String message, boolean isShort) {
        if (isShort) {
            Toast.makeText(mcon, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mcon, message, Toast.LENGTH_LONG).show();
        }
    }

    // Returns false rather than throwing when the file is missing, is a non-empty directory, or
    // cannot be removed.
    public static boolean deleteFile(String fullPath) {
        File file = new File(fullPath);
        return file.delete();
    }

    // Plays the notification sound on the alarm stream, and only when the alarm volume is above
    // zero. The player is released when the sound ends, or at once when it is not played.
    public static void playSound(Context context)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mMediaPlayer = new MediaPlayer();

        mMediaPlayer.setDataSource(context, soundUri);
        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setLooping(false);
            // prepare() loads the sound synchronously and must come before start(). The completion
            // listener then releases the player, so each call cleans up after itself.
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mMediaPlayer.start();
        } else {
            mMediaPlayer.release();
        }
    }

    // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
    // that becomes false. Flags of 0 ask for no extra data.
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isAppInstalled = false;
        PackageManager pm = context.getPackageManager();

        try {
            pm.getApplicationInfo(packageName, 0);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

    // Unlike gotoLink, there is no web fallback here: without a store app the user gets a toast.
    public static void gotoPlaystoreLink(Activity act, String link) {
        if (isNetworkAvailable(act)) {
            try {
                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(act, "Playstore is not installed on your device.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(act, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
