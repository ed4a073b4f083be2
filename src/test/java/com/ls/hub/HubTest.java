/*
 * Walks a player through the earn hub. It reaches the game through Hub.game and opens the hub on
 * tab index 2. It then checks that the view pager and the bottom navigation agree, that selecting
 * the task tab brings a new task list request, and that the back-to-game float starts LsActivity
 * and finishes the hub.
 */
package com.ls.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ls.Player;
import com.ls.game.LsActivity;
import com.ls.rxproject.R;
import com.ls.rxproject.fragment.tabbar.TaskFragment;

import org.junit.Test;

/** J9: the earn hub, its tabs, the back-to-game float. */
public class HubTest extends Player {

    @Test
    public void theHubOpensOnTheAskedTabRefreshesTheTasksOnTheTaskTabAndGoesBackToTheGame() {
        Activity game = Hub.game();
        Activity hub = Hub.open(game, 2);
        ViewPager pages = hub.findViewById(R.id.vp);
        BottomNavigationView tabs = hub.findViewById(R.id.bnve);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(R.id.menu_tab_cash, tabs.getSelectedItemId());
        // Waiting for at least one task row lets the task fragment's first load finish, so the
        // request searched for after the mark can only come from the tab switch.
        Player.waitUntil("the task list", () -> ((RecyclerView) Hub.tab(hub, TaskFragment.class).findViewById(R.id.rv_task)).getChildCount() > 0);

        // Only calls logged after this size are searched.
        int mark = Player.SERVER.log.size();
        hub.findViewById(R.id.menu_tab_task).performClick();
        // The task item maps to pager index 1, just as the cash item maps to index 2 above.
        assertEquals(1, pages.getCurrentItem());
        Player.waitUntil("the tasks again", () -> Player.calls(mark).toString().contains("GET /task/findList 200"));

        // The float is polled for rather than looked up at once, because it is not in the view
        // tree when the hub opens.
        Player.waitUntil("the back-to-game float", () -> hub.findViewById(R.id.tv_game_back) != null);
        hub.findViewById(R.id.tv_game_back).performClick();
        Intent back = Hub.started(hub);
        assertEquals(LsActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
