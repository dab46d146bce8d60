package com.quarotec.magnetictherapy.ui.interaction;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.quarotec.magnetictherapy.AppHost;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.ui.MainActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicPlayActivity;
import com.quarotec.magnetictherapy.ui.interaction.music.MusicSpaActivity;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps from the main screen to the music, shared by the interaction, service and lock tests. */
public final class MusicSteps {
    private MusicSteps() {
    }

    /** Runs what is due and lets a frame pass, so lists lay out their rows. */
    public static void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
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
    public static <T extends android.app.Activity> T tapCard(MainActivity main, int card, boolean arrow, Class<T> page) throws Exception {
        View row = interactiveTab(main).getChildAt(card);
        (arrow ? row.findViewById(R.id.iv_back) : row).performClick();
        return AppHost.follow(main, page);
    }

    /** Opens the music spa once the catalogue is in. */
    public static MusicSpaActivity openSpa(MainActivity main) throws Exception {
        AppHost.waitFor("the catalogue", () -> App.musicSpaBeanList != null && !App.musicSpaBeanList.isEmpty());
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
    public static MusicPlayActivity play(MusicSpaActivity spa, int category, int track) throws Exception {
        cell(spa, category, track).performClick();
        MusicPlayActivity player = AppHost.follow(spa, MusicPlayActivity.class);
        AppHost.waitFor("the track playing", () -> App.musicServic.isPlay());
        return player;
    }

    /** From the main screen: the spa's first track playing in the player. */
    public static MusicPlayActivity playFirst(MainActivity main) throws Exception {
        return play(openSpa(main), 0, 0);
    }
}
