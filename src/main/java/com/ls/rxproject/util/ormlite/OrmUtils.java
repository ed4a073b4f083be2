/*
 * Owns the single LiteOrm handle for the rXProjectModel.db database and stores and reads red
 * packet data through DatabaseManager. Red packet models are saved as RedpackageModelLocal rows,
 * then read back for the current day by their time column and converted to RedPackageLeftModel;
 * reward details are stored and read by billId. getLiteOrm opens the database lazily on the
 * application context, and destroy closes it so a later call reopens it.
 */
package com.ls.rxproject.util.ormlite;

import com.litesuits.orm.LiteOrm;
import com.ls.rxlog.MyLog;
import com.ls.rxproject.domain.RedPackageLeftModel;
import com.ls.rxproject.domain.RedpackageModelLocal;
import com.ls.rxproject.domain.RewardDetailModel;
import com.ls.rxproject.manager.RxModelManager;
import com.ls.rxproject.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrmUtils {

    public static final String DB_NAME = "rXProjectModel.db";

    public static LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            // RxModelManager.application must be set before the first database access.
            liteOrm = LiteOrm.newSingleInstance(RxModelManager.application.getApplicationContext(), DB_NAME);
        }
        return liteOrm;
    }

    private static LiteOrm liteOrm;


    /**
     * The stored reward details of the red packet billId, copied into a new list.
     */
    public static ArrayList<RewardDetailModel> findToadyRedpackageDetailDatum(String billId) {
        List<RewardDetailModel> query = DatabaseManager.getQueryByWhere(RewardDetailModel.class, "billId", new String[]{billId});

        ArrayList<RewardDetailModel> arrayList = new ArrayList<>();

        for (int i = 0; i < query.size(); i++) {
            arrayList.add(query.get(i));
        }
        return arrayList;
    }

    public static void saveAll(List<RedPackageLeftModel> list) {
        for (RedPackageLeftModel model : list) {
            // Going through saveOne gives each model back the id of its stored row.
            saveOne(model);
        }
    }
    public static void saveReaPackageDetailAll(List<RewardDetailModel> list) {
            // Details are saved directly as RewardDetailModel rows in one batch call, with no
            // conversion.
            DatabaseManager.insertAll(list);
    }

    /**
     * 1；得到今天凌晨的时间戳  0:00am
     * 2：得到今天结束的时间戳
     * 查两个区间的时间
     */

    public static ArrayList<RedPackageLeftModel> findToadyRedpackageDatum() {
        // The range runs from today's midnight timestamp to the end of the day in milliseconds;
        // since DatabaseManager's bounds are strict, rows stamped exactly at either bound are left
        // out.
        List<RedpackageModelLocal> localList = DatabaseManager.getBetweenVageQuery(RedpackageModelLocal.class, "time"
                ,TimeUtil.getZeroClockTimestamp(System.currentTimeMillis())
                , TimeUtil.getEndOfDay(new Date()).getTime());

        ArrayList<RedPackageLeftModel> objects = new ArrayList<>();
        if (localList.size() > 0) {
            for (RedpackageModelLocal local : localList) {
                // Each stored row is converted back to the network model by
                // RedpackageModelLocal.localToNet before it is returned.
                objects.add(RedpackageModelLocal.localToNet(local));
            }
        }
        MyLog.d(OrmUtils.class.getName(), "findToadyRedpackageDatum----" + objects.size());
        return objects;
    }

    public static void saveOne(RedPackageLeftModel redPackageLeftModel) {
        // Stored as RedpackageModelLocal, the table findToadyRedpackageDatum reads; the row's id
        // goes back on the model, so saving it again replaces that row.
        RedpackageModelLocal local = redPackageLeftModel.toLocal(redPackageLeftModel);
        DatabaseManager.insert(local);
        redPackageLeftModel.setId(local.getId());
    }

    /**
     * Closes the database and drops the reference; the next getLiteOrm() opens it again.
     */
    public static void destroy() {
        if (liteOrm != null) {
            liteOrm.close();
        }
        liteOrm=null;
    }



}
