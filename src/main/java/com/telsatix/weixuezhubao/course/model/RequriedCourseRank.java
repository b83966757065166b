/*
 * One ranking row carried by Java serialization. The display fields are public and assigned
 * directly, while ownerId and status can only be read, through their getters.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

/**
 * One row of the compulsory-course ranking.
 */
public class RequriedCourseRank implements Serializable {
    public String courseName;
    public double credit;
    public String faceUrl;
    public double progress;
    public int rank;
    private int ownerId;
    private int status;

    public int getOwnerId() {
        return ownerId;
    }

    public int getStatus() {
        return status;
    }
}
