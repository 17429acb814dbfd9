/*
 * Checks that PromotionHelper.isPromotionCodeValid returns null for every rejected code, and which
 * toast each case shows. Null or empty input shows none, an unknown code shows the not-valid text,
 * and a known code, matched after trimming and ignoring case, shows the expired text.
 */
package com.dravelin.cvt.common;

import static org.junit.Assert.*;

import android.content.Context;

import com.dravelin.cvt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionHelperTest {

    @Test
    public void j28_invalidCodesGiveNullAndToast() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(PromotionHelper.isPromotionCodeValid(null, ctx));
        assertNull(PromotionHelper.isPromotionCodeValid("", ctx));
        assertEquals(0, ShadowToast.shownToastCount());

        assertNull(PromotionHelper.isPromotionCodeValid("freebie", ctx));
        assertEquals(ctx.getString(R.string.toast_promo_not_valid), ShadowToast.getTextOfLatestToast());

        // known code, typed in another case with spaces, but its window closed in 2014
        assertNull(PromotionHelper.isPromotionCodeValid(" AppOfTheDay ", ctx));
        assertEquals(ctx.getString(R.string.toast_promo_expired), ShadowToast.getTextOfLatestToast());
        // Two toasts in all, one for each non-empty code.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
