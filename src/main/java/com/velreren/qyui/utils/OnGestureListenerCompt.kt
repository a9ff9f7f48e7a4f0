package com.velreren.qyui.utils

import android.view.GestureDetector

/**
 * A gesture listener whose events may be null (as older platforms pass them).
 */
interface OnGestureListenerCompt : GestureDetector.OnGestureListener
