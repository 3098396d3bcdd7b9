/*
 * Exercises VipCenterActivity: the plan list loads four plans with the first selected, choosing a
 * plan updates both payment amounts, paying requires a login and here ends unpaid, and the back
 * button asks a non-VIP before leaving. tap clicks and drains the main looper; text looks a
 * TextView up under a given parent because list rows reuse some ids, so a bare findViewById could
 * match a row instead of the page's own view.
 */
package com.rallalio.audioshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.audioshare.adapter.VipDetailAdapter;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The VIP centre: plans, way of paying, the unpaid answer, and leaving. */
public class VipCenterTest extends AppTestSupport {
    private VipCenterActivity page;

    private void tap(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's own view (rows of the plan list reuse some ids). */
    private String text(int parent, int id) {
        return ((TextView) page.findViewById(parent).findViewById(id)).getText().toString();
    }

    @Test
    public void choosePlanAndWayThenPayIsUnpaid() {
        page = Robolectric.setupActivity(VipCenterActivity.class);
        RecyclerView list = page.findViewById(R.id.recycleView);
        VipDetailAdapter adapter = (VipDetailAdapter) list.getAdapter();
        // The plans arrive asynchronously, so the test polls until the adapter holds all four.
        waitFor(() -> adapter.getItemCount() == 4);
        assertTrue(adapter.getData().get(0).isSelected());
        assertEquals("¥18", text(R.id.wechatLayout, R.id.tvWechatAmount));
        tap(R.id.tvPay);
        // Paying while logged out is refused with a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Clicking the third row must move the selection away from row 0 and set both the wechat
        // and ali amounts to that plan's price.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.getData().get(0).isSelected());
        assertTrue(adapter.getData().get(2).isSelected());
        assertEquals("¥128", text(R.id.wechatLayout, R.id.tvWechatAmount));
        assertEquals("¥128", text(R.id.aliLayout, R.id.tvAliAmount));
        // Choosing the ali way selects its marker and deselects the wechat one; only one way is
        // selected at a time.
        tap(R.id.aliLayout);
        assertTrue(page.findViewById(R.id.aliSelected).isSelected());
        assertFalse(page.findViewById(R.id.wechatSelected).isSelected());

        login("13800000002");
        tap(R.id.tvPay);
        // The unpaid result arrives asynchronously; afterwards the recharge and VIP labels show an
        // ordinary user and SPUtils still reports non-VIP.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成，当前仍为普通用户", text(android.R.id.content, R.id.tvRechargeLevel));
        assertEquals("普通用户", text(R.id.vipLayout, R.id.tvVipLevel));
        assertFalse(SPUtils.isVip(context));
    }

    @Test
    public void leavingAsNonVipAsksAndVipLeavesAtOnce() {
        page = Robolectric.setupActivity(VipCenterActivity.class);
        tap(R.id.imgBack);
        DialogFragment ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("noVipTips");
        // sureButton closes the dialog and keeps the page open; cancelButton on a second ask
        // finishes the page.
        ask.requireView().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("noVipTips"));
        assertFalse(page.isFinishing());
        tap(R.id.imgBack);
        ask = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("noVipTips");
        ask.requireView().findViewById(R.id.cancelButton).performClick();
        assertTrue(page.isFinishing());

        // With the VIP flag set, a fresh page leaves at once and no dialog is added.
        SPUtils.setVip(context, 1);
        page = Robolectric.setupActivity(VipCenterActivity.class);
        tap(R.id.imgBack);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("noVipTips"));
        assertTrue(page.isFinishing());
    }
}
