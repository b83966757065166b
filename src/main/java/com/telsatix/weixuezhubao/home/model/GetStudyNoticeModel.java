package com.telsatix.weixuezhubao.home.model;

/**
 * Response model of getStudyNotice.
 */
public class GetStudyNoticeModel {
}
