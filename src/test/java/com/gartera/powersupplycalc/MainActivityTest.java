/*
 * Checks the home screen's navigation and the FAQ screen, reading each started activity from the
 * shadow's record of started intents. The calculator button is tested with a fixed Random so the
 * ad path is known. The ad SDK here reports its init through the main looper, and at once after
 * that, and it dismisses a shown interstitial straight away. On either path the calculator has to
 * open exactly once.
 */
package com.gartera.powersupplycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the next recorded start off the shadow's queue, so each call sees a later start;
     * returns null when none is left.
     */
    private static String next(ShadowActivity home) {
        Intent intent = home.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The calculator button shows a ready interstitial when the draw is 1. */
    private static Random fixedRandom(int draw) {
        // Only nextInt(int) is overridden and its bound is ignored, so every draw returns the
        // given value.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return draw;
            }
        };
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity home = shadowOf(activity);
        // A draw of 0, unlike 1, is not the one that shows the interstitial.
        activity.r = fixedRandom(0);

        activity.btnFaq.performClick();
        assertEquals(FaqActivity.class.getName(), next(home));
        activity.btnSaved.performClick();
        assertEquals(SavedActivity.class.getName(), next(home));
        activity.btnCalc.performClick();
        assertEquals(CalcActivity.class.getName(), next(home));
    }

    @Test
    public void calculatorOpensOnceTheInterstitialIsDismissed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity home = shadowOf(activity);
        activity.r = fixedRandom(1);
        PartsServer.idleUntil(() -> true); // the ad SDK's init callback loads the interstitial

        activity.btnCalc.performClick();
        assertEquals(CalcActivity.class.getName(), next(home));
        // Only one start is allowed: the interstitial is dismissed as soon as it is shown, and
        // that must not add a second start.
        assertNull(next(home));

        // Opened again with the SDK already initialized, whose callback then comes at once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This activity keeps its own Random, so the calculator has to open whatever it draws.
        again.btnCalc.performClick();
        assertEquals(CalcActivity.class.getName(), next(shadowOf(again)));
    }

    @Test
    public void faqShowsHowTheTotalIsWorkedOut() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        View banner = activity.findViewById(R.id.mopub_banner_faq);
        // Relies on the layout: the banner's parent holds the scroll view first, and that view's
        // first child is the FAQ text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) banner.getParent()).getChildAt(0);
        TextView faq = (TextView) scroll.getChildAt(0);
        assertTrue(faq.getText().toString().contains("The CPU and the motherboard count once"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
