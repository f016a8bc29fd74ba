// Stand-in for QMUI 1.x QMUITabSegment (com.qmuiteam.qmui.widget): a row of text tabs that drives a ViewPager and tells its listeners.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final List<Tab> tabList = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint();
    private final LinearLayout tabs;
    private int mode = MODE_FIXED;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int selected = -1;
    private boolean hasIndicator;
    private ViewPager pager;
    private PagerAdapter observed;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != selected) selectTab(position);
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(selected);
                if (hasIndicator && tab != null) {
                    paint.setColor(selectedColor);
                    canvas.drawRect(tab.getLeft(), getHeight() - 2 * getResources().getDisplayMetrics().density, tab.getRight(), getHeight(), paint);
                }
            }
        };
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    // The indicator is always as wide as its tab.
    public void setIndicatorWidthAdjustContent(boolean adjust) {
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void reset() {
        tabList.clear();
        selected = -1;
        tabs.removeAllViews();
    }

    public void addTab(Tab tab) {
        tabList.add(tab);
        notifyDataChanged();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        if (observed != null) observed.unregisterDataSetObserver(observer);
        observed = pager.getAdapter();
        if (observed != null) observed.registerDataSetObserver(observer);
        populate();
    }

    private void populate() {
        tabList.clear();
        for (int i = 0; observed != null && i < observed.getCount(); i++) tabList.add(new Tab(observed.getPageTitle(i)));
        selected = tabList.isEmpty() ? -1 : pager.getCurrentItem();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        tabs.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabList.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(tabList.get(i).text);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(v -> selectTab(index));
            tabs.addView(view, mode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        showSelected();
    }

    public void selectTab(int index) {
        int old = selected;
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (index == old) {
            for (OnTabSelectedListener listener : current) listener.onTabReselected(index);
            return;
        }
        selected = index;
        showSelected();
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
        for (OnTabSelectedListener listener : current) {
            if (old >= 0) listener.onTabUnselected(old);
            listener.onTabSelected(index);
        }
    }

    private void showSelected() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
        tabs.invalidate();
    }

    public static class Tab {
        final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls this method; QMUI calls it when a tab is tapped twice in quick
         * succession.
         */
        void onDoubleTap(int index);
    }
}
