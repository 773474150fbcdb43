package resources;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.StringResourceValueReader;

public final class ResourceStrings {

    /**
     * Looks up a value by name.
     * @param ctx Runtime Android context.
     * @param resourceName Name of the resource.
     * @return The value, or null if the resource is not found.
     */
    public static String getStringResource(Context ctx, String resourceName) {
        // Only a missing resource becomes null; any other exception reaches the caller.
        try {
            return new StringResourceValueReader(ctx).getString(resourceName);
        } catch (Resources.NotFoundException e) { return null; }
    }
}
