/*
 * Maps one row of the Region table through xUtils column annotations: an int id as the primary
 * key, plus code and name as text. The two-argument constructor leaves id at its default of 0,
 * there is no getter for id, and toString prints only code and name.
 */
package com.telsatix.weixuezhubao.personal.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A province or city, loaded by ProviceDB from assets/cn_region.sql ("code,name" lines) into the
 * xUtils table Region. Codes are six digits; a province ends in "0000" and its cities share its
 * first two digits.
 */
@Table(name = "Region")
public class Region implements Serializable {

    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;

    /** For xUtils, which builds rows through the no-argument constructor. */
    public Region() {
    }

    public Region(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Region{code=" + code + ", name=" + name + "}";
    }
}
