package pager;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.BaseFragment;
import app.ui.DetailListFragment;
import app.ui.ListFragment;
import app.ui.PlaceholderFragment;

import com.alibaba.fastjson.JSONObject;
import com.w.wp.ZApplication;

/**
 * One page per home-data section, titled with its "name": wallpapers (439) and favorites (75)
 * are a DetailListFragment, categories (438) a ListFragment, any other type a PlaceholderFragment.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(Activity activity, FragmentManager fm) {
        // Only the shown page is resumed, so the favorites page reloads when it is selected.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Pages mirror homeDataList by index. It must be filled before the pager is attached, and
        // a change needs notifyDataSetChanged.
        JSONObject section = ZApplication.homeDataList.getJSONObject(position);
        int type = section.getIntValue("type");
        BaseFragment fragment;
        if (type == 439 || type == 75) {
            DetailListFragment list = new DetailListFragment();
            // The list learns its source from the section's name.
            list.source = section.getString("name");
            fragment = list;
        } else if (type == 438) {
            fragment = new ListFragment();
        } else {
            fragment = new PlaceholderFragment();
        }
        // Every page gets its type and index, whatever fragment class was chosen.
        fragment.type = type;
        fragment.index = position;
        return fragment;
    }

    @Override
    public int getCount() {
        return ZApplication.homeDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ZApplication.homeDataList.getJSONObject(position).getString("name");
    }
}
