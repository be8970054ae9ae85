/*
 * Builds ItemView rows from attribute sets and checks how each attribute and setter affects the
 * title, extra text, icon and arrow views, and which defaults apply when attributes are left out.
 */
package com.seltarel.light2345.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.seltarel.light2345.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void attributesSetTitleExtraColoursSizesAndArrow() {
        // Sizes are given in px so the text size reads back unchanged. The title keeps its default
        // colour because no title colour attribute is set.
        ItemView item = new ItemView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_title, "Settings")
                .addAttribute(R.attr.has_extra, "true")
                .addAttribute(R.attr.extra_txt, "v1.0")
                .addAttribute(R.attr.extra_txt_color, "#ff0000")
                .addAttribute(R.attr.title_txt_size, "20px")
                .addAttribute(R.attr.extra_txt_size, "11px")
                .addAttribute(R.attr.has_arrow, "false")
                .build());
        assertEquals("Settings", item.tvTitle.getText().toString());
        assertEquals(Color.parseColor("#1a1a1a"), item.tvTitle.getCurrentTextColor());
        assertEquals(20f, item.tvTitle.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, item.tvExtra.getVisibility());
        assertEquals("v1.0", item.tvExtra.getText().toString());
        assertEquals(Color.RED, item.tvExtra.getCurrentTextColor());
        assertEquals(11f, item.tvExtra.getTextSize(), 0.01f);
        assertEquals(View.GONE, item.ivArrow.getVisibility());
        assertEquals(View.GONE, item.ivIcon.getVisibility());
    }

    @Test
    public void defaultsHideExtraShowArrowAndSettersChangeRow() {
        // Only an icon is given here, so everything else takes its default: extra text hidden in
        // its default colour, arrow shown.
        ItemView item = new ItemView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_icon, "@drawable/main_item_arrow")
                .build());
        assertEquals(View.VISIBLE, item.ivIcon.getVisibility());
        assertEquals(View.GONE, item.tvExtra.getVisibility());
        assertEquals(Color.parseColor("#888888"), item.tvExtra.getCurrentTextColor());
        assertEquals(View.VISIBLE, item.ivArrow.getVisibility());

        // Setters change the row after it is built. Visibility is set explicitly because the row
        // starts with the extra text hidden.
        item.setTvTitle(R.string.app_name);
        assertEquals(context.getString(R.string.app_name), item.tvTitle.getText().toString());
        item.setExtraContent("3 new");
        item.setExtraTxtColor(Color.BLUE);
        item.setExtraVisibility(View.VISIBLE);
        assertEquals("3 new", item.tvExtra.getText().toString());
        assertEquals(Color.BLUE, item.tvExtra.getCurrentTextColor());
        assertEquals(View.VISIBLE, item.tvExtra.getVisibility());
    }

    @Test
    public void setIconShowsIconHiddenByAttributes() {
        // has_icon false hides the icon even though item_icon is given. setIcon with a url then
        // makes it visible.
        ItemView item = new ItemView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.has_icon, "false")
                .addAttribute(R.attr.item_icon, "@drawable/main_item_arrow")
                .build());
        assertEquals(View.GONE, item.ivIcon.getVisibility());
        item.setIcon("https://cdn.planet.light/icon.png");
        assertEquals(View.VISIBLE, item.ivIcon.getVisibility());
    }
}
