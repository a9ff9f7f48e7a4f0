package com.ixsatro.business.entity;

/**
 * Response of the article (video) detail request; the detail is under retData.
 */
public class TYAppArticleDetailEntity extends TYRetDataEntiy<TYAppArticleDetailBean> {
}
