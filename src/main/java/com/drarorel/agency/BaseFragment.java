/*
 * Base fragment that keeps the host Context from onAttach and gathers Rx subscriptions in one
 * CompositeDisposable. The disposable is created by the first addSubscribe and cleared in
 * onDestroy.
 */
package com.drarorel.agency;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragments: the host's context and the Rx subscriptions, cleared on destroy
 * as BaseActivity does.
 */
public class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();
    public Context mContext;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so mContext stays null before the first onAttach.
        mContext = context;
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            // clear disposes every added subscription but leaves the container usable, so
            // addSubscribe still works afterwards.
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }
}
