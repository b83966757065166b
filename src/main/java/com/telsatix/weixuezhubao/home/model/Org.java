/*
 * Read-only holder of an owner id, owner name and logo string; being Serializable, it can be
 * passed whole through Intent extras or Bundles.
 */
package com.telsatix.weixuezhubao.home.model;

import java.io.Serializable;

/**
 * An organisation that owns compulsory courses.
 */
public class Org implements Serializable {
    private String ownerId;
    private String ownerName;
    private String logo;

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getLogo() {
        return logo;
    }
}
