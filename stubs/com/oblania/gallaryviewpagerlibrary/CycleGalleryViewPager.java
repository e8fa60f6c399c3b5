// Stand-in for the gallery view pager library (com.oblania.gallaryviewpagerlibrary, a separate
// module of the project that is not part of this source; written from its callers): a ViewPager
// that cycles through the adapter's pages endlessly in both directions and shows them as a
// gallery: the current page centred at the adapter's page width, its neighbours peeking at the
// sides, scaled down.
package com.oblania.gallaryviewpagerlibrary;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleGalleryViewPager extends ViewPager {
    /** Rounds the adapter's pages are repeated; the pager starts in the middle one. */
    private static final int ROUNDS = 1000;
    private static final float SIDE_SCALE = 0.85f;

    private PagerAdapter pages;

    public CycleGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // ViewPager measures position from the left padding; the page sits after it.
                int client = getWidth() - getPaddingLeft() - getPaddingRight();
                float offset = client > 0 ? position - (float) getPaddingLeft() / client : position;
                float scale = 1 - (1 - SIDE_SCALE) * Math.min(1, Math.abs(offset));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        pages = adapter;
        pages.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                getAdapter().notifyDataSetChanged();
                startInMiddle();
            }
        });
        super.setAdapter(new CycleAdapter());
        startInMiddle();
    }

    private void startInMiddle() {
        int count = pages.getCount();
        if (count > 1 && getCurrentItem() < count) {
            setCurrentItem(count * (ROUNDS / 2) + getCurrentItem(), false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adapter's page width becomes the centred client area; the rest is split between the
        // sides, where the neighbouring pages show.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float pageWidth = pages != null && pages.getCount() > 0 ? pages.getPageWidth(0) : 1f;
        int side = Math.round(width * (1 - pageWidth) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = pages.getCount();
            return count > 1 ? count * ROUNDS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return pages.instantiateItem(container, position % pages.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, position % Math.max(1, pages.getCount()), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
