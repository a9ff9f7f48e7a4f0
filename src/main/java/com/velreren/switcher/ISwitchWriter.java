package com.velreren.switcher;

import androidx.annotation.NonNull;

/**
 * Stores the value of a switch (as the server sent it).
 */
public interface ISwitchWriter {
    void put(@NonNull String key, String value);
}
