package com.ls.rxproject.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ls.rxbase.activity.BaseCommonActivity;
import com.ls.rxproject.R;
import com.ls.rxproject.adapter.RedPackageRoomAdapter;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.event.GoLevelActivityEvent;
import com.ls.rxproject.event.RedPackageRoomEvent;
import com.ls.rxproject.util.ormlite.OrmUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 红包群: the room's messages and packets (RedPackageRoomAdapter). Today's rows are kept in the
 * local database and come back when the room is opened again; the adapter's timer adds rows.
 */
public class RedPackageActivity extends BaseCommonActivity {
    private RecyclerView rv_red_package;
    private RedPackageRoomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rv_red_package = findViewById(R.id.rv_red_package);
        rv_red_package.setLayoutManager(new LinearLayoutManager(getMainActivity()));
    }

    @Override
    protected void initDatum() {
        super.initDatum();
        // Created here, not in initViews, so it exists before the stored rows are placed.
        adapter = RedPackageRoomAdapter.getInstance(this, R.layout.adapter_red_package_room_item);
        ArrayList<RedPackageLeftModel> today = OrmUtils.findToadyRedpackageDatum();
        // If today's rows are stored, the room resumes with them. Otherwise a new set is built.
        if (today.size() > 0) {
            // Both the adapter's list field and the shown data get the stored rows.
            adapter.list = today;
            adapter.replaceData(today);
        } else {
            adapter.addDataList(adapter);
            // Saved at once, so the rows keep their order in the database.
            adapter.saveData(this);
        }
        // Attached after its data is in, then scrolled to the last row, the newest.
        rv_red_package.setAdapter(adapter);
        rv_red_package.scrollToPosition(adapter.getItemCount() - 1);
        // Unregistered in onDestroy; otherwise EventBus would keep a reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer runs only once the room's guide was seen, so it is started again on return.
        adapter.startTimer(adapter);
    }

    /** A row arrived: it is saved and scrolled into view. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackageRoomEvent(RedPackageRoomEvent event) {
        if (event.getType() == RedPackageRoomEvent.SCROLL) {
            // Each new row is saved as it arrives, so reopening the room today shows it.
            adapter.saveData(this);
            rv_red_package.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** The level link of the room: the task tab, where the level goes up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoLevelActivityEvent(GoLevelActivityEvent event) {
        // Tab index 1 of the earn hub.
        startActivity(CoinHomeActivity.class, 1);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event arrives while the timer and dialog are torn down.
        EventBus.getDefault().unregister(this);
        adapter.destoryTimer();
        adapter.closeRewardDialog();
        super.onDestroy();
    }
}
