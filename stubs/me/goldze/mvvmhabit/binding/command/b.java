// Stand-in for mvvmhabit's obfuscated BindingCommand me.goldze.mvvmhabit.binding.command.b (not served): runs its action.
package me.goldze.mvvmhabit.binding.command;

public class b<T> {
    private final a action;

    public b(a action) {
        this.action = action;
    }

    public void execute() {
        if (action != null) action.call();
    }
}
