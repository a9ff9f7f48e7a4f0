package org.velreren.android.corejar.bizlog;

/**
 * Registered with BLog by modules that add their logs to a user's feedback report.
 */
public interface IFeedbackListener {
}
