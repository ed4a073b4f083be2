/*
 * Opens both game walls through ConstUtil.goActionTask from a bare activity. The first wall opens
 * while a user is logged in, shows a dialog, and must show that user's ID. The second opens after
 * userModel is cleared, so it must log in again before it starts a VIEW intent whose userid
 * parameter is the new user's ID.
 */
package com.ls.rxproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ls.Player;
import com.ls.rxproject.common.TimeLineType;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.ConstUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The game walls: Duoyou (dygame) and XianWan (xwgame) open for the user, logging in first. */
public class GameWallTest extends Player {

    @Test
    public void bothWallsLogInFirstThenOpenForTheUser() {
        RxModelManager model = RxModelManager.getInstance();
        Activity from = Robolectric.setupActivity(Activity.class);
        ConstUtil.goActionTask(from, TimeLineType.dygame);
        Player.waitUntil("the Duoyou wall", () -> Player.dialog() != null && Player.dialog().isShowing());
        // The ID is read only after the wall shows, when the login has surely set the user.
        int id = model.userModel.getUser().getId();
        String wall = Player.texts(Player.dialog().getWindow().getDecorView()).toString();
        assertTrue(wall, wall.contains("用户ID：" + id));

        while (shadowOf(from).getNextStartedActivity() != null) ;
        // Clearing the user makes the second wall log in first.
        model.userModel = null;
        ConstUtil.goActionTask(from, TimeLineType.xwgame);
        Player.waitUntil("the XianWan wall", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The user model is read again here because the wall's own login set it anew.
        assertEquals(String.valueOf(model.userModel.getUser().getId()), page.getData().getQueryParameter("userid"));
    }
}
