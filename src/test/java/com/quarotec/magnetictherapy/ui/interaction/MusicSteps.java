package com.quarotec.magnetictherapy.ui.interaction;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicPlayActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicSpaActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps from the main screen to the music, shared by the interaction, service and lock tests. */
public final class MusicSteps {
    private MusicSteps() {
    }

    /**
     * Boots to the main screen (connected to the garment, or not). From then on the clock moves only by frame()
     * and until(): running animations (the massage switch, the visualizer) would otherwise move it on every idle.
     */
    public static MainActivity boot(boolean connected) throws Exception {
        MainActivity main = connected ? AppHost.startConnected() : AppHost.startLoggedIn();
        ShadowChoreographer.setPaused(true);
        return main;
    }

    /** Runs what is due, draws a frame (lists lay out their rows) and moves the clock 16 ms. */
    public static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Moves the clock frame by frame. */
    public static void advance(int ms) {
        for (int t = 0; t < ms; t += 16) {
            frame();
        }
    }

    /** Steps frames until the condition holds (the server and the garment answer from other threads). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        AppHost.waitFor(what, () -> {
            frame();
            return condition.getAsBoolean();
        });
    }

    /** Shows the Interactive tab and returns its list of cards. */
    public static RecyclerView interactiveTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.rg_bottom_nav)).getChildAt(1).performClick();
        frame();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InteractiveFragment) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no interactive tab");
    }

    /** Taps the card (its row, or its arrow) and returns the page it opens. */
    public static <T extends Activity> T tapCard(MainActivity main, int card, boolean arrow, Class<T> page) throws Exception {
        View row = interactiveTab(main).getChildAt(card);
        (arrow ? row.findViewById(R.id.iv_back) : row).performClick();
        return AppHost.follow(main, page);
    }

    /** Opens the music spa once the catalogue is in. */
    public static MusicSpaActivity openSpa(MainActivity main) throws Exception {
        until("the catalogue", () -> App.musicSpaBeanList != null && !App.musicSpaBeanList.isEmpty());
        MusicSpaActivity spa = tapCard(main, 1, false, MusicSpaActivity.class);
        frame();
        return spa;
    }

    /** The track's cell on the spa page. */
    public static View cell(MusicSpaActivity spa, int category, int track) {
        RecyclerView rows = spa.findViewById(R.id.rv_music);
        return ((RecyclerView) rows.getChildAt(category).findViewById(R.id.rv_item_spa)).getChildAt(track);
    }

    /** Taps the track on the spa page; returns the player it opens once the track plays. */
    public static ActivityController<MusicPlayActivity> play(MusicSpaActivity spa, int category, int track) throws Exception {
        cell(spa, category, track).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MusicPlayActivity> player = Robolectric.buildActivity(MusicPlayActivity.class, next).setup();
        until("the track playing", () -> App.musicServic.isPlay());
        return player;
    }

    /** From the main screen: the spa's first track playing in the player. */
    public static ActivityController<MusicPlayActivity> playFirst(MainActivity main) throws Exception {
        return play(openSpa(main), 0, 0);
    }

    /** The user leaves the screen with its back button. */
    public static void leave(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        frame();
    }
}
