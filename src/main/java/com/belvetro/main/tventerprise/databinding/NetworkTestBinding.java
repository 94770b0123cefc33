/*
 * Binds the views of a network-test screen to a NetworkTestViewModel: thirteen observable fields
 * of the view model drive the texts, visibilities and progress of a set of status rows. The
 * constructor takes the views mapped from the layout, keeps the ones it writes, and calls
 * invalidateAll so a first full pass is queued. setViewModel and the per-field change handlers
 * only set bits in mDirtyFlags under the object's lock and ask for a rebind. executeBindings later
 * takes and clears those bits, re-reads just the affected fields, re-subscribes to them through
 * updateRegistration, and writes the results to the views. Six integer status fields share one
 * rule: 0 shows a progress bar, 1 shows a normal text, and any other value shows an error text.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvetro.main.tventerprise.BindingVariables;
import com.belvetro.main.tventerprise.IdRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestViewModel;

/**
 * mViewModel, mProgressBar and mServiceTypeText are not declared here, so they come from
 * NetworkTestBindingBase or its parents; the base constructor receives slots 2, 1 and 21 to 26 of
 * the bindings array.
 */
public class NetworkTestBinding extends NetworkTestBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts are passed to mapBindings.
        sIncludes = null;
        // Views found by id rather than by a binding expression are given slots 21 to 26 of the
        // bindings array, and all six are handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(IdRes.tv_resolution_title, 21);
        sViewsWithIds.put(IdRes.tv_mac_title, 22);
        sViewsWithIds.put(IdRes.tv_device_info_title, 23);
        sViewsWithIds.put(IdRes.tv_port_title, 24);
        sViewsWithIds.put(IdRes.tv_mirror_service, 25);
        sViewsWithIds.put(IdRes.tv_contact_us, 26);
    }

    @NonNull
    private final android.widget.RelativeLayout mRootLayout;
    @NonNull
    private final android.widget.TextView mResolutionText;
    @NonNull
    private final android.widget.ProgressBar mResolutionProgress;
    @NonNull
    private final android.widget.TextView mMacText;
    @NonNull
    private final android.widget.TextView mDeviceInfoText;
    @NonNull
    private final android.widget.ProgressBar mDeviceInfoProgress;
    @NonNull
    private final android.widget.TextView mMacResultText;
    @NonNull
    private final android.widget.TextView mPortText;
    @NonNull
    private final android.widget.ProgressBar mPortProgress;
    @NonNull
    private final android.widget.TextView mMirrorServiceText;
    @NonNull
    private final android.widget.TextView mNetCheckText;
    @NonNull
    private final android.widget.ProgressBar mNetCheckProgress;
    @NonNull
    private final android.widget.TextView mContactText;
    @NonNull
    private final android.widget.TextView mSpeedText;
    @NonNull
    private final android.widget.ProgressBar mSpeedProgress;
    @NonNull
    private final android.widget.TextView mStatusText;
    @NonNull
    private final android.widget.TextView mLinkText;
    @NonNull
    private final android.widget.ProgressBar mLinkProgress;
    @NonNull
    private final android.widget.TextView mTitleText;
    // bits 0-12: observable fields of the view model, bit 13: view model, bit 14: invalidate all
    private long mDirtyFlags = -1L;

    public NetworkTestBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 27-slot array; the private constructor
        // then casts each slot to its expected view type.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private NetworkTestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable-field listener slots, matching the localFieldId range 0
        // to 12 used by onFieldChange and by updateRegistration in executeBindings.
        super(bindingComponent, root, 13
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[21]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each kept view has its tag cleared right after it is taken from the array, the same
        // pattern repeated for every view below.
        this.mRootLayout.setTag(null);
        this.mResolutionText = (android.widget.TextView) bindings[10];
        this.mResolutionText.setTag(null);
        this.mResolutionProgress = (android.widget.ProgressBar) bindings[11];
        this.mResolutionProgress.setTag(null);
        this.mMacText = (android.widget.TextView) bindings[12];
        this.mMacText.setTag(null);
        this.mDeviceInfoText = (android.widget.TextView) bindings[13];
        this.mDeviceInfoText.setTag(null);
        this.mDeviceInfoProgress = (android.widget.ProgressBar) bindings[14];
        this.mDeviceInfoProgress.setTag(null);
        this.mMacResultText = (android.widget.TextView) bindings[15];
        this.mMacResultText.setTag(null);
        this.mPortText = (android.widget.TextView) bindings[16];
        this.mPortText.setTag(null);
        this.mPortProgress = (android.widget.ProgressBar) bindings[17];
        this.mPortProgress.setTag(null);
        this.mMirrorServiceText = (android.widget.TextView) bindings[18];
        this.mMirrorServiceText.setTag(null);
        this.mNetCheckText = (android.widget.TextView) bindings[19];
        this.mNetCheckText.setTag(null);
        this.mNetCheckProgress = (android.widget.ProgressBar) bindings[20];
        this.mNetCheckProgress.setTag(null);
        this.mContactText = (android.widget.TextView) bindings[3];
        this.mContactText.setTag(null);
        this.mSpeedText = (android.widget.TextView) bindings[4];
        this.mSpeedText.setTag(null);
        this.mSpeedProgress = (android.widget.ProgressBar) bindings[5];
        this.mSpeedProgress.setTag(null);
        this.mStatusText = (android.widget.TextView) bindings[6];
        this.mStatusText.setTag(null);
        this.mLinkText = (android.widget.TextView) bindings[7];
        this.mLinkText.setTag(null);
        this.mLinkProgress = (android.widget.ProgressBar) bindings[8];
        this.mLinkProgress.setTag(null);
        this.mTitleText = (android.widget.TextView) bindings[9];
        this.mTitleText.setTag(null);
        // The two base-class views that executeBindings writes to get the same tag clearing.
        this.mProgressBar.setTag(null);
        this.mServiceTypeText.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the root.
        setRootTag(root);
        // Queues the first full pass; until it runs, mDirtyFlags still holds -1, so
        // hasPendingBindings already reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 0x4000 alone is enough, because every mask in
            // executeBindings includes it, so all views are written on the next pass.
            mDirtyFlags = 0x4000L;
        }
        // Called outside the lock; requestRebind schedules the pass that later reads and clears
        // the flag under the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1 and bits added by field or view-model
            // changes since the last executeBindings cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NetworkTestViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NetworkTestViewModel viewModel) {
        // The field is set before the dirty bit so the pass triggered below reads the new model; a
        // null model makes every field read as null and every integer status read as 0.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        // Tells listeners of this binding that its viewModel property changed, before the views
        // are refreshed.
        notifyPropertyChanged(BindingVariables.viewModel);
        // Same scheduling call that invalidateAll uses; the rebind consumes bit 0x2000, which is
        // part of every block mask.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 localIp, 1
        // portStatus, 2 ipStatus, 3 networkStatus, 4 deviceModelStatus, 5 port, 6 ipAddress, 7
        // serviceType, 8 serviceStatus, 9 resolutionStatus, 10 resolution, 11 deviceModel, 12
        // progress. A true return tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIpText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPortState((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelMacState((ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelLinkState((ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelStatusFlag((ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelResolutionState((ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelMirrorText((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTimeout((ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelNetCheckState((ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelSpeedState((ObservableField<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelSpeedText((ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelStatusText((ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelProgress((ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is scheduled.
        return false;
    }

    /**
     * The handler for slot N sets bit 1 << N. Here a localIp change sets 0x1, which falls only
     * inside mask 0x6001, so only the ip text is recomputed. Only the whole-object notification
     * (_all) counts, which is what an ObservableField sends when set.
     */
    private boolean onChangeViewModelIpText(ObservableField<java.lang.String> ViewModelIpText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, selecting the portStatus block and the mNetCheckText row.
     */
    private boolean onChangeViewModelPortState(ObservableField<java.lang.Integer> ViewModelPortState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, selecting the ipStatus block and the mPortText row.
     */
    private boolean onChangeViewModelMacState(ObservableField<java.lang.Integer> ViewModelMacState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, selecting the networkStatus block and the mSpeedText row.
     */
    private boolean onChangeViewModelLinkState(ObservableField<java.lang.Integer> ViewModelLinkState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusFlag(ObservableField<java.lang.Integer> ViewModelStatusFlag, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which refreshes the port number and the visibility of both mMacResultText
     * and mMirrorServiceText.
     */
    private boolean onChangeViewModelResolutionState(ObservableField<java.lang.Integer> ViewModelResolutionState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMirrorText(ObservableField<java.lang.String> ViewModelMirrorText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeout(ObservableField<java.lang.Integer> ViewModelTimeout, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNetCheckState(ObservableField<java.lang.Integer> ViewModelNetCheckState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedState(ObservableField<java.lang.Integer> ViewModelSpeedState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpeedText(ObservableField<java.lang.String> ViewModelSpeedText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(ObservableField<java.lang.String> ViewModelStatusText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000; its mask 0x7000 drives both the percent text and mProgressBar.
     */
    private boolean onChangeViewModelProgress(ObservableField<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block in this pass uses the same model, even if setViewModel runs
        // meanwhile.
        NetworkTestViewModel viewModel = mViewModel;
        // These defaults remain for blocks that are skipped, but they are never written to a view,
        // because each write below is guarded by the same mask as the block that computes its
        // value.
        java.lang.String ipTextString = null;
        java.lang.String portStateText = null;
        int portStateTextVisibility = 0;
        int portStateProgressVisibility = 0;
        java.lang.String macStateText = null;
        int macStateTextVisibility = 0;
        int macStateProgressVisibility = 0;
        java.lang.String linkStateText = null;
        int linkStateTextVisibility = 0;
        int linkStateProgressVisibility = 0;
        java.lang.String statusFlagText = null;
        int statusFlagTextVisibility = 0;
        int statusFlagProgressVisibility = 0;
        java.lang.String resolutionStateString = null;
        int resolutionStateVisibility = 0;
        java.lang.String mirrorTextGet = null;
        java.lang.String timeoutText = null;
        java.lang.String netCheckStateText = null;
        int netCheckStateTextVisibility = 0;
        int netCheckStateProgressVisibility = 0;
        java.lang.String speedStateText = null;
        int speedStateTextVisibility = 0;
        int speedStateProgressVisibility = 0;
        java.lang.String speedTextGet = null;
        java.lang.String statusTextGet = null;
        java.lang.String progressString = null;
        int progressUnbox = 0;

        // 0x7fff covers bits 0 to 14; with none of them set, nothing is read and nothing is
        // written.
        if ((dirtyFlags & 0x7fffL) != 0) {

            // Each block's mask is its own field bit plus the view model bit 0x2000 and the
            // invalidate-all bit 0x4000. For example, 0x6001 = 0x4000 | 0x2000 | 0x1, so localIp is
            // re-read when it changes, when the view model is replaced, or on a full rebind.
            if ((dirtyFlags & 0x6001L) != 0) {
                // String.valueOf below turns a missing model or a null value into the text "null".
                ObservableField<java.lang.String> viewModelIpText = null;
                if (viewModel != null) {
                    // read viewModel.localIp
                    viewModelIpText = viewModel.localIp;
                }
                // Re-points listener slot 0 at the current field object, so a replaced model's old
                // field no longer triggers rebinds; a null field removes the listener.
                updateRegistration(0, viewModelIpText);

                // read String.valueOf(viewModel.localIp.get())
                ipTextString = java.lang.String.valueOf(viewModelIpText != null ? viewModelIpText.get() : null);
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<java.lang.Integer> viewModelPortState = null;
                if (viewModel != null) {
                    // read viewModel.portStatus
                    viewModelPortState = viewModel.portStatus;
                }
                updateRegistration(1, viewModelPortState);

                // safeUnbox maps a null Integer to 0, so a missing model or value counts as state
                // 0, the in-progress state.
                int portStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPortState != null ? viewModelPortState.get() : null);
                boolean portStateIsZero = portStateUnbox == 0;
                boolean portStateIsOne = portStateUnbox == 1;
                if ((dirtyFlags & 0x6002L) != 0) {
                    if (portStateIsZero) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x6002L) != 0) {
                    if (portStateIsOne) {
                        dirtyFlags |= 0x400000000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                // Android visibility values: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. State 0
                // hides the text but keeps its space and shows the progress bar; any other state
                // shows the text and removes the bar.
                portStateTextVisibility = portStateIsZero ? 4 : 0;
                portStateProgressVisibility = portStateIsZero ? 0 : 8;
                // Only 1 gives the normal text; 0 and every other value, such as 2 or -1, give the
                // error text, though at 0 that text is invisible.
                portStateText = portStateIsOne
                        ? mNetCheckText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mNetCheckText.getResources().getString(StringRes.setting_net_check_result_error);
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<java.lang.Integer> viewModelMacState = null;
                if (viewModel != null) {
                    // read viewModel.ipStatus
                    viewModelMacState = viewModel.ipStatus;
                }
                updateRegistration(2, viewModelMacState);

                // Same three-way rule as portStatus, applied to ipStatus and written later to
                // mPortText and mPortProgress.
                int macStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMacState != null ? viewModelMacState.get() : null);
                boolean macStateIsOne = macStateUnbox == 1;
                boolean macStateIsZero = macStateUnbox == 0;
                if ((dirtyFlags & 0x6004L) != 0) {
                    if (macStateIsOne) {
                        dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                if ((dirtyFlags & 0x6004L) != 0) {
                    if (macStateIsZero) {
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                macStateText = macStateIsOne
                        ? mPortText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mPortText.getResources().getString(StringRes.setting_net_check_result_error);
                macStateTextVisibility = macStateIsZero ? 4 : 0;
                macStateProgressVisibility = macStateIsZero ? 0 : 8;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<java.lang.Integer> viewModelLinkState = null;
                if (viewModel != null) {
                    // read viewModel.networkStatus
                    viewModelLinkState = viewModel.networkStatus;
                }
                updateRegistration(3, viewModelLinkState);

                // Same three-way rule, applied to networkStatus and written to mSpeedText and
                // mSpeedProgress.
                int linkStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLinkState != null ? viewModelLinkState.get() : null);
                boolean linkStateIsOne = linkStateUnbox == 1;
                boolean linkStateIsZero = linkStateUnbox == 0;
                if ((dirtyFlags & 0x6008L) != 0) {
                    if (linkStateIsOne) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x6008L) != 0) {
                    if (linkStateIsZero) {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000L;
                    }
                }
                linkStateText = linkStateIsOne
                        ? mSpeedText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mSpeedText.getResources().getString(StringRes.setting_net_check_result_error);
                linkStateProgressVisibility = linkStateIsZero ? 0 : 8;
                linkStateTextVisibility = linkStateIsZero ? 4 : 0;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<java.lang.Integer> viewModelStatusFlag = null;
                if (viewModel != null) {
                    // read viewModel.deviceModelStatus
                    viewModelStatusFlag = viewModel.deviceModelStatus;
                }
                updateRegistration(4, viewModelStatusFlag);

                // Same three-way rule, applied to deviceModelStatus and written to mDeviceInfoText
                // and mDeviceInfoProgress.
                int statusFlagUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStatusFlag != null ? viewModelStatusFlag.get() : null);
                boolean statusFlagIsOne = statusFlagUnbox == 1;
                boolean statusFlagIsZero = statusFlagUnbox == 0;
                if ((dirtyFlags & 0x6010L) != 0) {
                    if (statusFlagIsOne) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x6010L) != 0) {
                    if (statusFlagIsZero) {
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                statusFlagText = statusFlagIsOne
                        ? mDeviceInfoText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mDeviceInfoText.getResources().getString(StringRes.setting_net_check_result_error);
                statusFlagTextVisibility = statusFlagIsZero ? 4 : 0;
                statusFlagProgressVisibility = statusFlagIsZero ? 0 : 8;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<java.lang.Integer> viewModelResolutionState = null;
                if (viewModel != null) {
                    // read viewModel.port
                    viewModelResolutionState = viewModel.port;
                }
                updateRegistration(5, viewModelResolutionState);

                // port is shown as a number: 8080 gives "8080", shown; 0 or null gives "0" and
                // makes both mMacResultText and mMirrorServiceText invisible.
                int resolutionStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResolutionState != null ? viewModelResolutionState.get() : null);
                resolutionStateString = java.lang.String.valueOf(resolutionStateUnbox);
                boolean resolutionStateIsZero = resolutionStateUnbox == 0;
                if ((dirtyFlags & 0x6020L) != 0) {
                    if (resolutionStateIsZero) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                resolutionStateVisibility = resolutionStateIsZero ? 4 : 0;
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<java.lang.String> viewModelMirrorText = null;
                if (viewModel != null) {
                    // read viewModel.ipAddress
                    viewModelMirrorText = viewModel.ipAddress;
                }
                updateRegistration(6, viewModelMirrorText);

                // The ipAddress text stays null when either the model or the field is missing.
                if (viewModelMirrorText != null) {
                    // read viewModel.ipAddress.get()
                    mirrorTextGet = viewModelMirrorText.get();
                }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<java.lang.Integer> viewModelTimeout = null;
                if (viewModel != null) {
                    // read viewModel.serviceType
                    viewModelTimeout = viewModel.serviceType;
                }
                updateRegistration(7, viewModelTimeout);

                // serviceType 0, or null, selects the checking text for mServiceTypeText; any
                // other value selects the finish text.
                boolean timeoutIsZero = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeout != null ? viewModelTimeout.get() : null) == 0;
                if ((dirtyFlags & 0x6080L) != 0) {
                    if (timeoutIsZero) {
                        dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                timeoutText = timeoutIsZero
                        ? mServiceTypeText.getResources().getString(StringRes.setting_net_check_result_checking)
                        : mServiceTypeText.getResources().getString(StringRes.setting_net_check_result_finish);
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<java.lang.Integer> viewModelNetCheckState = null;
                if (viewModel != null) {
                    // read viewModel.serviceStatus
                    viewModelNetCheckState = viewModel.serviceStatus;
                }
                updateRegistration(8, viewModelNetCheckState);

                // Same three-way rule, applied to serviceStatus and written to mLinkText and
                // mLinkProgress.
                int netCheckStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNetCheckState != null ? viewModelNetCheckState.get() : null);
                boolean netCheckStateIsZero = netCheckStateUnbox == 0;
                boolean netCheckStateIsOne = netCheckStateUnbox == 1;
                if ((dirtyFlags & 0x6100L) != 0) {
                    if (netCheckStateIsZero) {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x400000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x6100L) != 0) {
                    if (netCheckStateIsOne) {
                        dirtyFlags |= 0x10000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                netCheckStateProgressVisibility = netCheckStateIsZero ? 0 : 8;
                netCheckStateTextVisibility = netCheckStateIsZero ? 4 : 0;
                netCheckStateText = netCheckStateIsOne
                        ? mLinkText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mLinkText.getResources().getString(StringRes.setting_net_check_result_error);
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<java.lang.Integer> viewModelSpeedState = null;
                if (viewModel != null) {
                    // read viewModel.resolutionStatus
                    viewModelSpeedState = viewModel.resolutionStatus;
                }
                updateRegistration(9, viewModelSpeedState);

                // Same three-way rule, applied to resolutionStatus and written to mResolutionText
                // and mResolutionProgress.
                int speedStateUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSpeedState != null ? viewModelSpeedState.get() : null);
                boolean speedStateIsOne = speedStateUnbox == 1;
                boolean speedStateIsZero = speedStateUnbox == 0;
                if ((dirtyFlags & 0x6200L) != 0) {
                    if (speedStateIsOne) {
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x6200L) != 0) {
                    if (speedStateIsZero) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x800000000L;
                    }
                }
                speedStateText = speedStateIsOne
                        ? mResolutionText.getResources().getString(StringRes.setting_net_check_result_normal)
                        : mResolutionText.getResources().getString(StringRes.setting_net_check_result_error);
                speedStateProgressVisibility = speedStateIsZero ? 0 : 8;
                speedStateTextVisibility = speedStateIsZero ? 4 : 0;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<java.lang.String> viewModelSpeedText = null;
                if (viewModel != null) {
                    // read viewModel.resolution
                    viewModelSpeedText = viewModel.resolution;
                }
                updateRegistration(10, viewModelSpeedText);

                // The resolution string is passed through unchanged, or stays null when the model
                // or field is missing.
                if (viewModelSpeedText != null) {
                    // read viewModel.resolution.get()
                    speedTextGet = viewModelSpeedText.get();
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<java.lang.String> viewModelStatusText = null;
                if (viewModel != null) {
                    // read viewModel.deviceModel
                    viewModelStatusText = viewModel.deviceModel;
                }
                updateRegistration(11, viewModelStatusText);

                // The deviceModel string is passed through unchanged to mMacText, or stays null.
                if (viewModelStatusText != null) {
                    // read viewModel.deviceModel.get()
                    statusTextGet = viewModelStatusText.get();
                }
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<java.lang.Integer> viewModelProgress = null;
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(12, viewModelProgress);

                // String concatenation keeps the boxed value, so 45 gives "45%" and null gives
                // "null%", while safeUnbox gives the bar 45 or 0.
                java.lang.Integer viewModelProgressGet = viewModelProgress != null ? viewModelProgress.get() : null;
                // read viewModel.progress + "%"
                progressString = viewModelProgressGet + "%";
                progressUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGet);
            }
        }
        // Each write block repeats the mask of its compute block; changing one without the other
        // would either write the unset defaults or skip freshly computed values.
        if ((dirtyFlags & 0x6200L) != 0) {
            TextViewBindingAdapter.setText(this.mResolutionText, speedStateText);
            this.mResolutionText.setVisibility(speedStateTextVisibility);
            this.mResolutionProgress.setVisibility(speedStateProgressVisibility);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            TextViewBindingAdapter.setText(this.mMacText, statusTextGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.mDeviceInfoText, statusFlagText);
            this.mDeviceInfoText.setVisibility(statusFlagTextVisibility);
            this.mDeviceInfoProgress.setVisibility(statusFlagProgressVisibility);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // The numeric resolution state goes to mMacResultText. Its visibility also drives
            // mMirrorServiceText, whose text comes from localIp further down.
            TextViewBindingAdapter.setText(this.mMacResultText, resolutionStateString);
            this.mMacResultText.setVisibility(resolutionStateVisibility);
            this.mMirrorServiceText.setVisibility(resolutionStateVisibility);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            TextViewBindingAdapter.setText(this.mPortText, macStateText);
            this.mPortText.setVisibility(macStateTextVisibility);
            this.mPortProgress.setVisibility(macStateProgressVisibility);
        }
        // Text only; this view's visibility is set in the port block above, so its text and
        // visibility can change on different passes.
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.mMirrorServiceText, ipTextString);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            TextViewBindingAdapter.setText(this.mNetCheckText, portStateText);
            this.mNetCheckText.setVisibility(portStateTextVisibility);
            this.mNetCheckProgress.setVisibility(portStateProgressVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            TextViewBindingAdapter.setText(this.mContactText, progressString);
            // setProgress gets the unboxed value, so a null progress resets the bar to 0.
            this.mProgressBar.setProgress(progressUnbox);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.mSpeedText, linkStateText);
            this.mSpeedText.setVisibility(linkStateTextVisibility);
            this.mSpeedProgress.setVisibility(linkStateProgressVisibility);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.mStatusText, speedTextGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.mLinkText, netCheckStateText);
            this.mLinkText.setVisibility(netCheckStateTextVisibility);
            this.mLinkProgress.setVisibility(netCheckStateProgressVisibility);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // mTitleText shows the ipAddress value as read above.
            TextViewBindingAdapter.setText(this.mTitleText, mirrorTextGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // mServiceTypeText is a base-class view; it receives the checking or finish text
            // chosen from serviceType.
            TextViewBindingAdapter.setText(this.mServiceTypeText, timeoutText);
        }
    }
}
