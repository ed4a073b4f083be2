// Stand-in for LiteOrm's QueryBuilder: collects a WHERE clause with ? placeholders and its arguments,
// and a LIMIT, for LiteOrm.query. Each where* call appends its text as given; whereAppendAnd appends
// " AND " between conditions, nothing joins them otherwise.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Appends a condition such as "name LIKE ?" and the values for its placeholders. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where.append(where);
        if (whereArgs != null) this.whereArgs.addAll(Arrays.asList(whereArgs));
        return this;
    }

    /** Appends "column > ?" with the value. */
    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        return where(column + " > ?", value);
    }

    /** Appends "column < ?" with the value. */
    public QueryBuilder<T> whereLessThan(String column, Object value) {
        return where(column + " < ?", value);
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    /** Rows start .. start + length - 1 of the result (an offset and a count). */
    public QueryBuilder<T> limit(int start, int length) {
        limit = length + " OFFSET " + start;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** The WHERE clause without the keyword; empty when no condition was added. */
    public String getWhere() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return whereArgs.toArray();
    }

    /** The LIMIT clause without the keyword, or null. */
    public String getLimit() {
        return limit;
    }
}
