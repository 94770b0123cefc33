/*
 * Holds toolbar state for data binding: observable visibility, title and icon fields that a layout
 * can observe, plus three listener slots. Each command field wraps a small command object that
 * looks up the matching listener on this model at call time. A listener assigned after
 * construction therefore still takes effect, and a null listener turns its command into a no-op.
 */
package com.belvetro.main.tventerprise.page.webview;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ToolBarViewModel extends BaseViewModel {
    /**
     * These holders stay empty (null value) until setVisible or setTitle runs; this class has no
     * setter for the icon fields.
     */
    private ObservableField<Boolean> visible = new ObservableField<>();
    private ObservableField<String> title = new ObservableField<>();
    private ObservableField<Integer> leftIconRes = new ObservableField<>();
    private ObservableField<Integer> rightIconRes = new ObservableField<>();
    /**
     * Package-visible so the command classes can read them; nothing in this class assigns
     * backListener or menuListener.
     */
    BackClickListener backListener;
    MenuClickListener menuListener;
    CloseClickListener closeListener;
    public ToolBarViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableField<Integer> getLeftIconRes() {
        return leftIconRes;
    }

    public ObservableField<Integer> getRightIconRes() {
        return rightIconRes;
    }

    public ObservableField<Boolean> getVisible() {
        return visible;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public void setVisible(boolean visible) {
        this.visible.set(visible);
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public interface BackClickListener {
        void onClick();
    }
    public interface MenuClickListener {
        void onClick();
    }
    public interface CloseClickListener {
        void onClick();
    }
    /**
     * One command per model, each built from a field initializer; the listener is looked up on
     * every call rather than when the command is made.
     */
    public me.goldze.mvvmhabit.binding.command.b backCommand = new me.goldze.mvvmhabit.binding.command.b<>(new ToolBarBackCommand(this));
    public me.goldze.mvvmhabit.binding.command.b menuCommand = new me.goldze.mvvmhabit.binding.command.b<>(new ToolBarMenuCommand(this));
    public me.goldze.mvvmhabit.binding.command.b closeCommand = new me.goldze.mvvmhabit.binding.command.b<>(new ToolBarCloseCommand(this));


    /**
     * Replaces any earlier close listener; passing null turns closeCommand into a no-op.
     */
    public void setCloseListener(CloseClickListener listener) {
        this.closeListener = listener;
    }
}
