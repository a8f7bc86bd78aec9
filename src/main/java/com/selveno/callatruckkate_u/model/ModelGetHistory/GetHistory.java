/*
 * The top-level history reply: status and message strings plus one HistoryData object, all
 * read-only.
 */
package com.selveno.callatruckkate_u.model.ModelGetHistory;

public class GetHistory {
    private String status;
    private String message;
    private HistoryData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public HistoryData getData() {
        return data;
    }
}
