// Stand-in for Unity's UnityPlayerActivity (unity-classes.jar): the activity that hosts the game's
// renderer. Here it only shows a plain dark screen reading "游戏画面" where the game would draw.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity builds its UnityPlayer view here instead.
        TextView game = new TextView(this);
        game.setText("游戏画面");
        game.setTextColor(Color.WHITE);
        game.setTextSize(28);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(Color.rgb(30, 40, 60));
        setContentView(game);
    }
}
