package com.valladex.mks.common;

import android.support.v7.app.AppCompatActivity;

/**
 * mks 页面基类：子类只用 AppCompatActivity 自己的方法
 */
public class BaseActivity extends AppCompatActivity {
}
