/*
 * Maps database cursors to values and handles a few flag, error and JSON hooks, with the type
 * field choosing what apply returns. The static constants are shared instances that differ only in
 * type. apply returns the first row's long for type 5 and the concatenated blobs of every row for
 * any other type, and the remaining methods ignore type.
 */
package app.callbacks2;

import android.database.Cursor;
import android.util.JsonReader;

import bo.app.l1_2;

import errors.ErrorResolver;
import errors.ErrorResolver.ResolvableErrorHandler;

import eventstore.NotificationStore;
import eventstore.NotificationStore.FlagListener;

import fbinternal.JsonTypes.Parser;

import jsonread.JsonReaders;
import jsonread.JsonReaders.ReaderListener;

import markers.Markers;

import reactive.ActionConsumer;

import settings.Settings;

import storelog.StoreLogger;

import tasks.ResultConsumer;
import tasks.ResultMapper;
import tasks.ResultSource;

import java.io.IOException;
import java.util.ArrayList;

public final class DataCursorCallbacks implements ResultMapper, ActionConsumer, Parser, FlagListener, ReaderListener, ResultConsumer {


    /**
     * Only apply reads this field; 5 reads a single long, and every other value takes the blob
     * path.
     */
    public final int type;
    public static final DataCursorCallbacks readBlobs = new DataCursorCallbacks(0);
    public static final DataCursorCallbacks readCount = new DataCursorCallbacks(2);

    public static final DataCursorCallbacks readBlobsAlt = new DataCursorCallbacks(3);
    public static final DataCursorCallbacks readLong = new DataCursorCallbacks(5);
    public static final DataCursorCallbacks readBlobsThird = new DataCursorCallbacks(6);
    public static final DataCursorCallbacks readBlobsFourth = new DataCursorCallbacks(7);
    public static final DataCursorCallbacks readBlobsFifth = new DataCursorCallbacks(8);


    public DataCursorCallbacks(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (type) {
            default: {
                // Joins the blobs of all rows, in cursor order, into one array
                Cursor cursor = (Cursor) object;
                StoreLogger storeLogger = NotificationStore.logger;
                ArrayList arrayList = new ArrayList();
                int blobLength;
                int totalLength;
                // The first pass keeps each row's blob from column 0 and sums their lengths, so
                // the result array can be sized exactly once.
                for (totalLength = 0; cursor.moveToNext(); totalLength += blobLength) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    blobLength = blob.length;
                }
                byte[] result = new byte[totalLength];
                int limit = 0;
                // The second pass copies each chunk at the running offset: blobs of 3 and 5 bytes
                // give an 8-byte array, with the second blob starting at index 3; an empty cursor
                // gives a zero-length array.
                for (int index = 0; index < arrayList.size(); index++) {
                    byte[] chunk = (byte[]) arrayList.get(index);
                    int dataSize = chunk.length;
                    System.arraycopy(chunk, 0, result, limit, dataSize);
                    limit += dataSize;
                }
                return result;
            }
            case 5: {
                Cursor cursor2 = (Cursor) object;
                StoreLogger storeLogger2 = NotificationStore.logger;
                // Only the first row's column 0 is read; with no rows the answer is 0.
                if (cursor2.moveToNext()) {
                    return cursor2.getLong(0);
                }
                return 0L;
            }
        }
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
        Settings settings = Settings.INSTANCE;
        // A false flag leaves Settings.enabled as it was, so once set it stays true.
        if (enabled) {
            Settings.enabled = true;
        }
    }

    @Override
    public final Object getErrorCode(ResultSource resultSource) {
        Object marker = Markers.marker;
        // The same -1 is returned for every source.
        return -1;
    }

    @Override
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // Reading may throw IOException, which propagates to the caller.
        return JsonReaders.readJsonAlt(jsonReader);
    }

    @Override
    public final void accept(Object object) {
        Throwable e = (Throwable) object;
        ResolvableErrorHandler handler = ErrorResolver.handler;
    }

    @Override
    public final void onFailure(Exception e) {
        l1_2.b(e);
    }
}
