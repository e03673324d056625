/*
 * Runs a full-screen, three-page swipe-through introduction whose last page asks the user to pick
 * male or female before entering the app. initView inflates the three pages, finds the choice
 * views on the third page and hands the page list to a ViewPager adapter. initListener attaches
 * click handlers to those found views, so it relies on initView having run first. A gender tap
 * stores the choice under "UserSex", logs an analytics event, swaps the two icons and reveals the
 * enter control. Tapping enter clears the first-launch flag, opens MainActivity and finishes this
 * screen.
 */
package zsjh.selfmarketing.novels.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zsjh.selfmarketing.novels.R;
import zsjh.selfmarketing.novels.presenter.GuidePresenterImpl;
import zsjh.selfmarketing.novels.presenter.contract.guide.GuidePresenter;
import zsjh.selfmarketing.novels.presenter.contract.guide.GuideView;
import zsjh.selfmarketing.novels.ui.adapter.ViewPagerAdapter;
import zsjh.selfmarketing.novels.ui.base.BaseMVPActivity;
import zsjh.selfmarketing.novels.ui.base.PresenterContract;
import zsjh.selfmarketing.novels.util.PreferenceUtil;

public class GuidePageActivity extends BaseMVPActivity implements GuideView {

    @BindView(R.id.guide_page_vp)
    ViewPager guidePageVp;

    /**
     * Pages given to the adapter in display order; index 2 is the gender-choice page.
     */
    private List<View> pageViews;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    /**
     * These views live inside the third page rather than the activity layout, so they are looked
     * up on page_3 instead of being bound by annotation.
     */
    ImageView maleIcon;
    ImageView femaleIcon;
    LinearLayout enterLayout;

    PreferenceUtil preferences;

    @Override
    protected PresenterContract.BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    protected GuidePresenter providePresenter() {
        return new GuidePresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hides the status bar for the whole guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preferences = PreferenceUtil.getInstance();

        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; attaching each page is left to the adapter that receives
        // pageViews.
        View page_1 = inflater.inflate(R.layout.view_guidepage_1, null);
        View page_2 = inflater.inflate(R.layout.view_guidepage_2, null);
        View page_3 = inflater.inflate(R.layout.view_guidepage_3, null);

        maleLayout = page_3.findViewById(R.id.guidepage_sex_male);
        femaleLayout = page_3.findViewById(R.id.guidepage_sex_female);

        maleIcon = page_3.findViewById(R.id.guidepage_male_ic);
        femaleIcon = page_3.findViewById(R.id.guidepage_female_ic);

        enterLayout = page_3.findViewById(R.id.guide_enter_software);
        // Hidden until a gender is chosen, so entering the app requires a choice first.
        enterLayout.setVisibility(View.GONE);
        pageViews.add(page_1);
        pageViews.add(page_2);
        pageViews.add(page_3);

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        guidePageVp.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Male is stored as 2 and female as 1 under the same key, so tapping the other
                // option later overwrites the value.
                preferences.putInt("UserSex", 2);
                //添加统计
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "点击男生次数");
                // Both taps report the same event id and differ only in the "type" parameter.
                MobclickAgent.onEvent(GuidePageActivity.this.getBaseContext(), "引导页", eventParams);
                // Icons are set as a pair so only the chosen one shows its focused image.
                maleIcon.setImageResource(R.drawable.ic_sex_male_focus);
                femaleIcon.setImageResource(R.drawable.ic_sex_female_normal);
                enterLayout.setVisibility(View.VISIBLE);
            }
        });
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.putInt("UserSex", 1);
                //添加统计
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("type", "点击女生次数");
                MobclickAgent.onEvent(GuidePageActivity.this.getBaseContext(), "引导页", eventParams);
                maleIcon.setImageResource(R.drawable.ic_sex_male_normal);
                femaleIcon.setImageResource(R.drawable.ic_sex_female_focus);
                enterLayout.setVisibility(View.VISIBLE);
            }
        });
        enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as false once the user enters, which marks the first launch as done; the
                // key spelling must match wherever it is read.
                preferences.putBoolean("isLaunchFrist", false);
                openActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                GuidePageActivity.this.finish();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
