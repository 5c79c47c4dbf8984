/*
 * Shows one tab and one pager page for each ad type that a chosen network supports. The network
 * name arrives under the ad_name extra and is matched case-insensitively against
 * Adapter.adaptedMap to get its key, package suffix and adapter class name. Each of five ad types
 * is probed by loading a class named from the network adapter package, the suffix, the type's
 * prefix and that name. Every hit gets a tab and a fragment, added in the same order so tab
 * positions match pager positions. Swiping is off, so only the tabs change pages.
 */
package ad.helper.openbidding.initialize.testtool.view.network;

import ad.helper.openbidding.OBHLog;
import ad.helper.openbidding.R;
import ad.helper.openbidding.initialize.testtool.model.network.ClassLoadManager;
import ad.helper.openbidding.initialize.testtool.model.network.PagerAdapter;
import ad.helper.openbidding.initialize.testtool.model.network.ResetListener;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.prilatec.sdk.ReflectionFactor;
import com.prilatec.sdk.adapters.Adapter;
import com.prilatec.sdk.adapters.AdapterEntry;

import java.util.ArrayList;

public class AdTypeActivity extends FragmentActivity {

    private final String TAG = "TestTools AdTypeActivity";
    /**
     * Lower-cased type names used as tab labels; index i here, in CLASS_NAME_AD_TYPES and in the
     * switch below all mean the same type: 0 banner, 1 native, 2 interstitial, 3 reward, 4 app
     * open.
     */
    private final String[] PACKAGE_EDGES = { ReflectionFactor.AdTypeName.BANNER.name().toLowerCase() ,
                                                                 ReflectionFactor.AdTypeName.NATIVEAD.name().toLowerCase(),
                                                                 ReflectionFactor.AdTypeName.INTERSTITIAL.name().toLowerCase(),
                                                                 ReflectionFactor.AdTypeName.REWARD.name().toLowerCase(),
                                                                 ReflectionFactor.AdTypeName.APPOPEN.name().toLowerCase()};

    /**
     * Per-type prefixes placed before the network's adapter class name when probing, and recorded
     * in supportType for each type found.
     */
    private final String[] CLASS_NAME_AD_TYPES = { ReflectionFactor.AdTypeName.BANNER.VALUE ,
            ReflectionFactor.AdTypeName.NATIVEAD.VALUE,
            ReflectionFactor.AdTypeName.INTERSTITIAL.VALUE,
            ReflectionFactor.AdTypeName.REWARD.VALUE,
            ReflectionFactor.AdTypeName.APPOPEN.VALUE};
    private PagerAdapter pagerAdapter = null;

    private ViewPager2 viewPager;
    // ad network
    private String targetNetworkKey;
    private String AdNetworkName;
    /**
     * This and packageSuffix stay null when no adapter entry matches the received name.
     */
    private String searchClassName = null;
    private String packageSuffix = null;
    /**
     * Its size is the number of tabs built so far, which gives each new tab its position; it also
     * bounds the loop in setRadioView.
     */
    private ArrayList<String> supportType = new ArrayList<>();
    /**
     * Indices into the type arrays for the adapter classes found, in ascending order because the
     * probe loop runs from 0 upward.
     */
    private ArrayList<Integer> findClassList = new ArrayList<>();

