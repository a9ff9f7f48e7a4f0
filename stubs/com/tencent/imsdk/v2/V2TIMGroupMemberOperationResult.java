/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins, lists and quits groups, delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback, and keeps each
 * group's conversation by its last message, telling the conversation listeners. Only what the app sends
 * is delivered. Group profiles, with their members and pending applications, are the service's data,
 * read from app.server (V2TIMManager.group): a group with one is joined by its type ("Public": an
 * application to its owner), one without is a live group, open to all; a group whose data lists the user
 * is one of the user's groups. The owner accepts applications, removes members and dismisses the group,
 * a member leaves it: these changes are kept for the process over the data. Refusing an application
 * answers 7013 (not supported).
 */
package com.tencent.imsdk.v2;

/**
 * This is empty here, while the SDK's result gives each member's ID and result code.
 */
public class V2TIMGroupMemberOperationResult {
}
