// Stand-in for LiteOrm's AssignType: who gives a row its primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** SQLite assigns the next integer on insert; LiteOrm writes it back into the object. */
    AUTO_INCREMENT,
    /** The object carries its own key. */
    BY_MYSELF
}
