/*
 * Builds each fragment's view from its subclass hooks: onCreateView inflates the layout and paints
 * it with the color the subclass returns, and onViewCreated then calls the three bind hooks.
 * findViewByIds searches the kept root view, so it only works from onCreateView on, which the
 * hooks satisfy.
 */
package com.obdadex.wyxunke.teacher.basic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdadex.wyxunke.teacher.widget.ToastView;

import roboguice.fragment.RoboFragment;

/**
 * Base of the pager's fragments: inflates bindResourceId(), then runs the bind hooks in order
 * (views, listeners, data).
 */
public abstract class BaseFragment extends RoboFragment {

    private View rootView;

    protected abstract int bindResourceId();

    protected abstract void bindViewById();

    protected abstract void bindEventListener();

    protected abstract void bindData();

    /**
     * An ARGB color value, not a resource id, as it goes straight to setBackgroundColor.
     */
    protected abstract int bindColorPrimary();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to container.
        rootView = inflater.inflate(bindResourceId(), container, false);
        rootView.setBackgroundColor(bindColorPrimary());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViewById();
        bindEventListener();
        bindData();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByIds(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void showCenterToast(String text) {
        ToastView toast = new ToastView(getActivity(), text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
