/*
 * Shows the login landing screen under a transparent status bar. The login button opens
 * WebViewActivity and the help row opens HelpActivity, and each click also logs an analytics
 * event. The issue text is drawn underlined.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import com.lorbelix.storydownloader.R;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
        setContentView(R.layout.activity_login);
        MobclickAgent.onEvent(this, "defaultlogin_display_times");
        TextView tv_issue = findViewById(R.id.tv_issue);
        // setFlags replaces all of the paint's flags with the underline flag alone, so the next
        // line turns anti-aliasing back on.
        tv_issue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_issue.getPaint().setAntiAlias(true);
        FrameLayout btn_login = findViewById(R.id.btn_login);
        LinearLayout btn_help = findViewById(R.id.btn_help);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts the next screen and leaves this one open underneath.
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(LoginActivity.this, "defaultlogin_login_click");
            }
        });
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(LoginActivity.this, "defaultlogin_help_click");
            }
        });
    }
}
