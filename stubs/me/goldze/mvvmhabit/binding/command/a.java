// Stand-in for mvvmhabit's obfuscated BindingAction me.goldze.mvvmhabit.binding.command.a (not served).
package me.goldze.mvvmhabit.binding.command;

public interface a {
    void call();
}
