/*
 * Receives add and remove calls for mirror views from the mirroring library and keeps the
 * activity's mirror grid and its mirrorViews list in step. Each new layout is attached to the grid
 * and recorded, and each removed one is detached and dropped. Once the list is empty, the activity
 * finishes. Failures are logged with the string argument rather than thrown, and image-cast views
 * are ignored.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.util.Log;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;

class MirrorViewCallback implements AMCastViewCallback {

        final TvAMCastPlayActivity activity;

        MirrorViewCallback(TvAMCastPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void addView(AndroidMirrorLayout androidMirrorLayout, String s) {
            try {
                activity.binding.mirrorGrid.addView(androidMirrorLayout);
                activity.mirrorViews.add(androidMirrorLayout);
            } catch (Exception e) {
                Log.e("MirrorViewCallback", "Failed to add mirror layout for device " + s, e);
            }
        }

        @Override
        public void removeView(AndroidMirrorLayout androidMirrorLayout, String s, int i, String s1) {
            try {
                activity.binding.mirrorGrid.removeView(androidMirrorLayout);
                activity.mirrorViews.remove(androidMirrorLayout);

                // An empty list means the last mirror view is gone, so the play screen closes.
                if (activity.mirrorViews.size() == 0) {
                    activity.finish();
                }
            } catch (Exception e) {
                Log.e("MirrorViewCallback", "Failed to remove mirror layout for device " + s, e);

            }
        }

        @Override
        public void addImgCastView(AndroidMirrorJEPGLayout androidMirrorJEPGLayout, String s) {
        }

        @Override
        public void removeImgCastView(AndroidMirrorJEPGLayout androidMirrorJEPGLayout, String s) {
        }
    }
