/*
 * Hosts the mediation test tool: a ViewPager2 with one page per ad format (banner, interstitial,
 * reward, native, app-open) and a row of hand-built tabs that switch pages. onCreate fills
 * tabNames and calls setPage, which creates each fragment, wires its reset handler and adds it to
 * the PagerAdapter. onCreate then builds one tab per name with setCustomTabLayout. Page order and
 * tab order must stay the same, because a tab's index is passed directly to setCurrentItem. Each
 * reset handler keeps its replacement fragment in one of the five fields below.
 */
package ad.helper.openbidding.initialize.testtool.view.mediation;

import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.PagerAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;
import ad.helper.openbidding.initialize.testtool.view.network.BaseFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

public class MediationActivity extends FragmentActivity {

    //Layout
    private ImageView btn_close;
    private ViewPager2 viewPager;
    private LinearLayout customTabLayout;
    //Adapter
    private PagerAdapter pagerAdapter;
    //TabData
    private String[] tabNames;

    /**
     * Each field holds the fragment created by the latest reset of that format, and stays null
     * until the first reset. The fragments added to the pager are not stored here.
     */
    private BannerMFragment bannerMFragment = null;
    private InterstitialMFragment interstitialMFragment = null;
    private RewardMFragment rewardMFragment = null;
    private AppOpenMFragment appOpenMFragment = null;
    private NativeAdMFragment nativeAdMFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testtools_mediation);

        btn_close = findViewById(R.id.iv_mediation_back);
        customTabLayout = findViewById(R.id.layout_tt_tab);

        viewPager = findViewById(R.id.vp_mediation_adtype);

        // The order must match the addFrag order in setPage: index 0 is Banner and index 4 is
        // AppOpen.
        tabNames = new String[] { "Banner", "Interstitial", "Reward", "NativeAd", "AppOpen" };

        // Created before setPage so the fragments can be added to it, and filled before it is set
        // on the pager.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), getLifecycle());

        setPage();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is disabled, so pages change only through the custom tabs.
        viewPager.setUserInputEnabled(false);

        // Tabs are appended in index order, which setRadioView relies on to find tab i as child i
        // of customTabLayout.
        for (int i = 0; i < tabNames.length; i++) {
            setCustomTabLayout(tabNames[i], i);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the five pages in tab order. On reset, each page's anonymous ResetListener removes
     * any earlier replacement, creates a new fragment and puts it in that format's container with
     * replace(). The new fragment gets this::onReset, the same listener method, so resetting the
     * replacement repeats the cycle. The fragment argument is not used.
     */
    private void setPage(){
        //Banner
        BannerMFragment bannerFragment = BannerMFragment.newInstance();
        bannerFragment.setResetListener(new ResetListener() {
            @Override
            public void onReset(BaseFragment fragment) {
                // Skipped on the first reset, when no replacement exists yet; later resets remove
                // and tear down the previous replacement before creating the next.
                if(bannerMFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(bannerMFragment).commit();
                    bannerMFragment.onDetach();
                    bannerMFragment.onDestroy();
                    bannerMFragment = null;
                }

                bannerMFragment = BannerMFragment.newInstance();
                // Reuses this listener, so the replacement can be reset again in the same way.
                bannerMFragment.setResetListener(this::onReset);
                // replace() swaps out whatever fragment banner_m_container currently holds for the
                // new one.
                getSupportFragmentManager().beginTransaction().replace(R.id.banner_m_container, bannerMFragment).commit();
            }
        });

        pagerAdapter.addFrag(bannerFragment);

        //Interstitial
        InterstitialMFragment interstitialFragment = InterstitialMFragment.newInstance();

        interstitialFragment.setResetListener(new ResetListener() {
            @Override
            public void onReset(BaseFragment fragment) {
                if(interstitialMFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(interstitialMFragment).commit();
                    interstitialMFragment.onDetach();
                    interstitialMFragment.onDestroy();
                    interstitialMFragment = null;
                }

                interstitialMFragment = InterstitialMFragment.newInstance();
                interstitialMFragment.setResetListener(this::onReset);
                // Same pattern as the banner handler, using the interstitial container.
                getSupportFragmentManager().beginTransaction().replace(R.id.interstitial_m_container, interstitialMFragment).commit();
            }
        });

        pagerAdapter.addFrag(interstitialFragment);

        //Reward
        RewardMFragment rewardFragment = RewardMFragment.newInstance();

        rewardFragment.setResetListener(new ResetListener() {
            @Override
            public void onReset(BaseFragment fragment) {
                if(rewardMFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(rewardMFragment).commit();
                    rewardMFragment.onDetach();
                    rewardMFragment.onDestroy();
                    rewardMFragment = null;
                }

                rewardMFragment = RewardMFragment.newInstance();
                rewardMFragment.setResetListener(this::onReset);
                // Same pattern, using the reward container and a RewardMFragment.
                getSupportFragmentManager().beginTransaction().replace(R.id.reward_m_container, rewardMFragment).commit();
            }
        });

        pagerAdapter.addFrag(rewardFragment);

        //Native
        NativeAdMFragment nativeAdFragment = NativeAdMFragment.newInstance();

        nativeAdFragment.setResetListener(new ResetListener() {
            @Override
            public void onReset(BaseFragment fragment) {
                if(nativeAdMFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(nativeAdMFragment).commit();
                    nativeAdMFragment.onDetach();
                    nativeAdMFragment.onDestroy();
                    nativeAdMFragment = null;
                }

                nativeAdMFragment = NativeAdMFragment.newInstance();
                nativeAdMFragment.setResetListener(this::onReset);
                // Same pattern, using the native ad container.
                getSupportFragmentManager().beginTransaction().replace(R.id.nativead_m_container, nativeAdMFragment).commit();

            }
        });

        pagerAdapter.addFrag(nativeAdFragment);

        //AppOpen
        AppOpenMFragment appOpenFragment = AppOpenMFragment.newInstance();

        appOpenFragment.setResetListener(new ResetListener() {
            @Override
            public void onReset(BaseFragment fragment) {
                if(appOpenMFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(appOpenMFragment).commit();
                    appOpenMFragment.onDetach();
                    appOpenMFragment.onDestroy();
                    appOpenMFragment = null;
                }

                appOpenMFragment = AppOpenMFragment.newInstance();
                appOpenMFragment.setResetListener(this::onReset);
                // Same pattern, using the app-open container.
                getSupportFragmentManager().beginTransaction().replace(R.id.appopen_m_container, appOpenMFragment).commit();
            }
        });

        pagerAdapter.addFrag(appOpenFragment);
    }

    /**
     * Builds one tab: a horizontal LinearLayout with the white background and a centered label,
     * appended to customTabLayout. Clicking it shows page number with smooth scrolling and marks
     * this tab as selected. Until the first click every tab is white, even though page 0 is shown.
     */
    private void setCustomTabLayout(final String name, final int number) {
        final LinearLayout layout = new LinearLayout(MediationActivity.this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundResource(R.drawable.shape_testtools_tab_white_fill_color);

        final TextView textView = new TextView(MediationActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins are in pixels, not dp.
        params.setMargins(25,0,25,0);
        textView.setLayoutParams(params);
        textView.setText(name);
        // 16sp is converted to pixels and then set in pixels, which gives a 16sp size; at a scaled
        // density of 2.0 this is 32px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);

        customTabLayout.addView(layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(number,true);
                setRadioView(layout,number);
            }
        });
    }

    /**
     * Marks the clicked tab gray and every other tab white. For example, with five tabs and number
     * 2, i=2 paints the clicked layout gray, and i=0, 1, 3 and 4 reset children 0, 1, 3 and 4 of
     * its parent to white.
     */
    private void setRadioView(final  LinearLayout button, final int number) {
        for(int i = 0; i < tabNames.length; i++) {
            if(number == i){
                button.setBackgroundResource(R.drawable.shape_testtools_tab_gray_fill_color);
            }else{
                ViewGroup parent = (ViewGroup)button.getParent();
                View tab = parent.getChildAt(i);
                tab.setBackgroundResource(R.drawable.shape_testtools_tab_white_fill_color);
            }
        }
    }

}
