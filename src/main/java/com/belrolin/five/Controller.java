package com.belrolin.five;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Application: saved settings in one preferences file, the style they give to views, and the
 * database and decrypter every screen reaches through it.
 */
public class Controller extends Application {

    public static final String FONT_APP = "FONT_APP";
    public static final String FONT_SIZE = "FONT_SIZE";
    public static final String STYLE_APP = "STYLE_APP";
    private static final String PREFERENCES = "settings";

    public static DatabaseHandler db;
    public static ApiCrypter mApiCrypter;
    /**
     * Sent with every "FCM" broadcast; "noti" makes ActivityHome recompute its badge.
     */
    public static ArrayList<String> messagesList = new ArrayList<>(Collections.singletonList("noti"));
    private static Controller instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        db = new DatabaseHandler(this);
        mApiCrypter = new ApiCrypter();
    }

    public static void saveDataSh(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getDataSh(String key) {
        return instance.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(key, "");
    }

    public static String getStyleApp() {
        return getDataSh(STYLE_APP);
    }

    public static int getSizeFont() {
        String size = getDataSh(FONT_SIZE);
        return size.isEmpty() ? 20 : Integer.parseInt(size);
    }

    /**
     * Text views (buttons included) take the saved font and the mode's text colour; any other view
     * takes the mode's background.
     */
    public static void appStyle(View view) {
        boolean night = getStyleApp().equals("night");
        if (view instanceof TextView) {
            String font = getDataSh(FONT_APP);
            TextView text = (TextView) view;
            text.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                    "fonts/" + (font.isEmpty() ? "qassam.ttf" : font)));
            text.setTextColor(night ? Color.WHITE : Color.BLACK);
        } else {
            view.setBackgroundColor(night ? Color.BLACK : Color.WHITE);
        }
    }
}
