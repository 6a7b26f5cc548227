/*
 * Promotes other apps through two dialogs. The first lists eight fixed rows, and each row opens a
 * link by package id. The second suggests one randomly chosen app from the catalogue that is not
 * installed yet. The catalogue is three parallel static arrays (names, icons and descriptions)
 * sharing one index, and dialogShowRandomApps expects the caller's package array to follow that
 * same order.
 */
package com.selteria.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteria.urdu.R;
import com.melvolio.utils.MyUtils;

import java.util.Random;

public class MoreApps {

    /**
     * All three arrays hold eight entries in matching order. Adding an app means adding it at the
     * same index in each array and in the caller's package array.
     */
    static final String[] applicationNames = {
        "\u0642\u0631\u0622\u0646 \u0634\u0631\u06cc\u0641", "Pakistan Prayer Time", "Tasbih (\u062a\u0633\u0628\u064a\u062d)",
        "Urdu Arabic Dictionary", "Contact Backup", "Urdu Note ( \u0646\u0648\u0679 )",
        "Hafizi Quran (15 Line)", "Quran Audio"};
    static final int[] iconNames = {
        R.mipmap.ic_quran_urdu, R.mipmap.ic_salat_time_pakistan,
        R.mipmap.ic_tasbih, R.mipmap.ic_urdu_arabic_dictionary, R.mipmap.ic_contact_backup,
        R.mipmap.ic_note_ur, R.mipmap.ic_hafizi_quran, R.mipmap.ic_quran_audio};
    static final String[] descritions = {
        "Meaning in Urdu language. \nSearch with your word/arabic to find related ayat.\nAudio for different reciters, sura & ayat wise.",
        "Full year Salat time for Pakistan cities offline, can set alarm for wakt & Jamat.",
        "\u0648\u0644\u0630\u0643\u0631 \u0671\u0644\u0644\u0647 \u0623\u06aa\u0628\u0631\nKeep each of your zikr counts.  Customise your wazifa or dhikr.\n",
        "Urdu->Arabic & Arabic -> Urdu Dictionary", "Take your Contacts Backup to any Android/iPhone without any external service.\nDon\u2019t loose Contacts again. Secure them on own inbox/dropbox/device.\nTransfer to any new Android/iPhone without having duplicates.\nQR-Scan,Share numbers.",
        "Write in your language using your native keyboard.\nSave your notes with images and share.",
        "Whole \u201cHafizi Quran 15 lines\u201d in offline.\nQuick chapter / sura jump option.",
        "Single time download to listen 58 popular Reciters Quran-telawat.\n1. Surawise audio (only telawat)\n2. Ayat wise Audio\n3. Audio with telawat &  translation (for 9 languages)"
    };

    /**
     * Holds the last index picked by dialogShowRandomApps. It is static, so all calls share it.
     */
    private static int randomNumber;

    public static void dialogReligious(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape and corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_custom_row);
        dialog.setCancelable(true);

        LinearLayout
                layout_pakistan_salat_time = (LinearLayout) dialog.findViewById(R.id.layout_pakistan_salat_time),
                layout_contact_backup = (LinearLayout) dialog.findViewById(R.id.layout_contact_backup),
                layout_tasbih = (LinearLayout) dialog.findViewById(R.id.layout_tasbih),
                layout_quran_urdu = (LinearLayout) dialog.findViewById(R.id.layout_quran_urdu),
                layout_urdu_arabic_dictionary = (LinearLayout) dialog.findViewById(R.id.layout_urdu_arabic_dictionary),
                layout_urdu_note = (LinearLayout) dialog.findViewById(R.id.layout_urdu_note),
                layout_quran_audio = (LinearLayout) dialog.findViewById(R.id.layout_quran_audio),
                layout_hafezi_quran = (LinearLayout) dialog.findViewById(R.id.layout_hafezi_quran);

        // Each row dismisses the dialog first and then opens the link for its package id.
        layout_contact_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.contact");
            }
        });
        layout_pakistan_salat_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.salattime.pakistan");
            }
        });
        layout_hafezi_quran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.hafeziquran");
            }
        });
        layout_quran_urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.quranurdu");
            }
        });
        layout_tasbih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.tasbih");
            }
        });
        layout_quran_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.quran.audio");
            }
        });
        layout_urdu_arabic_dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.ar.ur");
            }
        });
        layout_urdu_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyUtils.gotoLink(activity, "com.melvolio.urdunote");
            }
        });

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }

    }


    /**
     * PACKAGE_NAME needs at least applicationNames.length entries, aligned by index with the
     * static arrays. Context must be an Activity, because it is cast to one below.
     */
    public static void dialogShowRandomApps(final Context context, final String PACKAGE_NAME[]) {

        int max = applicationNames.length - 1;
        int min = 0;

        // nothing to suggest when every listed app is already installed
        boolean anyMissing = false;
        // Stops at the first app that is not installed, so installed apps are checked at most once
        // each here.
        for (int i = min; i <= max; i++) {
            if (!MyUtils.isAppInstalled(context, PACKAGE_NAME[i])) {
                anyMissing = true;
                break;
            }
        }
        if (!anyMissing) {
            return;
        }

        // The check above guarantees this loop ends. Each pass draws a uniform index in 0..7
        // (nextInt(8) + 0) and draws again while that app is installed; with one of eight missing,
        // each draw succeeds with probability 1/8.
        Random r = new Random();
        do {
            randomNumber = r.nextInt((max - min) + 1) + min;

            // The logged status queries isAppInstalled again, apart from the loop condition.
            Log.d("DREG_DREG", "" + applicationNames[randomNumber] + ": " + MyUtils.isAppInstalled(context,PACKAGE_NAME[randomNumber]));

        } while (MyUtils.isAppInstalled(context, PACKAGE_NAME[randomNumber]));

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_download);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because the dialog is not cancelable, back and outside taps leave it open. The close
        // icon and the download button are the only ways to dismiss it.
        dialog.setCancelable(false);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.img);
        // The icon is set as the view's background rather than its image.
        imageView.setBackgroundResource(iconNames[randomNumber]);

        TextView tvChangeTranslator = (TextView) dialog.findViewById(R.id.tvChangeTranslator);
        tvChangeTranslator.setText(applicationNames[randomNumber]);

        TextView tvReadMe = (TextView) dialog.findViewById(R.id.tvReadMe);
        tvReadMe.setText(descritions[randomNumber]);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // randomNumber is a static field that a later call changes, so the shown app is kept here.
        final int shownApp = randomNumber;
        Button downloadButton = (Button) dialog.findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The context is cast to Activity here for the store link.
                MyUtils.gotoPlaystoreLink((Activity) context, PACKAGE_NAME[shownApp]);

            }
        });

        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        // Showing a dialog for a finishing or destroyed activity cannot attach its window, so the
        // dialog is simply skipped then.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

    }
}
