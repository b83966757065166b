/*
 * Public-field holder for the single result returned by overallorgmats.
 */
package com.telsatix.weixuezhubao.material.model;

public class MaterialOverall {
    public String orgName;
    public String faceurl;
    public int matNumber;
    public int clickNumber;
    public String shortName;
}
