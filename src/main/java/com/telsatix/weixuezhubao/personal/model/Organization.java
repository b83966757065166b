/*
 * Groups an org name and a checked flag with a list of OrgLinkMan that the constructor starts
 * empty rather than null.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.util.ArrayList;

public class Organization {
    public boolean isChecked;
    public String orgName;
    public ArrayList<OrgLinkMan> orgLinkMans;

    public Organization() {
        orgLinkMans = new ArrayList<>();
    }
}
