// Stand-in for mvvmhabit's BaseActivity (me.goldze:mvvmhabit, not served). Obfuscated names delegate to plain ones:
// a(Bundle)=initContentView, c()=setupWindow, d()=initVariableId, e()=view model (null: made from the type argument),
// f()=initData, h()=hideSystemUi, b()=last step of onCreate.
package me.goldze.mvvmhabit.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V binding;
    public V a_4;
    public VM viewModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c();
        a_4 = binding = DataBindingUtil.setContentView(this, a(savedInstanceState));
        VM vm = e();
        viewModel = vm != null ? vm : (VM) ViewModelProviders.of(this).get(viewModelClass(getClass()));
        binding.setVariable(d(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        f();
        b();
    }

    /** The VM type argument of the nearest parameterized superclass; BaseViewModel when there is none. */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> viewModelClass(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class) return (Class<? extends BaseViewModel>) args[1];
            }
        }
        return BaseViewModel.class;
    }

    public int a(Bundle savedInstanceState) {
        return initContentView(savedInstanceState);
    }

    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    public int d() {
        return initVariableId();
    }

    public int initVariableId() {
        return 0;
    }

    public VM e() {
        return null;
    }

    public void f() {
        initData();
    }

    public void initData() {
    }

    public void b() {
    }

    public void c() {
        setupWindow();
    }

    public void setupWindow() {
        int background = getBackgroundImgRes();
        if (background != 0) getWindow().setBackgroundDrawableResource(background);
    }

    public int getBackgroundImgRes() {
        return 0;
    }

    public void h() {
        hideSystemUi();
    }

    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
