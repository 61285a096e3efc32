/*
 * Opens the SQLite file barcodescanner.db through ORMLite at version 1. It creates the logs table
 * for LogObj when the file is first created, and can empty that table on demand. DAOManager builds
 * its DAO from a new instance of this helper.
 */
package com.norteno.barcodescanner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The history database: one table of LogObj. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "barcodescanner.db";
    /**
     * onUpgrade does nothing, so raising this number without adding upgrade steps keeps the
     * existing table unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // When the table cannot be created, opening the database fails with an unchecked
            // exception instead of going on without a table.
            TableUtils.createTable(connectionSource, LogObj.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is only the first version so far.
    }

    /** Deletes every history entry. */
    public void clearDatabase() {
        try {
            // clearTable deletes the rows but keeps the table, so inserts through the DAO still
            // work afterwards.
            TableUtils.clearTable(getConnectionSource(), LogObj.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
