/*
 * Pages a fixed set of prebuilt views in a ViewPager, one page per title. getCount uses the titles
 * array, so viewArrayList must hold at least as many views as there are titles. Each page's key
 * object is its view, which is why isViewFromObject compares by identity and destroyItem simply
 * removes that view.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MyDevicePagerAdapter extends PagerAdapter {

    private ArrayList<View> viewArrayList;
    private String[] titles;

    public MyDevicePagerAdapter(ArrayList<View> viewArrayList, String[] titles) {
        this.viewArrayList = viewArrayList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewArrayList.get(position));
        return viewArrayList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
