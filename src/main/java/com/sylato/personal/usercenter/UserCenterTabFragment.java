/*
 * Shows either the user center or the login screen inside the container view, depending on whether
 * App reports a logged-in author. onViewCreated injects the container, registers the fragment on
 * the default EventBus and makes the first choice. Each LoginStatusEvent then repeats the same
 * choice, and onDestroyView unregisters. The chosen child fragment always replaces whatever the
 * container held, so repeated calls never stack fragments.
 */
package com.sylato.personal.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.App;
import com.sylato.personal.BaseFragment;
import com.sylato.personal.R;
import com.sylato.personal.event.LoginStatusEvent;
import com.sylato.personal.http.api.Author;

import de.greenrobot.event.EventBus;

public class UserCenterTabFragment extends BaseFragment {
    @InjectView(R.id.layout_container)
    FrameLayout mLayoutContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.usercenter_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        EventBus.getDefault().register(this);

        showMainContent();
    }

    // Stop receiving login status events
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called by EventBus for each posted LoginStatusEvent while the fragment is registered. It
     * ignores the event's contents and rereads the author from App.
     */
    public void onEvent(LoginStatusEvent event) {
        showMainContent();
    }

    // Shows the user center when logged in, otherwise the login screen
    private void showMainContent() {
        Author author = App.getInstance().getAuthor();
        if (author != null) {
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_container, userCenterFragment);
            transaction.commit();

            // This is checked on every call, so each view creation or login event while a
            // first-login author is set opens EditUserProfileActivity again.
            if (author.isFirstLogin()) {
                startActivity(new Intent(getActivity(), EditUserProfileActivity.class));
            }
        } else {
            LoginFragment loginFragment = new LoginFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_container, loginFragment);
            transaction.commit();
        }
    }
}
