/*
 * Builds custom widgets directly in code and lays them out at a fixed size with layOut. It then
 * drives them through attributes, setters and touch events and checks their state and geometry.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarotec.magnetictherapy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The widgets as a screen builds them, laid out at a given size; no screen of the app builds these cases. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs force the given size whatever the widget asks for, and layout places it at
     * 0,0, so child bounds are measured from the widget's own left edge.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void aSwitchDeclaredOnShowsItsThumbOnTheOnSide() {
        // The swIsOpen attribute is passed through an attribute set, as inflating a layout would
        // pass it.
        IOSSwitcher on = new IOSSwitcher(app, Robolectric.buildAttributeSet().addAttribute(R.attr.swIsOpen, "true").build());
        layOut(on, 150, 90);
        assertTrue(on.getSwitchState());
        // A delta of 0 requires exactly 60 px for the thumb's start at width 150 and height 90.
        assertEquals(60f, on.getSpotStartX(), 0f);
    }

    @Test
    public void aTapBeforeAnyValueIsSetPicksTheStepUnderTheFinger() {
        ShowNumberSeekBar bar = new ShowNumberSeekBar(app);
        bar.setMaxMinValue(1, 7);
        layOut(bar, 600, 56);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, half way up the 56 px height, make a tap; no
        // setProgress was called before it.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 28, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 28, 0));
        // x = 400 is two thirds of the 600 px width; two thirds of the six steps from 1 to 7 is 4,
        // so 1 + 4 = 5.
        assertEquals(5, bar.getProgress());
    }

    @Test
    public void theBallShowsWholeInsideTheBarAtTheLowestAndHighestStep() {
        ShowNumberSeekBar bar = new ShowNumberSeekBar(app);
        bar.setMaxMinValue(0, 7);
        layOut(bar, 208, 56);
        View ball = bar.findViewById(R.id.rl_show_number_container);
        int ballWidth = bar.findViewById(R.id.iv_show_number).getWidth();
        for (int step : new int[]{0, 7}) {
            bar.setProgress(step);
            // Laying out again after setProgress moves the ball to the new step before its bounds
            // are read.
            layOut(bar, 208, 56);
            assertTrue("step " + step + " at " + ball.getLeft(), ball.getLeft() >= 0 && ball.getRight() <= 208);
            // The ball keeps its full width at both ends, so it does not stay inside the 208 px by
            // shrinking.
            assertEquals(ballWidth, ball.getWidth());
        }
    }

    @Test
    public void aGenderPickerBuiltInCodeShowsTheChosenSide() {
        SelectGender gender = new SelectGender(app);
        // false selects the female side, whose label is then expected in the colorFontWhite
        // colour.
        gender.setGender(false);
        assertFalse(gender.getGender());
        assertEquals(app.getResources().getColor(R.color.colorFontWhite), ((TextView) gender.findViewById(R.id.tv_female)).getCurrentTextColor());
    }
}
