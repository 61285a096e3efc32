/*
 * Caches one ORMLite DAO for LogObj entries in static fields. It builds the DAO from a new
 * DatabaseHelper only on the first call, or when the caller's application context differs from the
 * cached one. Callers then share that DAO across all their activities and fragments.
 */
package com.norteno.barcodescanner;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/** Hands out the history DAO, one per application. */
public class DAOManager {
    private static Context appContext;
    private static Dao<LogObj, Long> logDao;

    public static synchronized Dao<LogObj, Long> getLogDao(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts, not the passed context, lets every screen of one
        // application reuse the DAO.
        if (logDao == null || app != appContext) {
            try {
                logDao = new DatabaseHelper(app).getDao(LogObj.class);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            // This is set only after getDao succeeds, so a failed attempt leaves both cached
            // fields as they were.
            appContext = app;
        }
        return logDao;
    }
}
