package com.valladex.mks.common;

import android.support.v7.app.AppCompatActivity;

/**
 * mks 页面的基类：子类只用 AppCompatActivity 自身的方法（setContentView、findViewById、getSupportFragmentManager 等）
 */
public class BaseActivity extends AppCompatActivity {
}
