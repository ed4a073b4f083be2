/*
 * Covers two dialogs that init can show. The network dialog must open the wireless settings while
 * offline and close once a connection exists. The real-name dialog checks the name and the ID
 * format on the device first, then shows the server's refusal as a toast and keeps the dialog
 * open. A server approval stores the flag, after which a later init shows no name field. network
 * installs a Wi-Fi NetworkInfo in the shadow ConnectivityManager.
 */
package com.ls.rxgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import com.ls.Player;
import com.ls.rxgame.manager.rXmanager;
import com.ls.rxgame.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DialogTest extends Player {

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same flag picks the detailed state and the connected argument, so the shadow reports
        // a matching state either way.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    @Test
    public void offlineTheGameAsksForTheNetworkAndLetsGoOnceOnline() {
        network(false);
        Activity game = Robolectric.setupActivity(Activity.class);
        rXmanager.newInstance().initRxADAction(game, true);
        Dialog noNet = Player.dialog();
        assertTrue(Player.texts(noNet.getWindow().getDecorView()).contains("网络未连接，请打开网络后重试"));

        noNet.findViewById(R.id.bt_opennet).performClick();
        // While offline, the button opens the wireless settings and leaves the dialog up.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        assertTrue(noNet.isShowing());

        network(true);
        noNet.findViewById(R.id.bt_opennet).performClick();
        assertFalse(noNet.isShowing());
    }

    @Test
    public void realNameIsCheckedOnTheDeviceThenOnTheServerAndRemembered() {
        Activity game = Robolectric.setupActivity(Activity.class);
        rXmanager.newInstance().initRxADAction(game, true);
        Dialog realName = Player.dialog();
        EditText name = realName.findViewById(R.id.username);
        EditText idCard = realName.findViewById(R.id.id_card);

        name.setText("Zhang");
        idCard.setText("110101199003071234");
        realName.findViewById(R.id.bt_confirm).performClick();
        // A Latin name is refused on the device before any request is made.
        assertEquals("输入姓名不合规,请重新输入", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        idCard.setText("11010119900");
        realName.findViewById(R.id.bt_confirm).performClick();
        assertEquals("身份证号码不正确,请重新输入", ShadowToast.getTextOfLatestToast());

        int mark = Player.SERVER.log.size();
        // The toast count is captured because the server's refusal repeats the earlier text. Only
        // a new toast shows that the server answer arrived.
        int toasts = ShadowToast.shownToastCount();
        idCard.setText("11010119900307123"); // 17 digits: the device lets it pass, the server refuses it
        realName.findViewById(R.id.bt_confirm).performClick();
        // The latest dialog at this point is the progress dialog shown over the form during the
        // request.
        Dialog progress = Player.dialog();
        Player.waitUntil("the server's reason", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("身份证号码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(Player.calls(mark).get(0).startsWith("POST /user/checkRealName 400"));
        // After the refusal the progress dialog is gone and the form stays open for another try.
        assertFalse(progress.isShowing());
        assertTrue(realName.isShowing());

        mark = Player.SERVER.log.size();
        idCard.setText("110101199003071233");
        realName.findViewById(R.id.bt_confirm).performClick();
        PreferenceUtil sp = PreferenceUtil.getInstance(game);
        // The stored flag is the sign of success, so the check waits on it before reading the
        // logged call.
        Player.waitUntil("the check to be stored", () -> "yes".equals(sp.getStringData("CHECKUSERNAME")));
        String call = Player.calls(mark).get(0);
        assertTrue(call, call.startsWith("POST /user/checkRealName 200") && call.contains("\"name\":\"张三\""));
        Player.waitUntil("the dialog to close", () -> !realName.isShowing());

        rXmanager.newInstance().initRxADAction(Robolectric.setupActivity(Activity.class), true);
        // A fresh init now shows no dialog with a name field.
        assertEquals(null, Player.dialog().findViewById(R.id.username));
    }
}
