/*
 * Loads the page given by the "url" intent extra in a WebView with JavaScript turned on. The page
 * can report back through a bridge object named "Android". When the page calls showToast, the
 * activity shows a short message, returns the status string as the "response" extra with
 * RESULT_OK, and closes.
 */
package com.tordavan.gaurav.prssoftware.UI.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tordavan.gaurav.prssoftware.R;

public class WebViewActivity extends AppCompatActivity {

   private WebView wv1;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        wv1 = (WebView) findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        // The page reaches the bridge as window.Android, so page script calls
        // Android.showToast(status).
        wv1.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv1.loadUrl(url);
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String status) {


            // contains is a substring test, so a status such as "payment_success" counts as
            // success.
            if (status.contains("success")){
                Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mContext, "not Success", Toast.LENGTH_SHORT).show();
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("response",status);
            // The caller receives the raw status string whatever message was shown.
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    }


    private class MyBrowser extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads each clicked link inside this WebView; returning true tells the WebView the
            // app has handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }
}
