/*
 * Checks navigation on the screens around the game. It covers FirstActivity's privacy dialog and
 * start button, FinishActivity's email check, EarnMoreActivity's return to the game and
 * HomeScreen's content. start() builds each activity through setup, and click() finds a button by
 * its visible label. assertOpened() checks both the next started activity and that the source is
 * finishing.
 */
package com.lormevex.bingocube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 2, 3, 11, 12 and 13: the start, finish, earn-more and home screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() runs create, start and resume, so views and onClick bindings exist before any
     * clicks.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Clicks the layout's own button, so its android:onClick binding is part of the test. */
    private static void click(Activity activity, String label) {
        // Only the first match is clicked. If no view shows the label, get(0) throws
        // IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void assertOpened(Class<?> expected, Activity from) {
        // If nothing was started, getNextStartedActivity returns null and this line throws.
        assertEquals(expected.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void privacyPolicyOpensItsDialog() {
        FirstActivity first = start(FirstActivity.class);
        first.findViewById(R.id.privarcyPolicyBtn).performClick();
        // This returns the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy Policy", shadowOf(dialog).getTitle());
        // Inflating the policy layout fresh keeps the expected text in step with the layout. This
        // assumes the layout's root is a TextView.
        TextView policy = (TextView) LayoutInflater.from(first).inflate(R.layout.privacy_policy, null);
        // The dialog's own view is the first child of its content frame.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(policy.getText(), ((TextView) content.getChildAt(0)).getText());
    }

    @Test
    public void startOpensTheGameAndFinishes() {
        FirstActivity first = start(FirstActivity.class);
        first.findViewById(R.id.startBtn).performClick();
        assertOpened(MainActivity.class, first);
    }

    @Test
    public void aValidEmailOpensEarnMoreAndFinishes() {
        FinishActivity finish = start(FinishActivity.class);
        ((EditText) finish.findViewById(R.id.emailEditText)).setText("player@example.com");
        click(finish, "Get cash");
        assertOpened(EarnMoreActivity.class, finish);
    }

    @Test
    public void anEmptyOrInvalidEmailIsRefusedWithAToast() {
        FinishActivity finish = start(FinishActivity.class);
        // One case is empty and one has no domain after the @, and each must be refused.
        for (String text : new String[] {"", "player@"}) {
            // The reset makes each pass check its own toast instead of the previous one's.
            ShadowToast.reset();
            ((EditText) finish.findViewById(R.id.emailEditText)).setText(text);
            click(finish, "Get cash");
            assertEquals("Please enter a valid email adresse!", ShadowToast.getTextOfLatestToast());
        }
        // After both refusals nothing has started and the screen stays open.
        assertNull(shadowOf(finish).getNextStartedActivity());
        assertFalse(finish.isFinishing());
    }

    @Test
    public void earnMoreReturnsToTheGameAndFinishes() {
        EarnMoreActivity earnMore = start(EarnMoreActivity.class);
        click(earnMore, "Earn more");
        assertOpened(MainActivity.class, earnMore);
    }

    @Test
    public void homeScreenShowsItsLayout() {
        HomeScreen home = start(HomeScreen.class);
        ViewGroup content = home.findViewById(android.R.id.content);
        // Exactly one child means one content view was set on the screen.
        assertEquals(1, content.getChildCount());
    }
}
