/*
 * Builds a paged onboarding screen from a list of GuideBean items. The constructor inflates the
 * root layout, and initView binds the pager, the row of page dots and the skip and join buttons,
 * then attaches a ViewPagerAdapter that shows one image page per bean. The builder-style setters
 * showGuide, showSkip and pointClick only store flags that initView, initPoint, createPoint and
 * the page listener read later, so they must be called before initView to take effect. On each
 * page change the listener moves the highlighted dot, and on the last page it hides skip and the
 * dots and shows join instead. Skip and join clicks are forwarded to the optional callbacks set
 * through setOnSkipClickListener and setOnJoinClickListener.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zallalin.slimming.R;

import java.util.ArrayList;
import java.util.List;

public class GuideView {
    private ViewPager mViewPager;
    private Context mContext;
    private LinearLayout mGuideRoot;
    private View skip;
    private View join;
    private boolean isShowGuide = false;
    private boolean mIsSkip = false;
    private boolean mIsPointClick = false;
    private OnJoinClickListener mOnJoinClickListener;

    public GuideView setOnJoinClickListener(OnJoinClickListener onJoinClickListener) {
        mOnJoinClickListener = onJoinClickListener;
        return this;
    }

    private OnSkipClickListener mOnSkipClickListener;

    public GuideView setOnSkipClickListener(OnSkipClickListener onSkipClickListener) {
        mOnSkipClickListener = onSkipClickListener;
        return this;
    }

    /**
     * Dot click handler: reads the page index that createPoint stored as the dot's tag and moves
     * the pager only when that index differs from the current page. The tag is set only when
     * pointClick(true) was given, and this listener is attached only in that case, so the cast
     * always finds an index.
     */
    private View.OnClickListener mOnClickListenerPoint = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position);
            }
        }
    };

    /**
     * Shared by skip and join; it dispatches on the view id and does nothing when the matching
     * callback was never set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.skip) {
                if (mOnSkipClickListener != null) {
                    mOnSkipClickListener.onClick();
                }
            } else if (id == R.id.join) {
                if (mOnJoinClickListener != null) {
                    mOnJoinClickListener.onClick();
                }
            }
        }
    };
    private List<GuideBean> mGuideBeans;
    private View mRootView;

    public GuideView(Context context, List<GuideBean> guideBeans) {
        mContext = context;
        mGuideBeans = guideBeans;
        // Inflated without a parent, so the caller must add getRootView() to its own view
        // hierarchy.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_guide, null);
    }

    /**
     * Must run after the flag setters and before the root is shown. The skip button starts visible
     * only if showSkip(true) was called. The dots are built before the adapter is attached, so the
     * page listener finds one child per bean in mGuideRoot.
     */
    public GuideView initView() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.viewpager);
        mGuideRoot = (LinearLayout) mRootView.findViewById(R.id.guide_root);
        skip = mRootView.findViewById(R.id.skip);
        join = mRootView.findViewById(R.id.join);
        skip.setVisibility(mIsSkip ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(mOnClickListener);
        join.setOnClickListener(mOnClickListener);
        initPoint();
        initViewpager();
        return this;
    }

    private void initViewpager() {
        mViewPager.setAdapter(new ViewPagerAdapter(mGuideBeans));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the last page (count - 1) join appears, and both skip and the dot row are
                // hidden. For example, with three beans position 2 shows only join, while
                // positions 0 and 1 show the dots and, if enabled, skip.
                int count = mGuideBeans.size();
                if (isShowGuide) {
                    for (int i = 0; i < count; i++) {
                        // Each dot sits inside its inflated item layout, so the view whose
                        // background changes is the first child of each group.
                        ViewGroup group = (ViewGroup) mGuideRoot.getChildAt(i);
                        group.getChildAt(0).setBackgroundResource(i == position ? R.drawable.point_s : R.drawable.point_n);
                    }
                }
                if (mIsSkip) {
                    skip.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
                } else {
                    skip.setVisibility(View.GONE);
                }
                join.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
                mGuideRoot.setVisibility(position == count - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Rebuilds the dot row from scratch, removing old children first so a repeated initView does
     * not add a second set. The first dot starts selected to match page 0.
     */
    private void initPoint() {
        if (isShowGuide) {
            mGuideRoot.setVisibility(View.VISIBLE);
            mGuideRoot.setVisibility(isShowGuide ? View.VISIBLE : View.GONE);
            if (mGuideRoot.getChildCount() > 0) {
                mGuideRoot.removeAllViews();
            }
            int count = mGuideBeans.size();
            for (int i = 0; i < count; i++) {
                View view = createPoint(i == 0, i);
                mGuideRoot.addView(view);
            }
        } else {
            mGuideRoot.setVisibility(View.GONE);
            if (mGuideRoot.getChildCount() > 0) {
                mGuideRoot.removeAllViews();
            }
        }

    }

    public GuideView showGuide(boolean show) {
        isShowGuide = show;
        return this;
    }

    public GuideView showSkip(boolean show) {
        mIsSkip = show;
        return this;
    }

    public GuideView pointClick(boolean show) {
        mIsPointClick = show;
        return this;
    }

    /**
     * Inflates one dot; only the inner point view gets the tag and the click listener, so taps are
     * taken on the dot itself.
     */
    private View createPoint(boolean isSelect, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_guide_point, null);
        View point = view.findViewById(R.id.point);
        point.setBackgroundResource(isSelect ? R.drawable.point_s : R.drawable.point_n);
        if (mIsPointClick) {
            point.setTag(position);
            point.setOnClickListener(mOnClickListenerPoint);
        }
        return view;
    }


    /**
     * One ViewHolder per bean is inflated up front and reused by position. instantiateItem adds
     * the held view, destroyItem removes it, and isViewFromObject relies on the returned key being
     * that same view.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<GuideBean> mGuideBeans;
        private List<ViewHolder> mViewHolders;

        private ViewPagerAdapter(List<GuideBean> guideBeans) {
            mGuideBeans = guideBeans;
            init();
        }

        private void init() {
            int count = mGuideBeans.size();
            mViewHolders = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                mViewHolders.add(new ViewHolder(mContext));
            }
        }

        @Override
        public int getCount() {
            return mGuideBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder viewHolder = mViewHolders.get(position);
            GuideBean bean = mGuideBeans.get(position);
            // Only a bean with an empty or null url gets its drawable resource set; otherwise the
            // image view is left as inflated.
            if (TextUtils.isEmpty(bean.url)) {
                viewHolder.showGuide.setImageResource(bean.drawable);
            }
            container.addView(viewHolder.getRootView());
            return viewHolder.getRootView();
        }

        class ViewHolder {
            private View rootView;
            private ImageView showGuide;

            public ViewHolder(Context context) {
                rootView = LayoutInflater.from(context).inflate(R.layout.view_item_guide, null);
                showGuide = (ImageView) rootView.findViewById(R.id.show_guide);
            }

            public View getRootView() {
                return rootView;
            }
        }
    }


    public View getRootView() {
        return mRootView;
    }


    /**
     * Holds one page: a drawable resource id and an optional url string, which the adapter reads
     * directly.
     */
    public static class GuideBean {
        public int getDrawable() {
            return drawable;
        }

        private int drawable;

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;


    }

    public interface OnSkipClickListener {
        void onClick();
    }

    public interface OnJoinClickListener {
        void onClick();
    }
}
