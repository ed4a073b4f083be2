package com.ls.rxproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxgame.util.PreferenceUtil;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A player logged in on the game screen, who then opens the earn screens. */
public abstract class LoggedIn extends Player {

    protected Activity game;

    @Before
    public void playTheGame() {
        PreferenceUtil.getInstance(RxModelManager.application).putStringData("CHECKUSERNAME", "yes");
        // The game screen is kept so the earn screens can be opened from it.
        game = Robolectric.buildActivity(LsActivity.class).setup().get();
        Player.waitUntil("the login", () -> RxModelManager.getInstance().userModel != null);
    }

    /** The gift pack that a reward or an insert brings. */
    protected static Dialog giftPack() {
        Player.waitUntil("the gift pack", () -> Player.dialog() != null && Player.dialog().isShowing()
                && Player.dialog().findViewById(R.id.rl_double_redcord) != null);
        return Player.dialog();
    }

    /** Watches each video of the "watch 2 videos" sheet. */
    protected static void watchTheVideos() {
        // Runs the posted work, so the video sheet is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = Player.dialog();
        RecyclerView rows = sheet.findViewById(R.id.rv_dialog_task_bottom);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.ll_dialog_button).performClick();
            // Lets each video finish before the next row is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the wheel turn for its 5 s and stop (it steps on the main looper's clock). */
    protected static void letTheWheelStop() {
        // Fifteen seconds of looper time cover the 5 s turn with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    /** Waits real time: the screens allow one draw in 5 s by the wall clock. */
    protected static void waitSeconds(int seconds) {
        // Multiplying by 1000L does the sum in long, so large second counts cannot overflow an
        // int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        Player.waitUntil("the time", () -> System.currentTimeMillis() > end);
    }
}
