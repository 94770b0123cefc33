/*
 * Records one outstanding request by id, name, value and an optional extra string, plus a done
 * flag that starts false. A reply is passed in as another PendingRequest. completeIfMatches marks
 * this request done when the id, name and value all agree, and nothing resets the flag afterwards.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

/**
 * 每个请求的结构
 */
class PendingRequest {
    protected int requestId;
    protected String name;
    protected String value;
    protected String extra;
    protected boolean done;

    public PendingRequest(int requestId, String name, String value, String extra) {
        this.requestId = requestId;
        this.name = name;
        this.value = value;
        this.extra = extra;
        this.done = false;
    }

    public void markDone() {
        done = true;
    }

    //judge if the same
    public boolean completeIfMatches(PendingRequest rr) {
        // Returns the done flag rather than the match result, so an already completed request
        // answers true even for a reply that does not match.
        if (matches(rr)) {
            markDone();
        }
        return isDone();
    }

    public int getRequestId() {
        return requestId;
    }

    public boolean isDone() {
        return done;
    }

    public boolean matches(PendingRequest rr) {
        return rr != null
                && (this.requestId == rr.requestId)
                && (this.name.equals(rr.name))
                && (this.value.equals(rr.value));
    }

    /**
     * Decodes both byte arrays with the platform default charset and leaves extra null.
     */
    public PendingRequest(int requestId, byte[] nameBytes, byte[] valBytes) {
        this.requestId = requestId;
        this.name = new String(nameBytes);
        this.value = new String(valBytes);
        this.extra = null;
        this.done = false;
    }
}
