/*
 * Decides, on its own thread, what follows a registration attempt: report success, report failure
 * once launchCount reaches maxRetries, or start another attempt.
 */
package com.pelnemex.airplayreceiver.dns;

class RetryRunnable implements Runnable {
    final DnsServiceManager DnsServiceManager;
    final int port;

    RetryRunnable(DnsServiceManager manager, int port) {
        this.DnsServiceManager = manager;
        this.port = port;
    }

    @Override
    public void run() {
        boolean registered = DnsServiceManager.airplayRegistered && DnsServiceManager.raopRegistered;
        DnsServiceManager.registrationState = 0;
        if (registered) {
            DnsServiceManager.notifyCallbacks(true, port);
        } else if (DnsServiceManager.launchCount >= DnsServiceManager.maxRetries) {
            DnsServiceManager.notifyCallbacks(false, port);
        } else {
            // Post-increment passes the current port and then raises the field. Starting from
            // 5001, the attempts use 5001, 5001, 5002, 5003 and 5004, and failure is reported with
            // 5004.
            DnsServiceManager.retryOnPort(DnsServiceManager, DnsServiceManager.port++);
        }
    }
}
