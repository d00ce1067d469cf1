/*
 * Drives MainActivity's countdown and checks it against the "label" preferences file under key
 * "n_countdown". The tests cover the starting value, resuming across runs, the per-tap decrement
 * with sound and floating views, and the hand-off to FinishActivity at 1. They also cover ad
 * displays, counted through log tags, and the share and rate intents. Each test builds fresh
 * activities with start(). A value written to prefs before start() sets where the game resumes,
 * and counter() reads the seven ticker digits back as a string.
 */
package com.lormevex.bingocube;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 4 to 10: the game screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The share text and the rate fallback must match this exact string.
     */
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.lormevex.bingocube";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. The tests read and write the same file the game persists to.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("label", 0);

    /**
     * This runs before every test, so the player built for the click_sound resource can prepare
     * instead of failing on an unknown data source.
     */
    @Before
    public void registerClickSound() {
        // The host knows no media by itself: this is the device's part, not the app's.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.click_sound), new ShadowMediaPlayer.MediaInfo());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * This reads nbr_6 down to nbr_0, most significant digit first, so 1000000 reads "1000000" and
     * 5 reads "0000005". If an id is missing, getIdentifier returns 0, findViewById returns null
     * and the cast call throws.
     */
    private static String counter(MainActivity game) {
        StringBuilder shown = new StringBuilder();
        for (int i = 6; i >= 0; i--) {
            int id = game.getResources().getIdentifier("nbr_" + i, "id", game.getPackageName());
            shown.append(((TickerView) game.findViewById(id)).getText());
        }
        return shown.toString();
    }

    /**
     * Only "facebook" log lines with exactly this message count, so other messages under that tag
     * are ignored. Logs accumulate over the whole test.
     */
    private static int facebookShows() {
        return (int) ShadowLog.getLogsForTag("facebook").stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    @Test
    public void firstRunStoresAndShowsTheStartAndALaterRunResumes() {
        // With no stored value, the game starts at 1000000 and writes it back.
        assertEquals("1000000", counter(start()));
        assertEquals(1000000, prefs.getInt("n_countdown", 0));

        // commit() writes synchronously, so the second start() reads 5.
        prefs.edit().putInt("n_countdown", 5).commit();
        assertEquals("0000005", counter(start()));
    }

    @Test
    public void eachTapTakesOneOffSavesRedrawsAndFloatsAMinus() {
        MainActivity game = start();
        ViewGroup screen = game.findViewById(R.id.app_screen);
        // The baseline is taken before tapping so that each floating minus adds one child on top
        // of it.
        int children = screen.getChildCount();
        // The first player is kept so the test can later check that it was released.
        MediaPlayer first = game.mp;
        for (int i = 0; i < 3; i++) {
            game.findViewById(R.id.mainElement).performClick();
        }
        // Three taps take 1000000 to 999997, which shows with a leading zero.
        assertEquals("0999997", counter(game));
        assertEquals(999997, prefs.getInt("n_countdown", 0));
        assertEquals(children + 3, screen.getChildCount());
        assertEquals(ShadowMediaPlayer.State.STARTED, Shadow.<ShadowMediaPlayer>extract(game.mp).getState());
        // A tap while the sound plays swaps in a new player; the old one must be released.
        assertEquals(ShadowMediaPlayer.State.END, Shadow.<ShadowMediaPlayer>extract(first).getState());

        // After 2 seconds all three floating minus views have been removed again.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(children, screen.getChildCount());
    }

    @Test
    public void aTapAtOneOpensFinishAndTheNextRunStartsOver() {
        // A stored 1 means a single tap reaches the end.
        prefs.edit().putInt("n_countdown", 1).commit();
        MainActivity game = start();
        game.findViewById(R.id.mainElement).performClick();
        assertEquals(FinishActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A new run shows 1000000 again, so reaching the end resets the stored count.
        assertEquals("1000000", counter(start()));
    }

    @Test
    public void entryShowsTheInterstitialAndAddsTheBanner() {
        MainActivity game = start();
        // In the document's InterstitialAd, loadAd() reports the ad loaded immediately and show()
        // calls onInterstitialDisplayed.
        assertEquals(1, facebookShows());
        ViewGroup banner = game.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachBonusButtonShowsItsInterstitial() {
        MainActivity game = start();
        game.findViewById(R.id.first_btn).performClick();
        game.findViewById(R.id.third_btn).performClick();
        // The count includes the entry interstitial: 1 + first + third = 3.
        assertEquals(3, facebookShows());

        game.findViewById(R.id.second_btn).performClick();
        game.findViewById(R.id.fourth_btn).performClick();
        // Each AppLovinInterstitialAdDialog.show() logs one "applovin" line, so the second and
        // fourth buttons give 2.
        assertEquals(2, ShadowLog.getLogsForTag("applovin").size());
    }

    @Test
    public void shareOffersTheStoreLinkAsText() {
        MainActivity game = start();
        game.findViewById(R.id.shareBtn).performClick();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share link using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebLink() {
        // With this on, startActivity throws ActivityNotFoundException for any intent nothing
        // resolves, which forces the rate button onto its fallback.
        shadowOf(app).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.lormevex.bingocube"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK));
        // At first only the web link resolves, so the market attempt fails.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        MainActivity game = start();
        game.findViewById(R.id.rateBtn).performClick();
        assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());

        // Once the market link resolves, the same button opens it, which shows the market is tried
        // first.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        game.findViewById(R.id.rateBtn).performClick();
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
    }
}
