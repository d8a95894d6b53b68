/*
 * Abstract fragment base that inflates the layout a subclass names, binds it with ButterKnife and
 * runs subclass hooks in a fixed order. onCreateView inflates only while rootView is null, so a
 * view recreated after onDestroyView is the same cached View. onViewCreated binds against
 * rootView, then calls initView, initListeners, createPresenter and initData. onDestroyView calls
 * the presenter's onDestroy and unbinds. The loading helpers forward to the LoadingDialogManager2
 * singleton.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<P extends BasePresenter2> extends Fragment {
    public View rootView;
    public Unbinder unbinder;
    public P presenter;

    public void dismissLoading() {
        LoadingDialogManager2.getInstance().show(getActivity());
    }


    public Context getApplicationContext() {
        return AppContextHolder.getAppContext();
    }

    public Activity getActivity2() {
        return getActivity();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Zero means the subclass gave no layout; the exception text ends with the subclass's
        // canonical class name.
        if (layoutId == 0) {
            throw new RuntimeException(StringLookup.decode("") + this.getClass().getCanonicalName());
        }
        if (rootView == null) {
            // attachToRoot is false, so the fragment manager, not this call, adds the view to
            // container.
            rootView = inflater.inflate(layoutId, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a createPresenter that returned null and a destroy before binding
        // happened.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initListeners();
        presenter = createPresenter();
        initData();
    }


    public void hideLoading() {
        LoadingDialogManager2.getInstance().dismiss2();
    }

    public void showMessage(String message, boolean isCancelable) {
        LoadingDialogManager2.getInstance().showDelayed(getActivity(), isCancelable, message);
    }

    public void initData() {

    }

    public abstract P createPresenter();


    public void onRetry() {

    }

    public void onVisible() {

    }

    public void initView() {
    }

    /**
     * Must return a non-zero layout resource id, or onCreateView throws.
     */
    public abstract int getLayoutId();


    public void initListeners() {

    }
}
