/*
 * Unlocks the next level. It posts the level's activity straight through the API, then claims the
 * sign-in, quiz and online tasks from a refreshed task tab, and checks the level-complete tip.
 * After that it taps the level-up sheet's two video buttons and expects the current level to rise
 * by one, with the level update as the first request. The sign-in task's button should then be
 * back to its unfinished text.
 */
package com.ls.hub;

import static com.ls.hub.TaskTabTest.claim;
import static com.ls.hub.TaskTabTest.row;
import static com.ls.hub.TaskTabTest.taskTab;
import static com.ls.hub.TaskTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ls.Player;
import com.ls.rxproject.R;
import com.ls.rxproject.common.ConstData;
import com.ls.rxproject.domain.CreateTimeModel;
import com.ls.rxproject.http.Api;
import com.ls.rxproject.manager.RxModelManager;

import org.junit.Test;

/** J14: with the level's tasks claimed, the "watch 2 videos" sheet unlocks the next level. */
public class LevelUnlockTest extends Player {

    /** What the quiz and the online packets post when played (their screens are other jobs). */
    private static void played(String type, String desc) {
        // Builds a money-timeline record from the signed-in user's token, the platform and the ad
        // channel, always with amount "0.05" and count 1.
        RxModelManager m = RxModelManager.getInstance();
        // A one-element array lets the lambdas set the flag. Success and error both set it, so the
        // wait ends whatever the server answers.
        boolean[] answered = {false};
        Api.getInstance().creatMoneyTimeLine(new CreateTimeModel(m.userModel.getUser().getToken(), ConstData.platform,
                        m.advertiseModel.getChannelId(), type, "0.05", desc, 1, null))
                .subscribe(r -> answered[0] = true, e -> answered[0] = true);
        Player.waitUntil("the server", () -> answered[0]);
    }

    @Test
    public void afterEveryTaskIsClaimedTwoVideosUnlockTheNextLevel() {
        Activity hub = Hub.open(Hub.game(), 1);
        int level = RxModelManager.getInstance().userModel.getUser().getLevel();
        played("signin", "");
        for (int i = 0; i < 4; i++) played("anwser", "");
        played("online", "0");
        played("online", "1");
        // Each claim gets a freshly refreshed tab, because row only searches the rows currently
        // laid out and a claim changes the list.
        for (String title : new String[]{"签到", "答题赚钱", "在线红包"}) claim(hub, row(taskTab(hub), title));
        View task = taskTab(hub);
        assertEquals(level + "级任务已完成", text(task, R.id.tv_level_tips));

        task.findViewById(R.id.bt_level_update).performClick();
        Dialog sheet = Player.dialog();
        RecyclerView videos = sheet.findViewById(R.id.rv_dialog_task_bottom);
        Player.waitUntil("the videos", () -> videos.getChildCount() == 2);
        int mark = Player.SERVER.log.size();
        for (int i : new int[]{0, 0, 1}) { // the first video's button is tapped again once watched
            // The sheet must still be showing before every tap, including the repeated tap on the
            // first video, so it stays open until the last one.
            assertTrue(sheet.isShowing());
            videos.getChildAt(i).findViewById(R.id.ll_dialog_button).performClick();
            Player.waitUntil("the video", () -> true);
        }
        Player.waitUntil("the next level", () -> text(task, R.id.tv_current_level).equals(String.valueOf(level + 1)));
        // The first call after the mark must be the level update, posted with money 0.0 and type
        // taskupdate.
        assertTrue(Player.calls(mark).get(0).startsWith("POST /user/updateUserLevel 200 {\"money\":0.0,\"type\":\"taskupdate\""));
        assertEquals("去完成", text(row(task, "签到"), R.id.bt_action_task));
    }
}
