package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.res.Resources;

/**
 * Replacement for Google's StringResourceValueReader: reads a string resource of the app by name,
 * or null when the app has none of that name.
 */
public class StringResourceValueReader {
    private final Resources resources;
    private final String packageName;

    public StringResourceValueReader(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public String getString(String name) {
        int id = resources.getIdentifier(name, "string", packageName);
        return id == 0 ? null : resources.getString(id);
    }
}
