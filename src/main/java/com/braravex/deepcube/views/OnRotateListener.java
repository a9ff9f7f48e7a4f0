/*
 * Package-private callback receiving yaw, pitch and roll deltas.
 */
package com.braravex.deepcube.views;

interface OnRotateListener {
        void onRotate(float deltaYaw, float deltaPitch, float deltaRoll);
    }
