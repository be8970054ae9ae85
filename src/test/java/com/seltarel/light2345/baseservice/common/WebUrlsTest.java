/*
 * Checks that web addresses are built from the prefix string and the main or cdn host resource,
 * and that the main base url resolves to its expected value.
 */
package com.seltarel.light2345.baseservice.common;

import android.content.Context;

import com.seltarel.light2345.baseservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WebUrlsTest {

    @Test
    public void addressesBeginWithPrefixAndHost() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected addresses are rebuilt from the same resources, so only the base url check
        // depends on a literal value.
        String main = context.getString(R.string.prefix) + context.getString(R.string.main_host);
        String cdn = context.getString(R.string.prefix) + context.getString(R.string.cdn_host);
        assertEquals("https://planet.light", WebUrls.getMainBaseUrl());
        assertEquals(main + "/h5/app/index.html#/feedback", WebUrls.feedbackUrl);
        assertEquals(cdn + "/agreement/p_9/agree_30.html", WebUrls.privacyPolicyUrl);
    }
}
