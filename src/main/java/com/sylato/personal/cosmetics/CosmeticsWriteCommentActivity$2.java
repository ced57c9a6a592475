package com.sylato.personal.cosmetics;

import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;

import java.io.File;
import java.util.ArrayList;

class CosmeticsWriteCommentActivity$2 implements ImageCompress.ImageCompressListener {
    /**
     * The string passed in is the selected rate label, sent in the rate slot of the post.
     */
    CosmeticsWriteCommentActivity$2( CosmeticsWriteCommentActivity activity, String s )
    {
        this.activity = activity;
        comment = s;
    }

    public void onCompressed( ArrayList<String> compressedFilePaths )
    {
        // Replaces imageFile with the compressed copy, so the cleanup after a successful post sees
        // that path.
        activity.imageFile = new File( compressedFilePaths.get( 0 ) );
        // The rating is read now, when compression ends, not when submit was pressed.
        activity.getDataAdapter().postCosmeticComment( activity.mCosmeticId, (int) activity.mRatingBar.getRating(), comment,
            activity.mEditText.getText().toString(), activity.imageFile );
    }

    public void onError( String error )
    {
        // No post is made, so loading must be hidden here.
        activity.showLoading( false );
        Hint.showShort( activity, error );
    }

    final CosmeticsWriteCommentActivity activity;
    final String comment;
}
