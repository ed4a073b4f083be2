package com.ls.rxbase.doman;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A server row that is also a list item (one item type) and can be kept in the local database.
 */
public class BaseMultiItemEntity implements MultiItemEntity {

    /**
     * The ORM assigns this key when it first saves the row.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    private int id;
    /**
     * Both timestamps are kept as the server's strings and are not parsed.
     */
    private String created_at;
    private String updated_at;

    @Override
    public int getItemType() {
        // Every subclass is the same single list item type unless it overrides this.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
