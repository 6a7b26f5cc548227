/*
 * Holds app-wide values in static fields: fixed settings key names, rating and ad thresholds, the
 * interstitial ad unit id and storage paths. It also holds mutable flags and strings that any
 * class can read and overwrite at run time. MyUtils reads AD_UNIT_ID each time it builds an
 * interstitial, and sets isAdloaded once one loads.
 */
package com.melvolio.utils;

import android.os.Environment;

public class Constants {

    public static final String TAG = "Duabangl";
    /**
     * Mutable flags shared across the whole process; both start false.
     */
    public static boolean isBanglaFontSupported = false;
    public static boolean isArabicFontSupported = false;

    public static final Integer MINIMUM_DAY_UNTIL_PROMPT_FOR_RATING = 7;
    public static final Integer MINIMUM_LAUNCH_UNTIL_PROMPT_FOR_RATING = 20;
    public static final Integer IN_ACTIVITY_RATING_INTERVAL = 30;
    public static final Integer IN_ACTIVITY_AD_INTERVAL = 45;
    public static final Integer MINIMUM_LAUNCH_UNTIL_PROMPT_FOR_AD = 5;

    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";




    /////////// Settings parameter //////////

    public static final String TITLE_TEXT_SIZE = "TITLE_TEXT_SIZE";
    public static final String DUA_TEXT_SIZE = "DUA_TEXT_SIZE";
    public static final String TRANS_TEXT_SIZE = "TRANS_TEXT_SIZE";
    public static final String MEANING_TEXT_SIZE = "MEANING_TEXT_SIZE";
    public static final String SOURCE_TEXT_SIZE = "SOURCE_TEXT_SIZE";
    public static final String DETAILS_NAME_TEXT_SIZE = "DETAILS_NAME_TEXT_SIZE";
    public static final String DETAILS_TEXT_SIZE = "DETAILS_TEXT_SIZE";

    /////////// Start of OnlyBangla //////////
    public static final String DUATOS_DIRECTORY = "duatos";
    public static final String DUATOS_STANDARD_URL = "http://files.example:8080/appfilestorage/dua/";
    public static String feedback_email = "feedback@mail.example";
    public static String APP_FOLDER = "Duabangla/";

    /**
     * Mutable and shared by every caller; each starts empty until some code assigns it.
     */
    public static String fileUrl = "";
    public static String fileName = "";
    public static String folderName = "";
    public static final String BENEFIT = "benefit";

    // Create/Delete directory
    public static final String ROOT = Environment.getExternalStorageDirectory() + "/";
    /**
     * ROOT is fixed, with a trailing slash, when the class first loads. This path is built from
     * ROOT and APP_FOLDER at that same moment, so reassigning the non-final APP_FOLDER later does
     * not change it. Example: a storage root of /storage/emulated/0 gives
     * /storage/emulated/0/Duabangla/.
     */
    public static final String DELETE_FILE_DIRECTORY = ROOT + APP_FOLDER;

    /**
     * MyUtils sets this to true when an interstitial finishes loading.
     */
    public static boolean isAdloaded = false;
    public static int appLaunched = 1;
    public static String tableName_2 = "";

    /////////// End of OnlyBangla //////////
}
