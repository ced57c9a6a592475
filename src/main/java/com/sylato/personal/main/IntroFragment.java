/*
 * Shows one intro image as a full page. onCreate reads the drawable id from the "image_id"
 * argument, onCreateView inflates the layout, and onViewCreated binds the ImageView and sets that
 * image, so the id is known before the view exists.
 */
package com.sylato.personal.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylato.personal.R;

/**
 * 新手导航碎片
 */
public class IntroFragment extends Fragment {
    
    /**
     * This stays 0 when the fragment was created without arguments.
     */
    private int imageId;
    
    @InjectView(R.id.iv_intro) ImageView mIvIntro;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        if (args != null) {
            imageId = args.getInt("image_id");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Binding runs against the view returned by onCreateView, and by this point onCreate has
        // already set imageId.
        ButterKnife.inject(this, view);
        mIvIntro.setImageResource(imageId);
    }
}
