package com.pelnemex.sdk.model;

/**
 * A licence server reply: status (200 = activated), message, and data for a status-200 reply.
 */
public class ActiveResponse {
    private int status;
    private String message;
    private ActiveInfo data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ActiveInfo getData() {
        return data;
    }

    public void setData(ActiveInfo data) {
        this.data = data;
    }
}
