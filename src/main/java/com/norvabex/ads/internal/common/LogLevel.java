/*
 * Severity levels in ascending order; AdsLogger compares them by declaration order, so reordering
 * them changes the filtering.
 */
package com.norvabex.ads.internal.common;

public enum LogLevel {
    CUPID_LOG_LEVEL_DEBUG, CUPID_LOG_LEVEL_INFO, CUPID_LOG_LEVEL_WARNING, CUPID_LOG_LEVEL_ERROR, CUPID_LOG_LEVEL_NONE;
}
