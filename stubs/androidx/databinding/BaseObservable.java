// Stand-in for androidx.databinding BaseObservable (databinding-runtime, not served): property-change callbacks.
package androidx.databinding;

public class BaseObservable implements Observable {
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void unused) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            };
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    private synchronized CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry(boolean create) {
        if (callbacks == null && create) callbacks = new CallbackRegistry<>(NOTIFIER);
        return callbacks;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry(true).add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> r = registry(false);
        if (r != null) r.remove(callback);
    }

    /** Reports that every property changed (field id 0). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> r = registry(false);
        if (r != null) r.notifyCallbacks(this, fieldId, null);
    }
}