    private LinearLayout customTabLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testtools_ad_type);
        customTabLayout = findViewById(R.id.layout_tt_tab);
        viewPager = findViewById(R.id.vp_type);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), getLifecycle());

        String adNetwork = getIntent().getStringExtra("ad_name");
        // The scan has no break, so if several entries match the name, the values of the last one
        // visited are kept.
        for (String key : Adapter.adaptedMap.keySet()) {
            AdapterEntry adapterEntry = Adapter.adaptedMap.get(key);
            if (adapterEntry != null) {
                if (adapterEntry.getName().equalsIgnoreCase(adNetwork)) {
                    targetNetworkKey = key;
                    packageSuffix = adapterEntry.getPackages();
                    AdNetworkName = adapterEntry.getName();
                    // For an entry named Foo, the class name searched for ends in FooAdapter.
                    searchClassName = AdNetworkName + "Adapter";
                }
            }
        }
        // collect the ad types whose adapter class is present
        for (int index = 0; PACKAGE_EDGES.length > index; index++) {
            OBHLog.write(TAG, "TestTool find full name to ad network : " + ReflectionFactor.PackageName.NETWORK_ADAPTER.VALUE + "." + packageSuffix + "." + CLASS_NAME_AD_TYPES[index] + searchClassName);
            // A hit records the type index. Example: with package suffix foo and a type prefix P,
            // the probed name is the NETWORK_ADAPTER package value followed by .foo.PFooAdapter.
            if (ClassLoadManager.getClass(ReflectionFactor.PackageName.NETWORK_ADAPTER.VALUE + "." + packageSuffix + "." + CLASS_NAME_AD_TYPES[index] + searchClassName) != null) {
                findClassList.add(index);
            }
        }
        for (Integer index : findClassList) {
            // Read before supportType.add, so the first type found gets tab position 0. If only
            // native (1) and reward (3) were found, they get tabs 0 and 1, the same order in which
            // their fragments are added to the pager.
            int tabSize = supportType.size();
            int finalIndex = index;
            setCustomTabLayout(PACKAGE_EDGES[finalIndex], tabSize);
            supportType.add(CLASS_NAME_AD_TYPES[finalIndex]);

            // The switch uses the type index, not the tab position, to pick which fragment to
            // build.
            switch (finalIndex) {
                case 0:
                    BannerFragment bannerFragment = BannerFragment.newInstance(targetNetworkKey);
                    bannerFragment.setResetListener(new ResetListener() {
                        @Override
                        public void onReset(BaseFragment fragment) {
                            // The reset handler builds a new banner fragment for the same network
                            // key and passes it this same method through this::onReset, so every
                            // replacement can be reset the same way.
                            BannerFragment newFragment = BannerFragment.newInstance(targetNetworkKey);
                            newFragment.setResetListener(this::onReset);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.banner_container, newFragment)
                                    .commit();
                        }
                    });
                    pagerAdapter.addFrag(bannerFragment);
                    break;
                case 1:
                    NativeAdFragment nativeAdFragment = NativeAdFragment.newInstance(targetNetworkKey);
                    nativeAdFragment.setResetListener(new ResetListener() {
                        @Override
                        public void onReset(BaseFragment fragment) {
                            // Same pattern as the banner case, but the new fragment replaces
                            // whatever is in container_native_ad.
                            NativeAdFragment newFragment = NativeAdFragment.newInstance(targetNetworkKey);
                            newFragment.setResetListener(this::onReset);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container_native_ad, newFragment)
                                    .commit();
                        }
                    });
                    pagerAdapter.addFrag(nativeAdFragment);
                    break;
                case 2:
                    InterstitialFragment interstitialFragment = InterstitialFragment.newInstance(targetNetworkKey);
                    interstitialFragment.setResetListener(new ResetListener() {
                        @Override
                        public void onReset(BaseFragment fragment) {
                            // Same pattern again, replacing into interstitial_container.
                            InterstitialFragment newFragment = InterstitialFragment.newInstance(targetNetworkKey);
                            newFragment.setResetListener(this::onReset);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.interstitial_container, newFragment)
                                    .commit();
                        }
                    });
                    pagerAdapter.addFrag(interstitialFragment);
                    break;
                case 3:
                    RewardFragment rewardFragment = RewardFragment.newInstance(targetNetworkKey);
                    rewardFragment.setResetListener(new ResetListener() {
                        @Override
                        public void onReset(BaseFragment fragment) {
                            RewardFragment newFragment = RewardFragment.newInstance(targetNetworkKey);
                            newFragment.setResetListener(this::onReset);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.reward_container, newFragment)
                                    .commit();
                        }
                    });
                    pagerAdapter.addFrag(rewardFragment);
                    break;
                case 4:
                    AppOpenFragment appOpenFragment = AppOpenFragment.newInstance(targetNetworkKey);
                    appOpenFragment.setResetListener(new ResetListener() {
                        @Override
                        public void onReset(BaseFragment fragment) {
                            // Same pattern again, replacing into appopen_container.
                            AppOpenFragment newFragment = AppOpenFragment.newInstance(targetNetworkKey);
                            newFragment.setResetListener(this::onReset);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.appopen_container, newFragment)
                                    .commit();
                        }
                    });
                    pagerAdapter.addFrag(appOpenFragment);
                    break;
            }
        }
        // Set only after all fragments are added, so the adapter starts with the full page list.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Disables swiping between pages; tab clicks through setCurrentItem are the only way to
        // move.
        viewPager.setUserInputEnabled(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends one tab to customTabLayout per call, so tabs appear in call order. The position is
     * captured for the click handler and must equal the page index of the matching fragment. Every
     * tab starts with the white background, so none is highlighted until one is tapped.
     */
    private void setCustomTabLayout(String typeName, final int position) {
        LinearLayout tabLayout = new LinearLayout(this);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundResource(R.drawable.shape_testtools_tab_white_fill_color);

        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(25, 0, 25, 0);
        textView.setLayoutParams(params);
        textView.setText(typeName);
        // Converts 16sp to pixels for the current display and sets the size in pixels, so it is
        // not scaled twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0F, getResources().getDisplayMetrics()));
        textView.setTextColor(Color.parseColor("#555555"));
        textView.setGravity(Gravity.CENTER);
        tabLayout.addView(textView);
        customTabLayout.addView(tabLayout);

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position, true);
                setRadioView(tabLayout, position);
            }
        });
    }

    /**
     * Marks the tapped tab gray and resets every other tab to white by index through the tapped
     * tab's parent. This relies on customTabLayout holding exactly supportType.size() tabs in
     * position order. Example: with three tabs and position 1, child 1 turns gray and children 0
     * and 2 turn white.
     */
    private void setRadioView(LinearLayout tabLayout, int position) {
        for (int index = 0; index < supportType.size(); index++) {
            if (position == index) {
                tabLayout.setBackgroundResource(R.drawable.shape_testtools_tab_gray_fill_color);
            } else {
                ViewGroup refreshLayout = (ViewGroup) tabLayout.getParent();
                refreshLayout.getChildAt(index).setBackgroundResource(R.drawable.shape_testtools_tab_white_fill_color);
            }
        }
    }
}
