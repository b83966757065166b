/*
 * Holds one file format entry of a material; fileType stays a string here and is not parsed in
 * this class.
 */
package com.telsatix.weixuezhubao.material.model;

import java.io.Serializable;

/**
 * One file format of a Material (its files list). fileType is a numeric code sent as a string;
 * the adapters parse it with Integer.parseInt to pick the format icon.
 */
public class MaterialFile implements Serializable {

    private String fileType;

    public String getFileType() {
        return fileType;
    }
}
