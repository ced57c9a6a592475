/*
 * Gives each fragment a lazily made DataAdapter tagged with the fragment itself, so onDestroy's
 * cancelAll drops only this fragment's requests. Replies go to the fragment only when it
 * implements DataCallback; otherwise they are discarded. Loading state is forwarded to the host
 * when the host is a BaseActivity.
 */
package com.sylato.personal;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.sylato.personal.http.DataAdapter;
import com.sylato.personal.http.DataCallback;

/**
 * Base of the app's fragments. Requests made through getDataAdapter() reply to the fragment
 * when it implements DataCallback.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity the fragment is attached to.
     */
    protected Context context;

    private DataAdapter dataAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onDestroy() {
        if (dataAdapter != null) {
            dataAdapter.cancelAll();
        }
        super.onDestroy();
    }

    public DataAdapter getDataAdapter() {
        if (dataAdapter == null) {
            // getActivity() is null before attach, so the first call must come after onAttach.
            dataAdapter = new DataAdapter(this, getActivity(), this instanceof DataCallback ? (DataCallback) this : null);
        }
        return dataAdapter;
    }

    /**
     * Shows or hides the hosting screen's loading dialog.
     */
    public void showLoading(boolean show) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(show);
        }
    }

    /**
     * Whether the fragment has used up a Back press (MainActivity asks before it handles Back).
     */
    public boolean isLoadingEnabled() {
        return false;
    }
}
