/*
 * Closes the given activity when run; it is posted with a short delay once no AirPlay sender is
 * left.
 */
package com.belvetro.main.tventerprise.page.airplay;

class FinishRunnable implements Runnable {
    final TvAirPlayActivity activity;

    FinishRunnable(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
