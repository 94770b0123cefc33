/*
 * Connects the toolbar model's closeCommand to its close listener: call reads closeListener when
 * it runs and forwards to onClick, doing nothing while it is null.
 */
package com.belvetro.main.tventerprise.page.webview;

class ToolBarCloseCommand implements me.goldze.mvvmhabit.binding.command.a {
    final ToolBarViewModel viewModel;

    ToolBarCloseCommand(ToolBarViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void call() {
        if (viewModel.closeListener != null) {
            viewModel.closeListener.onClick();
        }
    }
}
