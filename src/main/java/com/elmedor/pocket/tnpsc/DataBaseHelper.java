package com.elmedor.pocket.tnpsc;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in the app's assets: createDataBase copies assets/<name> into the
 * app's database path the first time, and every later open uses that copy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Version 1 with empty onCreate and onUpgrade means the helper itself never builds or changes
     * the tables.
     */
    private final Context mContext;
    private final String mName;
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
        mContext = context;
        mName = name;
    }

    /**
     * Copies the asset only when no copy is there yet, so the user's changes to it are kept.
     */
    public void createDataBase() throws IOException {
        File file = mContext.getDatabasePath(mName);
        // An existing copy is always kept as it is, even when the asset in a newer build differs.
        if (file.exists())
            return;
        // FileOutputStream does not create missing folders, and the databases folder may not exist
        // before the first database.
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(mName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the asset, which ends the loop, and only the bytes
            // actually read are written.
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
        }
    }

    public void openDataBase() throws SQLException {
        // Opens the copied file by path, so createDataBase must have run first or opening fails.
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Stays null when openDataBase was never called; the helper's own connection is closed by
        // super either way.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    // The tables come with the copied file, so there is nothing to create or upgrade.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
