/*
 * Holds one process-wide popup WebView and the FrameLayout that shows it, reached through
 * getInstance. init must store the container before addNewPopView or removePopView touch it.
 */
package com.dorrilia.dorrilia.presentation.main.view.client;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebPopViewResolver {

    private static final WebPopViewResolver ourInstance = new WebPopViewResolver();

    public static WebPopViewResolver getInstance() {
        return ourInstance;
    }

    private WebView mWebviewPop;
    private FrameLayout mContainer;

    private WebPopViewResolver() {

    }

    public void init(FrameLayout container) {
        mContainer = container;
    }

    /**
     * Each call makes a fresh view and overwrites mWebviewPop. Only the newest popup is tracked,
     * so removePopView and getPopView act on that one alone.
     */
    public WebView addNewPopView(Context context) {
        // 팝업을 담을 레이아웃에 웹뷰를 하나 더 추가한다.
        mWebviewPop = new WebView(context);
        // default로 수직 스크롤 막대가 표시되어있음.
        mWebviewPop.setVerticalScrollBarEnabled(false);
        // JavaScript is enabled and the view fills the container, covering whatever is beneath it.
        mWebviewPop.setHorizontalScrollBarEnabled(false);
        mWebviewPop.getSettings().setJavaScriptEnabled(true);
        mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mContainer.addView(mWebviewPop);

        return mWebviewPop;
    }

    /**
     * Hides and detaches the popup, then clears the reference, so getPopView returns null until
     * the next addNewPopView. With no popup it does nothing.
     */
    public void removePopView() {
        if (mWebviewPop != null) {
            mWebviewPop.setVisibility(View.GONE);
            mContainer.removeView(mWebviewPop);
            mWebviewPop = null;
        }
    }

    public WebView getPopView() {
        return mWebviewPop;
    }
}
