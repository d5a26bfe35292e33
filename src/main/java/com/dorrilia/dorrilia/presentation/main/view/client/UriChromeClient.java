/*
 * Lets page-opened windows appear in a second WebView instead of the main one. The popup view
 * comes from the shared WebPopViewResolver, whose container must be set by init before any popup
 * opens. The popup gets a UriWebViewClient built from the same activity and progress bar.
 */
package com.dorrilia.dorrilia.presentation.main.view.client;

import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;

public class UriChromeClient extends WebChromeClient {

    final EasyGameActivity activity;
    final ProgressBar progressBar;

    public UriChromeClient(EasyGameActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    // 팝업에 대한 핸들링
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // 새로운 팝업용 WebView 객체를 생성한다.
        WebView webViewNew = WebPopViewResolver.getInstance().addNewPopView(activity.getApplicationContext());
        // 새로운 webView 클라이언트 이벤트 핸들러를 정의를 등록한다.
        webViewNew.setWebViewClient(new UriWebViewClient(activity, progressBar));
        // The WebView engine puts a transport in resultMsg.obj. Setting the new view on it and
        // sending the message hands the popup over, and returning true confirms the window was
        // created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        // 객체 전송
        transport.setWebView(webViewNew);
        // 이벤트 처리를 완료한다.
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        Log.d("onCloseWindow", "called");
    }
}
