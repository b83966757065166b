/*
 * Teacher-side controls for a live class: start it, switch the screen, show a file, end it and
 * close the course.
 */
package com.telsatix.weixuezhubao.service;

public interface TeaService {
    void startLive();
    void changeScreen(int change);
    void nextMaterial(int fileId);
    void endLive();
    void closeCourse();
}
