/*
 * Connects the toolbar model's menuCommand to its menu listener: call reads menuListener when it
 * runs and forwards to onClick, doing nothing while it is null.
 */
package com.belvetro.main.tventerprise.page.webview;

class ToolBarMenuCommand implements me.goldze.mvvmhabit.binding.command.a {
    final ToolBarViewModel viewModel;

    ToolBarMenuCommand(ToolBarViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void call() {
        if (viewModel.menuListener != null) {
            viewModel.menuListener.onClick();
        }
    }
}
