/*
 * Tears down a DLNAServerManager's UPnP state on a separate thread. It clears the manager's
 * service reference, interrupts every live thread whose name starts with "cling", and unbinds the
 * service connection only while the manager is marked bound. DLNAServerManager.bindService2 joins
 * this thread before rebinding, so a rebind starts only after the teardown has finished.
 */
package com.pelnemex.dlnasdk.manager;

import com.pelnemex.dlnasdk.application.DlnaApplication;

/**
 * Drops the UPnP service, interrupts the cling threads and unbinds the service.
 */
class CleanupThread extends Thread {
    final DLNAServerManager manager;

    CleanupThread(DLNAServerManager dlnaServerManager) {
        manager = dlnaServerManager;
    }

    public void run() {
        manager.upnpService = null;
        
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("cling")) {
                thread.interrupt();
            }
        }

        if (manager.bound && manager.serviceConnection != null) {
            try {
//                应该用的是application的context去绑定，这里也应该用application去销毁。
                DlnaApplication.getInstance().getContext().unbindService(manager.serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            manager.bound = false;
        }
    }
}
