/*
 * Exercises FileAssetProvider through a ContentResolver, as another app would. setUp registers the
 * provider under its authority, and each test builds content URIs from an asset path. The first
 * test checks that streams and typed descriptors return the asset's exact bytes with type
 * image/jpeg, and that writes are refused. The second checks the one-row metadata cursor for a
 * real and a missing asset, and the error message when the missing one is opened.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * Must match the authority the provider is registered under and the one used in every URI.
     */
    private static final String AUTHORITY = "com.mivorio.dev707059.app785426.provider.FileAssetProvider";
    private static final String PATH = "Gallery146655/gallery_785426_707059_146655/photo_01.jpg";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FileAssetProvider.class, AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static byte[] read(InputStream in) throws Exception {
        try {
            // Reads to the end of the stream; readAllBytes needs a Java 9 or later runtime.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static Uri uri(String path) {
        // Everything after the authority is the asset path inside the assets folder.
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    @Test
    public void anotherAppReadsASharedPhoto() throws Exception {
        // Bytes read straight from assets are the reference the provider must return unchanged.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PATH));
        assertArrayEquals(asset, read(resolver.openInputStream(uri(PATH))));
        assertEquals("image/jpeg", resolver.getType(uri(PATH)));
        assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(uri(PATH), "image/*", null).createInputStream()));
        // insert returns null, and update and delete report zero rows, so nothing can be written
        // through the resolver.
        assertNull(resolver.insert(uri(PATH), new ContentValues()));
        assertEquals(0, resolver.update(uri(PATH), new ContentValues(), null, null));
        assertEquals(0, resolver.delete(uri(PATH), null, null));
    }

    @Test
    public void queryListsOneRowAndMissingAssetsFailToOpen() throws Exception {
        Cursor c = resolver.query(uri(PATH), null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // Both the display name and the data column hold only the file name, not the full path.
        assertEquals("photo_01.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals("photo_01.jpg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA)));
        assertEquals("image/jpeg", c.getString(c.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // The expected size is the asset's length as openFd reports it.
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(PATH)) {
            assertEquals(afd.getLength(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        c.close();

        Uri missing = uri("Gallery146655/missing.jpg");
        c = resolver.query(missing, null, null, null, null);
        // A missing asset still gets one row, named from the last segment of its path.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("missing.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The row has no SIZE column at all, so the index is -1.
        assertEquals(-1, c.getColumnIndex(OpenableColumns.SIZE));
        c.close();
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing),
                    e.getMessage());
        }
    }
}
