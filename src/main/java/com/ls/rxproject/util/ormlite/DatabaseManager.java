/*
 * Static helpers over the shared LiteOrm from OrmUtils.getLiteOrm(), wrapping save, query and
 * delete calls and building QueryBuilder conditions for substring, range, equality and paged
 * queries.
 */
package com.ls.rxproject.util.ormlite;

import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class DatabaseManager {

    /**
     * 插入一条.
     */
    public static <T> long insert(T model) {
        return OrmUtils.getLiteOrm().save(model);
    }

    /**
     * 插入多条.
     */
    public static <T> void insertAll(List<T> list) {
        OrmUtils.getLiteOrm().save(list);
    }


    /**
     * 查询所有.
     */
    public static <T> List<T> getQueryAll(Class<T> tClass) {
        return OrmUtils.getLiteOrm().query(tClass);
    }

    /**
     * 模糊查询
     */
    public static <T> List<T> getVageQuery(Class<T> tClass, String columnName, String mean) {
        // The search text is wrapped in %, so it matches anywhere in the column: "red" finds
        // "bored" and "redo"; % or _ inside the text act as wildcards too.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(tClass)
                .where(columnName + " LIKE ?", new String[]{"%" + mean + "%"}));
    }

    /**
     * 范围查询
     */
    public static <T> List<T> getBetweenVageQuery(Class<T> tClass, String key, long start, long end) {
        // Both bounds are strict: with start 100 and end 200, a row at 150 is returned but rows at
        // 100 or 200 are not.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(tClass)
                .whereGreaterThan(key, start)
                .whereAppendAnd()
                .whereLessThan(key, end));
    }


    /**
     * 根据某个字段查询
     */
    public static <T> List<T> getQueryByWhere(Class<T> tClass, String field, String[] value) {
        // Only one placeholder is written, so value should hold one element bound to it.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(tClass)
                .where(field + "=?", value));
    }

    /**
     * 根据条件查询某个区间
     */
    public <T> List<T> getQueryByWhereLength(Class<T> tClass, String field, String[] value, int start, int length) {
        // limit(start, length) skips the first start matches and returns at most length rows;
        // start 20 and length 10 give matches 21 to 30.
        return OrmUtils.getLiteOrm().query(new QueryBuilder<T>(tClass)
                .where(field + "=?", value)
                .limit(start, length));
    }


    /**
     * 直接删除一条.
     */
    public static <T> void delete(T t) {
        OrmUtils.getLiteOrm().delete(t);
        Log.e("-lite-", "com.utils.OrmUtils.getLiteOrm()=删除成功");
    }


    /**
     * 删除该类型的全部数据.
     */
    public <T> void delete(Class<T> tClass) {
        OrmUtils.getLiteOrm().delete(tClass);
    }

    /**
     * 删除多条.
     */
    public static <T> void deleteList(List<T> tList) {
        OrmUtils.getLiteOrm().delete(tList);
    }

    /**
     * 删除数据库
     */
    public void deleteDatabase() {
        OrmUtils.getLiteOrm().deleteDatabase();
    }


}
