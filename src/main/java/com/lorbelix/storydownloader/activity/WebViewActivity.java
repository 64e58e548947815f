/*
 * Signs a user in through the service's web login page and stores the session for the app.
 * onCreate clears the WebView cookies, enables JavaScript and loads the login page. After each
 * page load, LoginWebViewClient reads the cookies. Once both the user id and the session are
 * present, it saves them as the current user, moves any earlier user to the recent list and
 * restarts the home screen.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.account.AccountStore;
import app.story.model.StoryItem;

import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Web sign-in. Each visit starts signed out; once the page has set ds_user_id and sessionid they
 * become the current user and home opens.
 */
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    public LoginWebViewClient webViewClient;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Cookies of an earlier sign-in would skip the form, so adding an account signs in afresh.
        CookieManager.getInstance().removeAllCookies(null);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webViewClient = new LoginWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("https://www.instagram.com/accounts/login/");
        MobclickAgent.onEvent(this, "weblogin_display_times");
    }

    /**
     * Checks the cookies after every page; pages before the sign-in lack one of the two and are
     * passed over.
     */
    public class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After finish(), later page loads may still arrive; this return keeps them from
            // saving the user again.
            if (isFinishing()) {
                return;
            }
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies == null) {
                return;
            }
            String userId = null;
            String sessionId = null;
            // The header is split on ';' and each part on its first '='. For "a=1; ds_user_id=42",
            // the second part gives the name ds_user_id and, after trimming, the value 42.
            for (String cookie : cookies.split(";")) {
                int index = cookie.indexOf('=');
                // index > 0 skips parts with no '=' or with an empty name.
                if (index > 0) {
                    String name = cookie.substring(0, index).trim();
                    if (name.equals("ds_user_id")) {
                        userId = cookie.substring(index + 1).trim();
                    } else if (name.equals("sessionid")) {
                        sessionId = cookie.substring(index + 1).trim();
                    }
                }
            }
            // An empty value counts as missing, so a cookie set with nothing after '=' does not
            // complete the sign-in.
            if (userId != null && userId.length() > 0 && sessionId != null && sessionId.length() > 0) {
                // AccountStore keeps the user id in id and the session in profilePicUrl. The
                // other fields stay null, so home fetches the new user's profile.
                StoryItem user = new StoryItem();
                user.id = userId;
                user.profilePicUrl = sessionId;
                AccountStore store = AccountStore.getInstance(WebViewActivity.this);
                // As a switch does, the signed-in user is kept among the recent users with its
                // bookmarks before the new user replaces it.
                StoryItem current = store.getCurrentUser();
                // A null id means no user was signed in, so there is nothing to keep.
                if (current.id != null) {
                    store.addRecentUser(store.getUsers(), current);
                }
                store.saveCurrentUser(user);
                // A new task, so home is created again and reads the stored session.
                Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
                // CLEAR_TASK works only together with NEW_TASK; the pair drops every screen of the
                // old task, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // finish() also marks the activity as finishing, which the check at the top of
                // onPageFinished relies on.
                finish();
            }
        }
    }
}
