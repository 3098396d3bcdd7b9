/*
 * Gives a ViewPager2 one AudioFragment per TabBean, built on demand from that entry's scan path
 * and title. The list is held by reference, not copied.
 */
package com.rallalio.audioshare.ui.audio;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.audioshare.bean.TabBean;

import java.util.List;

public class HomeTabAdapter extends FragmentStateAdapter {
    private List<TabBean> tabBeanList;
    public HomeTabAdapter(@NonNull Fragment fragment,List<TabBean> mList) {
        super(fragment);
        this.tabBeanList =mList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return AudioFragment.newInstance(tabBeanList.get(position).getScanPath(),tabBeanList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero pages instead of throwing.
        return tabBeanList==null?0:tabBeanList.size();
    }
}
