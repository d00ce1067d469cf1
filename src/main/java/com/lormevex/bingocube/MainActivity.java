/*
 * Runs the tap game: a counter starting at 1000000 is kept in SharedPreferences, drawn digit by
 * digit in TickerView widgets, and lowered on each tap of the main image, with a click sound and a
 * floating minus image. At 1 or below it starts over and FinishActivity opens. onCreate sets up
 * Facebook Audience Network and AppLovin ads before the game; one Facebook interstitial shows
 * itself once loaded, and four buttons show interstitials on demand. Share and rate buttons build
 * Play Store links from the package name.
 */
package com.lormevex.bingocube;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Loaded once in initAds; shown by its own onAdLoaded callback and by the first and third
     * buttons.
     */
    private InterstitialAd FBinterstitialAd;
    private AdView adView;
    /**
     * Shown by the second and fourth buttons.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    Context context;
    ImageView mainElement;
    RelativeLayout app_screen;
    MediaPlayer mp;
    LinearLayout first_btn, second_btn, third_btn, fourth_btn;

    /**
     * Current counter; replaced in initApp by the saved value when that is above zero, and saved
     * again after each tap.
     */
    int n_countdown = 1000000;
    /**
     * Amount taken per tap; it also picks the minus image and whether updateCounter animates.
     */
    int decrement = 1;
    SharedPreferences mPrefs;
    SharedPreferences.Editor editor;

    /**
     * Horizontal start positions for the minus image, built in initApp from the screen width;
     * breakEgg picks one at random.
     */
    int[] minusOffsets;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set before initAds, which passes it to AppLovinSdk.initializeSdk.
        context = this;

        // Initialize ads.
        initAds();

        // initialize app.
        initApp();

    }

    // initAds() initialize ads
    private void initAds() {

        // Initialize the Audience Network SDK..
        AudienceNetworkAds.initialize(this);

        // initialize facebook interstitial ad.
        FBinterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("facebook", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("facebook", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("facebook", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Shows the interstitial as soon as loading completes, with no tap needed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                FBinterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener is attached before loadAd so the load callbacks reach it.
        FBinterstitialAd.setAdListener(interstitialAdListener);
        FBinterstitialAd.loadAd();


        // Instantiate an AdView view
        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        // initialize applovin ad.
        AppLovinSdk.initializeSdk(context);
        // Built after the SDK is initialized; it is shown only by the button listeners in initApp.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);


    }



    /**
     * Writes a number into the TickerView digits nbr_0 to nbr_6, where nbr_0 holds the ones digit.
     * Above 10 per tap it counts the display down from val over two seconds; otherwise it shows
     * n_countdown at once and does not read val. The digits are reversed so the array index equals
     * the place value: 1000000 reversed is "0000001", so nbr_0 to nbr_5 get "0" and nbr_6 gets
     * "1".
     */
    private void updateCounter(final int decrement ,int val){
        if(decrement > 10) {
            // counter more than 10
            final int[] shownCount = {val};
            // Used when more than 10 is taken per tap. It ticks every 10 ms for 2 s and lowers the
            // shown value by one each tick, starting from val. shownCount is an array so the anonymous
            // timer can change it.
            new CountDownTimer(2000, 10) { // adjust the milli seconds here

                public void onTick(long millisUntilFinished) {
                    String toStringNum = Integer.toString(shownCount[0]);
                    String reversetoStringNum = new StringBuilder(toStringNum).reverse().toString();
                    // The lookahead splits before every character except the first, giving one
                    // string per digit, e.g. "4321" becomes "4", "3", "2", "1".
                    String[] seperateNum = reversetoStringNum.split("(?!^)");
                    TickerView nbr;

                    int totalDigits = seperateNum.length;
                    for(int i = 0; i < totalDigits; i++){
                        nbr = findViewById(getResources().getIdentifier("nbr_"+ i ,
                                "id", getPackageName()));
                        nbr.setCharacterList(TickerUtils.getDefaultNumberList());
                        nbr.setText(seperateNum[i]);
                    }

                    int totalCount = 6;
                    // Pads the higher places with "0", e.g. 123 sets nbr_6 down to nbr_3 to "0";
                    // with seven digits the loop does not run.
                    for (int i=totalCount; i>=totalDigits; i--){
                        nbr = findViewById(getResources().getIdentifier("nbr_"+ i ,
                                "id", getPackageName()));
                        nbr.setCharacterList(TickerUtils.getDefaultNumberList());
                        nbr.setText("0");

                    }
                    // Lowered after writing, so the first tick shows val itself.
                    shownCount[0]--;
                }

                public void onFinish() {

                }
            }.start();

        } else {
            // counter 10 or less
            String toStringNum = Integer.toString(n_countdown);
            // Reads the field, which updateCountdown has already lowered, so this shows the new
            // value.
            String reversetoStringNum = new StringBuilder(toStringNum).reverse().toString();
            String[] seperateNum = reversetoStringNum.split("(?!^)");
            TickerView nbr;

            int totalDigits = seperateNum.length;
            for(int i = 0; i < totalDigits; i++){
                nbr = findViewById(getResources().getIdentifier("nbr_"+ i ,
                        "id", getPackageName()));
                nbr.setCharacterList(TickerUtils.getDefaultNumberList());
                nbr.setText(seperateNum[i]);
            }

            int totalCount = 6;
            for (int i=totalCount; i>=totalDigits; i--){
                nbr = findViewById(getResources().getIdentifier("nbr_"+ i ,
                        "id", getPackageName()));
                nbr.setCharacterList(TickerUtils.getDefaultNumberList());
                nbr.setText("0");

            }
        }

    }

    private void initApp() {
        // initialize shared preferences.
        mPrefs = getSharedPreferences("label", MODE_PRIVATE);
        editor = mPrefs.edit();

        // get the last saved counter value.
        int savedCountdown = mPrefs.getInt("n_countdown", 0);

        // Zero is the getInt default, meaning nothing saved yet; zero and negative values both
        // store the starting 1000000.
        if (savedCountdown <= 0){
            editor.putInt("n_countdown", n_countdown);
            editor.apply();
        } else {
            n_countdown = savedCountdown;
        }

        // A decrement of 0 takes the immediate branch, so the saved or default value appears at
        // once.
        updateCounter(0, n_countdown);






        // click sound player
        mp = MediaPlayer.create(this, R.raw.click_sound);

        // first button
        first_btn = findViewById(R.id.first_btn);

        // second button
        second_btn = findViewById(R.id.second_btn);

        // third button
        third_btn = findViewById(R.id.third_btn);

        // fourth button
        fourth_btn = findViewById(R.id.fourth_btn);

        app_screen = findViewById(R.id.app_screen);

        first_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the Facebook interstitial only once it has loaded.
                if (FBinterstitialAd != null && FBinterstitialAd.isAdLoaded()) {
                    FBinterstitialAd.show();
                }
            }
        });

        second_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAd.show();
            }
        });

        third_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBinterstitialAd.show();
            }
        });


        fourth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAd.show();
            }
        });

        ImageButton btnShare = findViewById(R.id.shareBtn);
        ImageButton btnRate = findViewById(R.id.rateBtn);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(share, "Share link using"));
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName(); // package name of the app
                // The market: scheme opens the Play Store app; if nothing handles it,
                // startActivity throws ActivityNotFoundException and the same page opens as a web
                // link instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        mainElement = findViewById(R.id.mainElement);
        mainElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                breakEgg();
            }
        });

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        // Offsets around the horizontal centre in pixels, e.g. a 1080 px wide screen gives 540 and
        // the set 440, 490, 540, 640, 590.
        int screenCentre = displayMetrics.widthPixels / 2 ;
        minusOffsets = new int[] {
                screenCentre - 100,
                screenCentre - 50,
                screenCentre,
                screenCentre + 100,
                screenCentre + 50
        };
    }

    public void breakEgg() {
        // At 1 or below, the default is stored for the next launch and FinishActivity is opened.
        // The counter starts over too: the rest of this tap still runs and takes decrement off,
        // which leaves the default shown and saved.
        if (n_countdown <= 1) {
            editor.putInt("n_countdown", 1000000);
            editor.apply();
            // With decrement 1 this sets 1000001, and updateCountdown below takes it to 1000000
            // and saves that.
            n_countdown = 1000000 + decrement;
            // Finish activity
            Intent finishIntent = new Intent(this, FinishActivity.class);
            startActivity(finishIntent);
        }

        // player starts player sound
        if (mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = MediaPlayer.create(this, R.raw.click_sound);
            mp.start();
        } else {
            mp.start();
        }


        AnimationSet animationSet = new AnimationSet(true);

        // setting animation
        Random r = new Random();
        // One of the five offsets, chosen anew each tap.
        final int randomNum = minusOffsets[r.nextInt(minusOffsets.length)];

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // Keeps x fixed at the chosen offset and moves from half the screen height up to the top
        // over 700 ms, while the alpha fade runs 800 ms.
        Animation translate = new TranslateAnimation(randomNum, randomNum, height/2, 0);
        translate.setInterpolator(new AccelerateDecelerateInterpolator());
        translate.setDuration(700);
        translate.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(translate);

        //Alpha Animation
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(800);
        animationSet.addAnimation(alphaAnimation);

        final ImageView imageView = new ImageView(this);

        if (decrement > 1){
            imageView.setImageResource(R.drawable.minus_5);
        } else {
            imageView.setImageResource(R.drawable.minus);
        }

        // 70 by 70 pixels.
        RelativeLayout.LayoutParams imageDimension = new RelativeLayout.LayoutParams(70, 70);

        // One new image is added per tap; the animation listener removes it afterwards.
        app_screen.addView(imageView, imageDimension);
        imageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                (new Handler()).postAtTime(new Runnable() {
                    @Override
                    public void run() {

                        // postAtTime takes an absolute uptime, so 100 ms is already past and the
                        // removal runs on the next pass of the message loop rather than after a
                        // delay.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Removing the faded image keeps app_screen from collecting
                                    // one view per tap; the loop repeats while the image still has
                                    // a parent.
                                    while (imageView.getParent() != null)
                                        app_screen.removeView(imageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Restarts the same animation set, now with its listener attached.
        imageView.startAnimation(animationSet);

        // update label
        updateCountdown(decrement);
    }

    public void updateCountdown(int decrement) {
        // Kept so the timer branch of updateCounter starts from the value before this tap, e.g.
        // 500000 with a decrement of 20 starts the display at 500000.
        int previousCountdown = n_countdown;
        n_countdown = n_countdown - decrement;

        // save the current counter value into shared prefrences to be able retrive it back
        editor.putInt("n_countdown", n_countdown);
        // apply writes in the background, so each tap is saved without waiting on storage.
        editor.apply();

        // update ticker view
        updateCounter(decrement, previousCountdown);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner, the Facebook interstitial and the click player before the activity
        // goes away.
        adView.destroy();
        FBinterstitialAd.destroy();
        mp.release();
        super.onDestroy();
    }

}
