/*
 * Connects the toolbar model's backCommand to its back listener: call reads backListener at the
 * moment it runs and forwards to onClick, doing nothing while it is null.
 */
package com.belvetro.main.tventerprise.page.webview;

class ToolBarBackCommand implements me.goldze.mvvmhabit.binding.command.a {
    final ToolBarViewModel viewModel;

    ToolBarBackCommand(ToolBarViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void call() {
        if (viewModel.backListener != null) {
            viewModel.backListener.onClick();
        }
    }
}
