/*
 * Screen for writing a review of one cosmetic: the user sets a star rating, toggles a rate label,
 * types text and may attach a picture, then submits from the title bar's right icon or text.
 * submitComment validates these inputs and either posts at once or first compresses the picture,
 * in which case CompressListener posts when compression ends. onMessage handles the outcome,
 * returning RESULT_OK and closing on success. Both listeners share state with the activity by
 * writing imageFile and reading its views directly.
 */
package com.sylato.personal.cosmetics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.squareup.picasso.Picasso;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageCompress;
import com.sylato.personal.utils.image.PictureGetter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CosmeticsWriteCommentActivity extends BaseActivity {

    /**
     * Filled by Dart.inject in onCreate; because the extra is required, a missing id stops
     * injection with an exception.
     */
    @InjectExtra("BUNDLE_KEY_COSMETICS_ID")
    int mCosmeticId;
    @InjectView(R.id.rating_bar_item_cosmetic)
    RatingBar mRatingBar;
    @InjectView(R.id.ed_content)
    EditText mEditText;
    @InjectView(R.id.iv_image)
    ImageView mImageView;

    @InjectViews({R.id.tv_rate_1, R.id.tv_rate_2, R.id.tv_rate_3, R.id.tv_rate_4, R.id.tv_rate_5})
    List<TextView> mRateTextViews;

    private PictureGetter pictureGetter;
    /**
     * Null until a picture is picked; PictureListener sets it to the chosen file, and
     * CompressListener replaces it with the compressed copy that onMessage may later delete.
     */
    File imageFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosmetics_write_comment);
        setTitle(R.string.cosmetics_write_comment);

        // Views must be bound before the loop below reads mRateTextViews.
        ButterKnife.inject(this);
        Dart.inject(this);

        // cosmetic_judge needs at least as many entries as there are rate labels (five), since it
        // is indexed by label position; entry 0 labels tv_rate_1.
        String[] rateStrings = getResources().getStringArray(R.array.cosmetic_judge);
        for (int i = 0; i < mRateTextViews.size(); ++i) {
            String str = rateStrings[i];
            TextView textView = mRateTextViews.get(i);
            textView.setText(str);
        }

        pictureGetter = new PictureGetter(this, new PictureListener(this));

        updateRightText("发布");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The null check covers a result arriving before onCreate has created the picker.
        if (pictureGetter != null) pictureGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRightIconClick() {
        submitComment();
    }

    @Override
    protected void onRightTextClick() {
        submitComment();
    }

    @OnClick({R.id.tv_rate_1, R.id.tv_rate_2, R.id.tv_rate_3, R.id.tv_rate_4, R.id.tv_rate_5})
    protected void onClickRate(View view) {
        // Toggles rather than sets, so several labels can be selected at once; submitComment then
        // uses only the first selected one in list order.
        view.setSelected(!view.isSelected());
    }

    @OnClick(R.id.vi_insert_picture)
    protected void onClickInsertPicture() {
        pictureGetter.showPictureDialog(this);
    }


    private void submitComment() {
        // Checks run in the order rating, rate label, text; the first failure shows its hint and
        // returns before the loading indicator appears.
        if (mRatingBar.getRating() == 0) {
            Hint.showShortRes(this, R.string.write_comment_submit_error_choice_recommended);
            return;
        }

        boolean foundRateTextView = false;
        String rate = null;
        // With tv_rate_2 and tv_rate_4 both selected, the loop breaks at tv_rate_2, so its text
        // becomes rate.
        for (TextView textView : mRateTextViews) {
            if (textView.isSelected()) {
                rate = textView.getText().toString();
                foundRateTextView = true;
                break;
            }
        }
        if (!foundRateTextView) {
            Hint.showShortRes(this, R.string.write_comment_submit_error_choice_rate);
            return;
        }
        if (TextUtils.isEmpty(mEditText.getText())) {
            Hint.showShortRes(this, R.string.write_comment_submit_error_input);
            return;
        }


        showLoading(true);

        // Without a picture the comment is posted at once with a null file; the cast truncates the
        // rating, so 3.5 stars is sent as 3.
        if (imageFile == null) {
            getDataAdapter().postCosmeticComment(mCosmeticId, (int) mRatingBar.getRating(), rate, mEditText.getText().toString(), imageFile);
        } else {
            // With a picture the post waits for compression; the listener keeps rate from this
            // moment but reads the rating and text again when compression finishes.
            ImageCompress imageCompress = new ImageCompress(new CompressListener(this, rate));
            imageCompress.setMaxSize(800, 800);
            ArrayList<String> filePaths = new ArrayList<>();
            filePaths.add(imageFile.getPath());
            imageCompress.compressImages(CosmeticsWriteCommentActivity.this, filePaths);
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Hides the loading indicator for any 1009 message; a null result does nothing more,
            // and a nonzero ret keeps the screen open, showing the server message if there is one,
            // so the user can submit again.
            case 1009:
                showLoading(false);
                BaseResult result = (BaseResult) msg.obj;
                if (result != null) {
                    if (result.getRet() == 0) {
                        Hint.showShortRes(this, R.string.write_comment_success);
                        setResult(Activity.RESULT_OK);
                        // only delete image files the app created in its own directory
                        if (imageFile != null && imageFile.exists() && imageFile.getPath().startsWith(DirectoryUtils.getExternalCachePath(this))) {
                            imageFile.delete();
                        }
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            Hint.showShort(this, result.getMsg());
                        }
                    }
                }

        }
    }

    /**
     * Keeps only the first returned path, and only if that file exists; each new pick replaces
     * imageFile and shows a preview resized to fit inside 180 by 180.
     */
    static class PictureListener implements PictureGetter.OnPictureGetterListener {
        PictureListener( CosmeticsWriteCommentActivity activity )
        {
            this.activity = activity;
        }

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

    /**
     * comment holds the rate label text captured in submitComment and is passed as the rate
     * argument, not as the typed text.
     */
    static class CompressListener implements ImageCompress.ImageCompressListener {
        CompressListener( CosmeticsWriteCommentActivity activity, String s )
        {
            this.activity = activity;
            comment = s;
        }

        public void onCompressed( ArrayList<String> compressedFilePaths )
        {
            // Takes the first compressed path, matching the single path submitted, and stores it
            // so onMessage can delete it if it lies under the external cache path.
            activity.imageFile = new File( compressedFilePaths.get( 0 ) );
            activity.getDataAdapter().postCosmeticComment( activity.mCosmeticId, (int) activity.mRatingBar.getRating(), comment,
                activity.mEditText.getText().toString(), activity.imageFile );
        }

        public void onError( String error )
        {
            // A compression failure ends the loading state and leaves the screen open without
            // posting.
            activity.showLoading( false );
            Hint.showShort( activity, error );
        }

        final CosmeticsWriteCommentActivity activity;
        final String comment;
    }
}
