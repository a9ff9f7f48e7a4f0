package com.ixsatro.business.entity;

/**
 * Response of the series detail request; the series is under retData.
 */
public class TYSeriesEntity extends TYRetDataEntiy<TYSeriesBean> {
}
