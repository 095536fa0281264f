/*
 * Hosts three release forms in a ViewPager under a three-tab TabLayout labelled 用工, 轿运 and 货源,
 * plus a link to the history screen. initView creates the three child fragments and builds each
 * tab's custom icon-and-text view. initData attaches the pager adapter and a tab listener that
 * recolours the tab text and swaps its icon between the true and false variants before moving the
 * pager. Nothing in this file updates the tabs when the pager itself changes. The fragment has no
 * presenter, and the history link opens RHistoryActivity.
 */
package com.talvivio.boss.ui.release;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseFragment;
import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.ui.release.item1.ReleaseItem1Fragment;
import com.talvivio.boss.ui.release.item2.ReleaseItem2Fragment;
import com.talvivio.boss.ui.release.item3.ReleaseItem3Fragment;

public class ReleaseFragment extends BaseFragment<BasePresenter> implements BaseView {


    private TextView mHistoryTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout mStatusBar;
    
    private ReleaseItem1Fragment mItem1Fragment;
    private ReleaseItem2Fragment mItem2Fragment;
    private ReleaseItem3Fragment mItem3Fragment;
    @Override
    protected void initView() {
        mHistoryTv = findViewById(R.id.history_tv);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        //初始化三个fragment
        mItem1Fragment = new ReleaseItem1Fragment();
        mItem2Fragment = new ReleaseItem2Fragment();
        mItem3Fragment = new ReleaseItem3Fragment();

        //设置缓存个数
        mViewPager.setOffscreenPageLimit(3);
        // The first tab starts with its active icon and the other two with inactive ones, matching
        // the colouring done in tab_icon.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab_icon("用工", R.mipmap.ic_one_true)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab_icon("轿运", R.mipmap.ic_two_false)));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab_icon("货源", R.mipmap.ic_three_false)));
    }

    /**
     * Inflates with a null parent because setCustomView attaches the view itself; the label is
     * compared with 用工 so that only the first tab starts in the theme colour.
     */
    private View tab_icon(String s, int res) {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.tab_icon_view,null);
        TextView tv=view.findViewById(R.id.tv);
        tv.setText(s);
        if (s.equals("用工")){
            tv.setTextColor(mContext.getColor(R.color.theme));
        }
        ImageView iv=view.findViewById(R.id.iv);
        iv.setImageResource(res);
        return view;
    }

    @Override
    protected void initData() {
        // 配置适配器
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each field is recreated only if it is null; positions beyond 2 would return
                // null, but getCount of 3 keeps the pager from asking for them.
                Fragment fragment = null;
                switch (position){
                    case 0:
                        if (mItem1Fragment==null){
                            mItem1Fragment = new ReleaseItem1Fragment();
                        }
                        fragment=mItem1Fragment;
                        break;
                    case 1:
                        if (mItem2Fragment==null){
                            mItem2Fragment = new ReleaseItem2Fragment();
                        }
                        fragment=mItem2Fragment;
                        break;
                    case 2:
                        if (mItem3Fragment==null){
                            mItem3Fragment = new ReleaseItem3Fragment();
                        }
                        fragment=mItem3Fragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the text and icon inside the custom tab view; positions 0, 1 and 2 map to
                // the one, two and three icon resources.
                TextView tv=tab.view.findViewById(R.id.tv);
                tv.setTextColor(getContext().getColor(R.color.theme));
                ImageView iv=tab.view.findViewById(R.id.iv);
                if (tab.getPosition()==0){
                    iv.setImageResource(R.mipmap.ic_one_true);
                }else if (tab.getPosition()==1){
                    iv.setImageResource(R.mipmap.ic_two_true);
                }else if (tab.getPosition()==2){
                    iv.setImageResource(R.mipmap.ic_three_true);
                }
                // This is the only place in the file where the page changes in response to a tab.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses onTabSelected, restoring the grey text and the false icon for the tab
                // being left.
                TextView tv=tab.view.findViewById(R.id.tv);
                tv.setTextColor(getContext().getColor(R.color.text_666));
                ImageView iv=tab.view.findViewById(R.id.iv);
                if (tab.getPosition()==0){
                    iv.setImageResource(R.mipmap.ic_one_false);
                }else if (tab.getPosition()==1){
                    iv.setImageResource(R.mipmap.ic_two_false);
                }else if (tab.getPosition()==2){
                    iv.setImageResource(R.mipmap.ic_three_false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void initListener() {
        mHistoryTv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.history_tv:
                startActivity(new Intent(mContext, RHistoryActivity.class));
                break;
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_release;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this fragment makes no requests of its own.
        return null;
    }



}
