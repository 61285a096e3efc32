package com.norteno.barcodescanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One history entry: the code's content, when it was saved (epoch milliseconds) and its extra
 * info ("text", "isbn", "url" or "").
 */
@DatabaseTable(tableName = "logs")
public class LogObj implements Serializable {
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String content;

    @DatabaseField(columnName = "createdAt")
    private long createdAt;

    @DatabaseField
    private String extraInfo;

    // For ORMLite.
    LogObj() {
    }

    public LogObj(String content, long createdAt, String extraInfo) {
        this.content = content;
        this.createdAt = createdAt;
        this.extraInfo = extraInfo;
    }

    public String getStringContent() {
        return content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
