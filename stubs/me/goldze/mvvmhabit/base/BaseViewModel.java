// Stand-in for mvvmhabit's BaseViewModel (me.goldze:mvvmhabit, not served): an AndroidViewModel that follows its page's lifecycle.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class BaseViewModel extends AndroidViewModel implements LifecycleEventObserver {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public Application a() {
        return getApplication();
    }

    public Application b() {
        return getApplication();
    }

    public void onCreate() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) onCreate();
        else if (event == Lifecycle.Event.ON_STOP) onStop();
        else if (event == Lifecycle.Event.ON_DESTROY) onDestroy();
    }
}
