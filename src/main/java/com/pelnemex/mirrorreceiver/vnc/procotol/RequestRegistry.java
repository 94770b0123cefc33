/*
 * Tracks requests by id in a hash table and keeps, in completion order, the ids whose replies
 * matched. add registers a request, and complete checks a reply against the stored request with
 * the same id. The count and index getters read the completed list.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 维护一个请求ID的列表
 */
class RequestRegistry {
    protected Hashtable<Integer, PendingRequest> pendingRequests;
    protected Vector<Integer> completedIds;

    public RequestRegistry() {

        pendingRequests = new Hashtable<Integer, PendingRequest>(64, 0.25f);
        completedIds = new Vector<Integer>(32, 8);
    }

    // 增加请求ID，以方便后继处理对应关系
    public void add(int requestId, String msgTag, String msgPayload, String extra) {
        Integer key = new Integer(requestId);
        PendingRequest pr = new PendingRequest(requestId, msgTag, msgPayload, extra);
        // A second add with the same id replaces the earlier request.
        pendingRequests.put(key, pr);
    }

    public boolean complete(PendingRequest done) {
        Integer key = new Integer(done.getRequestId());
        PendingRequest pr = pendingRequests.get(key);
        if (pr == null) return false;

        boolean completed = pr.completeIfMatches(done);
        // A request that is already done answers true again, so each repeated complete call
        // appends its id once more.
        if (completed)
            completedIds.addElement(key);
        return completed;
    }

    public int getCompletedCount() {
        return completedIds.size();
    }

    //返回指定索引的已完成请求ID
    public int getCompletedId(int index) {
        int res = 0;
        try {
            Integer tmp = completedIds.elementAt(index);
            res = tmp.intValue();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any out-of-range index, negative or too large, yields 0, which cannot be told apart
            // from a stored id of 0.
            return 0;
        }
        return res;
    }
}
