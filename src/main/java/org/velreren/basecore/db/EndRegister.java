package org.velreren.basecore.db;

import android.content.Context;

/**
 * Made by the app once all modules have registered their tables: opens the shared database.
 */
public class EndRegister {

    public EndRegister(Context context) {
        QiyiContentProvider.endRegister(context);
    }
}
