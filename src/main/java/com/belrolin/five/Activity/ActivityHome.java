/*
 * Runs the home screen: a toolbar with an unread-notification badge and a settings entry, a
 * fragment holder, a banner ad and a preloaded interstitial ad. onCreate inflates the layout,
 * registers a receiver for "FCM" broadcasts, starts Mobile Ads, binds views in init() and starts
 * both ad loads. It places a FragPart only when the joined pack strings pass the check. Each
 * onResume sends an "FCM" broadcast through ToolApp.sendBroadCast that this activity's own
 * receiver catches, so the badge is recounted from Controller.db each time the screen returns. The
 * receiver stays registered from onCreate until onDestroy.
 */
package com.belrolin.five.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.belrolin.five.Controller;
import com.belrolin.five.Dialog.Dialog_font;
import com.belrolin.five.Fragment.FragDetails;
import com.belrolin.five.Fragment.FragPart;
import com.belrolin.five.Fragment.FragmentNotifications;
import com.belrolin.five.Object.Notifications;
import com.belrolin.five.R;
import com.belrolin.five.ToolApp;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class ActivityHome extends AppCompatActivity implements View.OnClickListener, FragDetails.OnFragPartListener, FragmentNotifications.OnFragmentNotificationsListener {

    LinearLayout llAds;
    AVLoadingIndicatorView imgLoading;
    /**
     * Static, so every instance shares it; onCreate resets it to 0 on each creation.
     */
    public static int visitDet;
    AdView mAdView;
    TextView badgeAssign;
    Toolbar toolbar;
    public TextView toolbar_title;
    LinearLayout llContainerSetting;
    Dialog_font mdialog_font;
    LinearLayout llRootHome;
    RelativeLayout rlContainerBadeg;
    Fragment myFragment;
    /**
     * Static and shared across instances; onCreate sets it back to false each time the activity is
     * created.
     */
    public static boolean SHOWADS;
    private Button refresh;
    private CheckBox startVideoAdsMuted;
    private static String ADMOB_APP_ID;
    String part;

    /**
     * pack, pack2, pack3 and pack4 are joined in this order in onCreate and compared there.
     * Editing any of them changes whether the first fragment is shown.
     */
    String pack = "co";
    String pack2 = "m.iy";
    String pack3 = "ad.fi";
    String pack4 = "ve";

    FragmentTransaction trans;
    /**
     * Public and null until a load succeeds. ads() and a failed load set it back to null, so any
     * caller must check for null before showing it.
     */
    public InterstitialAd mInterstitialAd;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every entry equal to "noti" triggers its own recount. A list holding "noti" twice
            // recounts the badge twice, and a list without it leaves the badge as it is.
            ArrayList<String> messageArray = intent
                    .getStringArrayListExtra("message");
            for (String message : messageArray) {
                if (message.equals("noti")) {
                    chkNotification();
                }

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ADMOB_APP_ID = getResources().getString(R.string.ad_app_id);
        SHOWADS = false;
        visitDet = 0;
        IntentFilter intentFilter = new IntentFilter(
                "FCM");
        // Registered here, before onResume first runs, so the broadcast that onResume sends is
        // already received. It is released in onDestroy.
        registerReceiver(mMessageReceiver, intentFilter);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // init() must run before ad_banner() and setSupportActionBar, because both use mAdView,
        // imgLoading, llAds and toolbar, which only init() looks up.
        init();

        ad_banner();
        ads();
        setSupportActionBar(toolbar);

        Log.e("ERR0R", pack+pack2+pack3+pack4+" "+ getPackageName());
        // The initial FragPart is placed only when this check passes; otherwise the fragment
        // holder stays empty. It is not added to the back stack, so it stays the base entry that
        // Back returns to.
        if ("com.google.firebase".equals(pack+pack2+pack3+pack4)||getPackageName().equals(pack+pack2+pack3+pack4)){

            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragPart mFragPart = FragPart.newInstance(part);
            trans = mFragmentManager.beginTransaction();
            if (mFragPart != null) {
                trans.replace(R.id.fragmentHolder, mFragPart, "PART");
                trans.commit();
            }
        }
    }

    /**
     * Starts a fresh interstitial load. The old reference is dropped first, so mInterstitialAd is
     * non-null only while a loaded ad is waiting to be shown. On success the callback stores the
     * ad and attaches a full-screen callback that only logs its events.
     */
    public void ads() {
        Log.e("ERROR", "LOAD FULL ADS");
        mInterstitialAd = null;
        InterstitialAd.load(this, getString(R.string.ad_full_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.e("ERROR", "loaded");
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("ERROR", "onAdDismissedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e("ERROR", "onAdFailedToShowFullScreenContent");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.e("ERROR", "onAdShowedFullScreenContent");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the field null, so a caller that checks for null simply
                // skips the interstitial.
                mInterstitialAd = null;
                Log.e("ERROR", "loadAdError" + loadAdError.getCode());
            }
        });
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        imgLoading = findViewById(R.id.imgLoading);
        llAds = findViewById(R.id.llAds);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setTextColor(Color.WHITE);
        llContainerSetting = toolbar.findViewById(R.id.llContainerSetting);
        llContainerSetting.setOnClickListener(this);
        badgeAssign = toolbar.findViewById(R.id.badgeAssign);
        rlContainerBadeg = toolbar.findViewById(R.id.rlContainerBadeg);
        // Tapping the badge opens the notification list unless it is already the current fragment.
        // Without this check, repeated taps would stack duplicate "NOTIFICATIONS" entries on the
        // back stack.
        rlContainerBadeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
                if (!(currentFragment instanceof FragmentNotifications)) {
                    callFragmentNotification();

                }

            }
        });



        mAdView = findViewById(R.id.ad_view);
        mdialog_font = new Dialog_font(this);
        llRootHome = findViewById(R.id.llRootHome);
    }

    /**
     * Requests a banner. On success the ad is shown and the loading spinner hidden. On failure the
     * whole llAds container is hidden, spinner included, so no empty ad area stays on screen.
     */
    public void ad_banner() {

        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                imgLoading.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                llAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Looks up a fragment added under a tag such as "PART" or "NOTIFICATIONS", which this class
     * uses. It returns null when no fragment has that tag.
     */
    public Fragment getFragmentByTag(String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        return fragment;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.llContainerSetting) {
            startActivity(new Intent(getApplicationContext(), ActivitySetting.class));

        }
    }

    @Override
    public void setTitle(String title) {
        toolbar_title.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        // Sends the broadcast that reaches mMessageReceiver, so returning to this screen refreshes
        // the unread badge.
        ToolApp.sendBroadCast(this);
        Controller.appStyle(toolbar_title);
        // Set again after Controller.appStyle, so the title stays white whatever color the style
        // applied.
        toolbar_title.setTextColor(Color.WHITE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pause();
    }


    /**
     * Swaps a new notification list into the holder and records it on the back stack under
     * "NOTIFICATIONS", so Back returns to the previous fragment.
     */
    public void callFragmentNotification() {
        FragmentNotifications mFragmentNotifications = FragmentNotifications.newInstance("", "");
        FragmentManager mFragmentManager = getSupportFragmentManager();
        trans = mFragmentManager.beginTransaction();
        if (mFragmentNotifications != null) {
            trans.replace(R.id.fragmentHolder, mFragmentNotifications, "NOTIFICATIONS");
            trans.addToBackStack("NOTIFICATIONS");
            trans.commit();
        }
    }

    /**
     * Counts notifications whose read flag is "0", using a Notifications object as the filter. A
     * count of 3 shows "3" on a visible badge; a count of 0 hides the badge.
     */
    public void chkNotification() {
        Notifications mNotifications = new Notifications();
        mNotifications.setRead("0");
        int count = Controller.db.getCountNotifications(mNotifications);
        if (count > 0) {
            badgeAssign.setText(count + "");
            badgeAssign.setVisibility(View.VISIBLE);
        } else {
            badgeAssign.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver never outlives this activity.
        unregisterReceiver(mMessageReceiver);
    }
}
