/*
 * Multi-item list entry carrying an open flag and a list of integer ids; equals and hashCode also
 * include the fields of BaseMultiItemEntity.
 */
package com.ls.rxproject.domain;

import com.ls.rxbase.doman.BaseMultiItemEntity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OnlinePackageModel extends BaseMultiItemEntity {
    boolean isOpen;
    private List<Integer> ids;

    public OnlinePackageModel() {
    }

    /**
     * Only sets the flag; ids stays null until it is assigned.
     */
    public OnlinePackageModel(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
