package com.sylato.personal.cosmetics;

import android.text.TextUtils;
import android.view.View;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.PictureGetter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

class CosmeticsWriteCommentActivity$1 implements PictureGetter.OnPictureGetterListener {
    CosmeticsWriteCommentActivity$1( CosmeticsWriteCommentActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Only the first path is used; an empty list, an empty path or a missing file is ignored and
     * any earlier imageFile stays.
     */
    public void onSuccess( ArrayList<String> picturePaths )
    {
        if( picturePaths != null && picturePaths.size() > 0 )
        {
            String picturePath = picturePaths.get( 0 );
            if( !TextUtils.isEmpty( picturePath ) )
            {
                File f = new File( picturePath );
                if( f.exists() )
                {
                    activity.imageFile = f;
                    activity.mImageView.setVisibility( View.VISIBLE );
                    // Clears the old preview before the new picture loads into the same view.
                    activity.mImageView.setImageBitmap( null );
                    Picasso.with( activity ).load( activity.imageFile ).resize( 180, 180 ).centerInside().into( activity.mImageView );
                }
            }
        }
    }

    public void onError( String error )
    {
        Hint.showShort( activity, error );
    }

    final CosmeticsWriteCommentActivity activity;
}
