/*
 * Serves files packed in the app's assets through content URIs. The URI path, minus its leading
 * slash, is used as the asset path for AssetManager.openFd. The AssetManager is fetched in
 * onCreate, and every open and query call relies on it. query builds a one-row cursor with the
 * name, the size when it is known, a fixed JPEG type and the last path segment. Delete, insert and
 * update change nothing and return 0 or null.
 */
package com.mivorio.dev707059.app785426;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ContentProvider to allow files to be read from assets.
 *
 */
public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string with the URI, using the application singleton's
     * resources.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is returned for every URI, and query reports the same value.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Cached for all later open and query calls.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Removes the leading "/", so a URI path of "/images/a.jpg" becomes the asset path
        // "images/a.jpg".
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        } else {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // No ParcelFileDescriptor is offered here; in this class, assets come out only as
        // AssetFileDescriptor from openAssetFile and openTypedAssetFile.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        // Handles the path the same way as openAssetFile; mode and opts are ignored.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        } else {
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
    }

    /**
     * Projection, selection and sort order are ignored, so every query returns the fixed columns
     * chosen below.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        // The size stays 0 when the asset can't be opened. The descriptor is closed as soon as its
        // length has been read.
        long size = 0;
        try {
            if (path != null) {
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    size = afd.getLength();
                    afd.close();
                }
            }
        } catch (IOException e) {
            size = 0;
        }
        // With size 0 the SIZE column is left out rather than set to zero. A missing asset gives
        // three columns; a 2048-byte asset gives four, with 2048 under SIZE.
        String[] columns = size == 0
                ? new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA}
                : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Row values must follow the column order chosen above.
        if (size == 0) {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    size,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
