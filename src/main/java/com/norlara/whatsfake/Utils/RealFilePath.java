/*
 * Resolves a picked image URI to a filesystem path that can be stored as a profile avatar.
 */
package com.norlara.whatsfake.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class RealFilePath {
    /**
     * A file: URI gives its own path, a content: URI the media store's DATA column; null when
     * there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null)
            return null;
        try {
            // No row gives null; the finally closes the cursor on every path, including when
            // getColumnIndexOrThrow throws for a missing DATA column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
