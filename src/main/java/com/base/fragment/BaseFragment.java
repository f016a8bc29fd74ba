/*
 * Abstract fragment that inflates getLayout() and runs initView, setListener and initData once the
 * view exists. It subscribes to EventBus for the view's lifetime, so a "refresh" message reruns
 * initData. It also offers two status-bar helpers: one tints the bar, the other makes it
 * transparent and pads a top layout.
 */
package com.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.base.activity.BaseActivity;
import com.base.bean.MessageEvent;
import com.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 碎片基类: 视图创建后依次 initView() → setListener() → initData(); 登录成功("refresh")后已创建的页面重新 initData()
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;
    protected Context mContext;

    public abstract int getLayout();

    public abstract void initView();

    public abstract void setListener();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires every host activity to extend BaseActivity. Any other host throws
        // ClassCastException here.
        mBaseActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
        initData();
        // Registering after initData means a refresh posted during the first load is not delivered
        // to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering together with the view stops events from reaching a fragment whose views
        // are gone, pairing with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("refresh".equals(event.getMessage())) {
            initData();
        }
    }

    public BaseActivity mBaseActivity() {
        return mBaseActivity;
    }

    public Context mContext() {
        return mContext;
    }

    public Bundle arguments() {
        // Never returns null: a fragment created without arguments gets an empty Bundle, so
        // getString returns null instead of throwing.
        return getArguments() != null ? getArguments() : new Bundle();
    }

    /** 状态栏与标题栏同色, 浅色时用深色图标 */
    public void setTitleLayoutColor(Activity activity, int color) {
        StatusBarUtil.INSTANCE.setColor(activity, color, 0);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // calculateLuminance ranges from 0 to 1. White gives 1.0 and sets the light-status-bar
        // flag for dark icons, while black gives 0 and clears it. Other visibility flags are kept.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 透明状态栏, 顶部布局以 bg 为背景并留出状态栏高度 */
    public void setTitleLayoutImage(View topLayout, Activity activity, int bg) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        topLayout.setBackgroundResource(bg);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The status bar height is added to the existing top padding, for example 16 px plus 63 px
        // gives 79 px. If the dimension is not found, the height is 0 and the padding stays
        // unchanged.
        topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop() + height, topLayout.getPaddingRight(), topLayout.getPaddingBottom());
    }

    /** 创建后、显示前传入的数据 */
    public void transmitData(Map<?, ?> map) {
    }

    /** 刷新数据(如日期筛选) */
    public void refreshData(Map<?, ?> map) {
    }
}
