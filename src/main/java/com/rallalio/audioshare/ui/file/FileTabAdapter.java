/*
 * Gives a ViewPager2 one FileFragment per TabBean, built on demand from that entry's scan path
 * only. The title and icon stay with the tabs.
 */
package com.rallalio.audioshare.ui.file;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rallalio.audioshare.bean.TabBean;

import java.util.List;

public class FileTabAdapter extends FragmentStateAdapter {
    private List<TabBean> tabBeanList;

    public FileTabAdapter(@NonNull Fragment fragment, List<TabBean> mList) {
        super(fragment);
        this.tabBeanList = mList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return FileFragment.newInstance(tabBeanList.get(position).getScanPath());
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list. The pager asks for this count as soon as the adapter is set.
        return tabBeanList.size();
    }
}
