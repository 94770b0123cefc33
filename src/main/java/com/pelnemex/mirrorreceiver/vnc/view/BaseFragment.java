/*
 * Gives view-holder classes a shared base. A subclass names its layout through getLayoutId, and
 * inflateView inflates it into rootView without attaching it to the parent. findView looks each
 * child up once and then serves it from viewCache. inflateView must run before findView, getView
 * or getActivity, because all of them read rootView.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment implements ViewHost {
    protected View rootView;

    protected final SparseArray<View> viewCache = new SparseArray<>();

    protected ItemCallback presenter;

    public abstract int getLayoutId();

    public void onViewCreated() {
    }

    public void inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), parent, false);
    }

    public <T extends View> T findView(int id) {
        return findViewCached(id);
    }

    public View getView() {
        return rootView;
    }

    public <T extends View> T findViewCached(int id) {
        View cached = viewCache.get(id);
        if (cached == null) {
            // A lookup that finds nothing stores null, and get returns null for it too, so that id
            // is searched again on every call.
            cached = rootView.findViewById(id);
            viewCache.put(id, cached);
        }
        return (T) cached;
    }

    public <T extends Activity> T getActivity() {
        // The cast holds only when the layout was inflated with an Activity as its context.
        return (T) rootView.getContext();
    }

    public <T> void setPresenter(ItemCallback<T> presenter) {
        this.presenter = presenter;
    }


}
