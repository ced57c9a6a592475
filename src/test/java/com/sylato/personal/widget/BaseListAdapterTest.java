package com.sylato.personal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylato.personal.R;
import com.sylato.personal.bbs.ImageFileGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    /**
     * The topic composer's image grid has no cells before any image (setData(null)), then one
     * "add" cell after its images, bound with no data item.
     */
    @Test
    public void imageGridBindsAddCellPastItsImages() {
        Context context = RuntimeEnvironment.getApplication();
        ImageFileGridAdapter adapter = new ImageFileGridAdapter(context);
        adapter.setData(null);
        assertEquals(0, adapter.getCount());

        adapter.setData(new ArrayList<String>(Arrays.asList("/sdcard/a.jpg")));
        assertEquals(2, adapter.getCount());
        assertNull(adapter.getDataItem(1));
        View addCell = adapter.getView(1, null, new FrameLayout(context));
        ImageView image = (ImageView) addCell.findViewById(R.id.iv_image);
        assertEquals(R.drawable.icon_add_more_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
