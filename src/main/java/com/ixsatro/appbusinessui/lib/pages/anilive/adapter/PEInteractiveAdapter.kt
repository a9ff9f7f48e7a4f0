package com.ixsatro.appbusinessui.lib.pages.anilive.adapter

/**
 * File-level log tag for the interactive adapter.
 */
private const val TAG = "PEInteractiveAdapter"
