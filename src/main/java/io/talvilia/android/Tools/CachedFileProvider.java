package io.talvilia.android.Tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files from the app cache directory for reading only. Only openFile does anything; the
 * other operations return null or 0 and change nothing.
 */
public class CachedFileProvider extends ContentProvider {

	private UriMatcher uriMatcher;

	@Override
	public boolean onCreate() {

		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 1 is the only match. "*" covers a single path segment, so nested paths fall to the
		// default branch of openFile.
		uriMatcher.addURI("io.talvilia.android.fileprovider", "/cache/*", 1);

		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {

		Log.v("CachedFileP - openFile", "Called with uri: '" + uri + "'."+ uri.getLastPathSegment());

		// Any URI other than the one added in onCreate gets NO_MATCH and ends in
		// FileNotFoundException.
		switch (uriMatcher.match(uri)) {
			case 1:
				// The desired file name is specified by the last segment of the
				// path
				// Take this and build the path to the file
				String fileLocation = getContext().getCacheDir() + File.separator + uri.getLastPathSegment();
				File file = new File(fileLocation);
				// A decoded segment such as "../x" must not reach files outside the cache directory
				if (!isInsideCacheDir(file)) {
					Log.v("CachedFileP - openFile", "Unsupported uri: '" + uri + "'.");
					throw new FileNotFoundException("Unsupported uri: "+ uri.toString());
				}
				// Create & return a ParcelFileDescriptor pointing to the file
				// Note: I don't care what mode they ask for - they're only getting
				// READ access
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

			default:
				// Otherwise unrecognised
				// I'm falling back on FileNotFoundException
				Log.v("CachedFileP - openFile", "Unsupported uri: '" + uri + "'.");
				throw new FileNotFoundException("Unsupported uri: "+ uri.toString());
		}
	}

	/**
	 * True only when the canonical path lies strictly below the cache directory. The appended
	 * separator keeps out the directory itself and siblings such as "cache2". An IOException
	 * counts as outside.
	 */
	private boolean isInsideCacheDir(File file) {
		try {
			String cachePath = getContext().getCacheDir().getCanonicalPath();
			return file.getCanonicalPath().startsWith(cachePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
